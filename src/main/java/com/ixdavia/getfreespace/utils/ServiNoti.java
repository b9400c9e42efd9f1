/*
 * Schedules and posts a repeating reminder notification. A start without the reminder extra,
 * including a restart with a null intent, reads the stored interval in days and sets a repeating
 * wake-up alarm. That alarm's PendingIntent starts the service again with the extra, and that
 * start posts a notification that opens MainActivity. Each command ends by stopping the service,
 * so it never stays running between alarms.
 */
package com.ixdavia.getfreespace.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.ixdavia.getfreespace.MainActivity;
import com.ixdavia.getfreespace.R;

/**
 * Reminds the user to free space every "intervalop" days. Started by Notificaciones, it sets a
 * repeating alarm that starts this service again as the reminder, which posts a notification.
 */
public class ServiNoti extends Service {

    private static final String EXTRA_RECORDATORIO = "recordatorio";
    private static final String CANAL = "recordatorios";
    private static final long DIA = AlarmManager.INTERVAL_DAY;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one lacking the extra, counts as a schedule request, so only the
        // alarm's own intent reaches notifica.
        if (intent != null && intent.getBooleanExtra(EXTRA_RECORDATORIO, false)) {
            notifica();
        } else {
            programa_alarma();
        }
        // Stops the service only if no later start has arrived, so an overlapping start still gets
        // handled.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The same PendingIntent each time, so a new interval replaces the earlier alarm. */
    public void programa_alarma() {
        // An interval of 0, which is the default when nothing was chosen, sets no alarm, and so
        // does a negative one.
        int dias = PreferenceManager.getDefaultSharedPreferences(this).getInt("intervalop", 0);
        if (dias <= 0) {
            return;
        }
        Intent recordatorio = new Intent(this, ServiNoti.class).putExtra(EXTRA_RECORDATORIO, true);
        PendingIntent pi = PendingIntent.getService(this, 0, recordatorio,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmas = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // dias is an int multiplied by a long, so the product is a long and does not overflow. For
        // example, 14 days gives 14 × 86,400,000 = 1,209,600,000 ms, used both as the delay to the
        // first reminder and as the repeat interval.
        alarmas.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + dias * DIA, dias * DIA, pi);
    }

    public void notifica() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on, and a notification posted to a missing channel there
        // is not shown, so the channel is created before each post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CANAL, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent abre = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 makes a new reminder replace one that is still showing rather than stack
        // beside it; auto-cancel removes it once tapped.
        nm.notify(1, new NotificationCompat.Builder(this, CANAL)
                .setSmallIcon(R.mipmap.icono1b_192)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.recordatorio))
                .setContentIntent(abre)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
