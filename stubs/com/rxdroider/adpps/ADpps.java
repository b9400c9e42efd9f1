/*
 * Stand-in for the ADpps ad library, which no registry serves. It shows no ads: init creates the
 * keys class named by the application's @Register, and the other calls only move between the
 * app's screens as the app expects.
 */
package com.rxdroider.adpps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.rxdroider.adpps.event.Register;
import com.rxdroider.adpps.util.LogUtils;

public final class ADpps {

    /** The application's keys; held as the library would, no ad is requested with them. */
    static Object keys;

    private ADpps() {
    }

    public static void init(Application application) {
        Register register = application.getClass().getAnnotation(Register.class);
        if (register == null) {
            return;
        }
        try {
            keys = register.clazz().newInstance();
        } catch (Exception e) {
            LogUtils.getInstance().log(e);
        }
    }

    /** Opens the target screen, with the extras when there are any, and closes the current one. */
    public static void onBackActivity(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /** Closes every screen of the app's task. */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
