/*
 * Checks the category and reminder settings. Categorias mirrors the booleans cat1 to cat5, each on
 * by default, and writes all five only on Done, and only when at least one is on. Notificaciones
 * stores the interval, starts ServiNoti and returns to Ajustes after two seconds. The test then
 * runs that service by hand, first to set the alarm and then with the alarm's intent to post the
 * notification.
 */
package com.ixdavia.getfreespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.ixdavia.getfreespace.utils.ServiNoti;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingsTest extends AppTest {

    /**
     * Index i controls the key cat(i+1).
     */
    private static final int[] SWITCHES = {R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4, R.id.switch5};

    /** The switches mirror cat1..cat5 and Done stores all five, then opens the menu. */
    @Test
    public void categoriesAreStoredOnDone() {
        // Only cat3 is set; the other keys are missing, and their switches show as on.
        prefs().edit().putBoolean("cat3", false).commit();
        Categorias categorias = open(Categorias.class);
        for (int i = 0; i < 5; i++) {
            assertEquals(i != 2, ((SwitchCompat) categorias.findViewById(SWITCHES[i])).isChecked());
        }
        // Turning switch1 off leaves cat1 and cat3 off, so Done stores false at indexes 0 and 2.
        click(categorias, R.id.switch1);
        click(categorias, R.id.iv_done_cat);

        for (int i = 0; i < 5; i++) {
            assertEquals(i != 0 && i != 2, prefs().getBoolean("cat" + (i + 1), true));
        }
        next(categorias, MenuPrincipal.class);
        assertTrue(categorias.isFinishing());
    }

    /** With every switch off Done warns, stores nothing and stays; back opens Ajustes. */
    @Test
    public void noCategoryOnWarnsAndStoresNothing() {
        Categorias categorias = open(Categorias.class);
        // Every key is missing, so every switch starts on, and one click each turns all five off.
        for (int id : SWITCHES) {
            click(categorias, id);
        }
        click(categorias, R.id.iv_done_cat);
        assertEquals(categorias.getString(R.string.ninguno_marcado), ShadowToast.getTextOfLatestToast());
        // contains shows that no key at all was written, not just that a default was read back.
        assertFalse(prefs().contains("cat1"));
        assertFalse(categorias.isFinishing());
        assertNull(shadowOf(categorias).getNextStartedActivity());

        click(categorias, R.id.iv_back_categoridas);
        next(categorias, Ajustes.class);
    }

    /** A 14-day choice stores it, sets a repeating alarm and opens Ajustes 2 s later. */
    @Test
    public void reminderIntervalSetsRepeatingReminder() {
        Notificaciones notificaciones = open(Notificaciones.class);
        click(notificaciones, R.id.iv_14dias);
        assertEquals(14, prefs().getInt("intervalop", 0));
        assertEquals(notificaciones.getString(R.string.recordatorio_activado), ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records a started service without running it; the intent is kept so the
        // service can be run by hand below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiNoti.class.getName(), started.getComponent().getClassName());

        // During the two-second wait, a second choice and back are both ignored: the interval
        // stays 14 and the screen stays open.
        click(notificaciones, R.id.iv_7dias);
        notificaciones.onBackPressed();
        assertEquals(14, prefs().getInt("intervalop", 0));
        assertFalse(notificaciones.isFinishing());
        // Advances the main looper's clock by the 2000 ms delay, so the pending move to Ajustes
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        next(notificaciones, Ajustes.class);
        assertTrue(notificaciones.isFinishing());

        // now is taken before the service runs, so the trigger time can only be slightly later
        // than now plus the interval; 60 s of slack covers the gap.
        long now = System.currentTimeMillis();
        Robolectric.buildService(ServiNoti.class, started).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(14 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The first trigger is expected 14 × 86,400,000 = 1,209,600,000 ms from now.
        assertEquals(now + 14 * AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60_000);

        // The alarm's saved intent carries the reminder extra, so starting the service with it
        // posts the notification instead of scheduling again.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(ServiNoti.class, reminder).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.recordatorio), shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Back before a choice opens Ajustes. */
    @Test
    public void backBeforeChoiceOpensSettings() {
        Notificaciones notificaciones = open(Notificaciones.class);
        click(notificaciones, R.id.iv_back_notifi);
        next(notificaciones, Ajustes.class);
    }
}
