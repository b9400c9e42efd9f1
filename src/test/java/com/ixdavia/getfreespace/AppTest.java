/*
 * Base of the Robolectric tests. Its helpers open a screen through its full lifecycle, follow the
 * intent one screen started into the next screen, press a view and run the work the press posts,
 * and reach the app's default preferences.
 */
package com.ixdavia.getfreespace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens the way the app itself opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume and makes the window visible, which the tests'
        // isShown checks depend on.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Asserts that {@code from} started {@code screen} and opens it with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes and removes the oldest started intent. If nothing was started it is null, and the
        // next line fails the test with an exception.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-looper work the click posted, so its effects are in place before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // These are the same default preferences the app reads, for example "intervalop" in
        // ServiNoti.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
