/*
 * Main menu: the delete button opens FileType, the settings button opens Ajustes, and back is
 * passed to ADpps with MainActivity as the target. On each creation it may also ask the user to
 * add the app to the system's protected-apps list. ifHuaweiAlert prompts whenever its vendor
 * protection screen resolves, and ifXiaomiAlert prompts when the manufacturer matches. Each prompt
 * has a "Do not show again" checkbox whose state is saved under skipProtectedAppsMessage in its
 * own private preferences file, and that flag is checked before the prompt is built.
 */
package com.ixdavia.getfreespace;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MenuPrincipal extends ActivityADpps implements View.OnClickListener {

    private ImageView flecha_back;
    private ImageView bt_delete;
    private ImageView bt_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal);

        setBanner(R.id.hueco_banner);

        flecha_back = (ImageView) findViewById(R.id.iv_back_menu);
        bt_delete = (ImageView) findViewById(R.id.iv_delete_general);
        bt_settings = (ImageView) findViewById(R.id.iv_settings);

        flecha_back.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
        bt_settings.setOnClickListener(this);

        // Both checks run on every creation of this screen, so a prompt comes back each time the
        // menu opens until its skip flag is saved.
        ifHuaweiAlert();
        ifXiaomiAlert();
    }

    public void ifXiaomiAlert(){
        // Calling equalsIgnoreCase on the literal accepts any capitalisation of the manufacturer
        // string, and gives false when MANUFACTURER is null.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // This preferences file is separate from the one ifHuaweiAlert uses, so the same key
            // name holds an independent skip flag for each prompt.
            final SharedPreferences preferences = getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE);
            boolean skipMessage = preferences.getBoolean("skipProtectedAppsMessage", false);
            if (!skipMessage) {
                final SharedPreferences.Editor editor = preferences.edit();
                AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(this);
                dontShowAgain.setText("Do not show again");
                // Every change of the box is written, so the box's last state decides whether the
                // prompt comes back.
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean("skipProtectedAppsMessage", isChecked);
                        editor.apply();
                    }
                });

                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Xiaomi Protected Apps")
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                        .setView(dontShowAgain)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    // The component is targeted by explicit package and class
                                    // name; if it doesn't exist, startActivity throws and the
                                    // catch shows a short toast instead of crashing.
                                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(MenuPrincipal.this, "not MIUI detect", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }
    }

    private void ifHuaweiAlert() {
        // Unlike ifXiaomiAlert, this does not check the manufacturer; whether the prompt applies
        // is decided by isCallable below.
        final SharedPreferences settings = getSharedPreferences("ProtectedApps",MODE_PRIVATE);
        final String saveIfSkip = "skipProtectedAppsMessage";
        boolean skipMessage = settings.getBoolean(saveIfSkip, false);
        if (!skipMessage) {
            final SharedPreferences.Editor editor = settings.edit();
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // The prompt is shown only when the package manager resolves the protection screen.
            // Otherwise the skip flag is set to true, so the lookup is not repeated on later
            // launches.
            if (isCallable(intent)) {
                final AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(this);
                dontShowAgain.setText("Do not show again");
                dontShowAgain
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                editor.putBoolean(saveIfSkip, isChecked);
                                editor.apply();
                            }
                        });

                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage(
                                String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                        .setView(dontShowAgain)
                        .setPositiveButton("Protected Apps",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Opens the protection screen through a shell am start
                                        // command rather than calling startActivity with the
                                        // intent resolved above.
                                        huaweiProtectedApps();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, null).show();
            } else {
                editor.putBoolean(saveIfSkip, true);
                editor.apply();
            }
        }
    }

    private void huaweiProtectedApps() {
        try {
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            // On API 17 and above the command is tied to the calling user with --user and the
            // serial from getUserSerial; below that it runs without that option.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial();
            }
            // exec only starts the process and does not wait for it. Any IOException is swallowed,
            // so a failed launch gives the user no feedback.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    private boolean isCallable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; any match at all
        // makes the intent callable.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Gets the serial number of the user this process runs as, using reflection on
     * Process.myUserHandle and the user service's getSerialNumberForUser. It returns an empty
     * string if the service is missing, if the serial is null, or if one of the listed reflection
     * exceptions is thrown.
     */
    private String getUserSerial() {
        //noinspection ResourceType
        Object userManager = getSystemService(Context.USER_SERVICE);
        if (null == userManager) return "";

        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            // The method is looked up on the service's runtime class with the handle's runtime
            // class as its parameter type, so it matches only if that exact signature exists.
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_menu:
                this.onBackPressed();
                break;

            case R.id.iv_delete_general:
                lanza_selecciona_archivos();
                break;

            case R.id.iv_settings:
                lanza_ajustes();
                break;
        }
    }

    public void lanza_selecciona_archivos(){
        startActivity(new Intent(this, FileType.class));
        overridePendingTransition(0, 0);
        finish();
    }

    public void lanza_ajustes(){
        startActivity(new Intent(this, Ajustes.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When this menu is reached through MainActivity.lanza_menu, MainActivity has already
        // finished, so back names it explicitly instead of relying on the stack.
        ADpps.onBackActivity(this, MainActivity.class,null);
    }
}
