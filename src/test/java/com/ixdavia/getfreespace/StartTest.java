/*
 * Checks the start screen. The tests cover a launch through the package's launcher intent, the
 * rating prompt on the first Start press and the menu on later presses, the early finish when the
 * task is only brought to the front, and back leaving the app. The launch test also renders the
 * whole window into a PNG so the start screen can be inspected.
 */
package com.ixdavia.getfreespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public class StartTest extends AppTest {

    /** The launcher starts Aplicacion and MainActivity; its screen is saved to target/screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appStartsOnTheStartScreen() throws Exception {
        // The launcher intent comes from the manifest, so opening it checks that MainActivity is
        // the launcher screen and Aplicacion is the application class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixdavia.getfreespace");
        MainActivity main = open(MainActivity.class, launch);

        assertTrue(RuntimeEnvironment.getApplication() instanceof Aplicacion);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_start).getVisibility());
        // The banner slot is left with no child views.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.hueco_banner)).getChildCount());

        View root = main.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap has the decor view's
        // laid-out size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first Start press opens the rating prompt, the next one the menu. */
    @Test
    public void firstStartPressAsksForRatingThenMenuOpens() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.bt_start);

        // The first press flips primeraV to false and leaves the start screen open behind the
        // prompt.
        assertFalse(prefs().getBoolean("primeraV", true));
        assertFalse(main.isFinishing());
        StarsDialogo stars = next(main, StarsDialogo.class);

        RatingBar bar = stars.findViewById(R.id.rb_estrellas);
        // A right key step raises the rating as a user change, so fromUser is true and the store
        // page opens.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Intent store = shadowOf(stars).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI ends with the app's own package name.
        assertEquals("market://details?id=com.ixdavia.getfreespace", store.getDataString());
        assertTrue(stars.isFinishing());

        // With primeraV now false, Start opens the menu and closes the start screen.
        click(main, R.id.bt_start);
        next(main, MenuPrincipal.class);
        assertTrue(main.isFinishing());
    }

    /** A launch that only brings the task to the front closes at once. */
    @Test
    public void broughtToFrontLaunchFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        MainActivity main = open(MainActivity.class, intent);
        assertTrue(main.isFinishing());
        // The screen finishes before any layout is set, so the Start button does not exist.
        assertNull(main.findViewById(R.id.bt_start));
    }

    /** Back on the start screen leaves the app. */
    @Test
    public void backLeavesTheApp() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Back finishes the screen without starting another one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
