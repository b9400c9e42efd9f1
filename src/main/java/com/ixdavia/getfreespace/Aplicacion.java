/*
 * Process-wide setup that runs before any screen. Crashlytics is started through Fabric, errors
 * reported by the ADpps log utility are forwarded to Logger, and then ADpps is initialised. The
 * Register annotation gives ADpps the app icon, the Claves key class, logging turned off and the
 * tag list.
 */
package com.ixdavia.getfreespace;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.Logger;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.event.Register;
import com.rxdroider.adpps.util.LogUtils;
import com.rxdroider.adpps.util.OnLogListener;

import io.fabric.sdk.android.Fabric;

@Register(appIcon= R.mipmap.icono1b_192,
        customSplash = false,
        logging = false,
        clazz = Claves.class,
        tags = {"172","whatsapp"})
public class Aplicacion  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        LogUtils.getInstance().setListener(new OnLogListener() {
            @Override
            public void onLog(Exception e) {
                Logger.e(e.getMessage());
            }
        });
        ADpps.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed on the base context here, before onCreate runs, so that classes in
        // secondary dex files can load.
        MultiDex.install(base);
    }
}
