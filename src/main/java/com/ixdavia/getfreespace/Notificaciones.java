/*
 * Lets the user choose a reminder interval of 7, 14 or 30 days. The first choice stores the number
 * of days as the int preference intervalop, starts the ServiNoti service, shows a confirmation
 * toast, and two seconds later opens Ajustes and finishes. The ha_pulsado flag is set by that
 * first choice and blocks further choices and the back key until the screen closes.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdavia.getfreespace.utils.ServiNoti;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import ua.com.crosp.solutions.library.prettytoast.PrettyToast;

public class Notificaciones extends ActivityADpps implements View.OnClickListener {

    private ImageView flecha_back;
    private ImageView bt_7;
    private ImageView bt_14;
    private ImageView bt_30;

    /**
     * Guards the two-second wait: once it is true, repeated taps cannot store a second interval or
     * queue another launch, and back does nothing.
     */
    private boolean ha_pulsado = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificaciones);

        setBanner(R.id.hueco_banner);

        // Reset on each creation, so a fresh instance always accepts one choice.
        ha_pulsado = false;

        flecha_back = (ImageView) findViewById(R.id.iv_back_notifi);
        bt_7 = (ImageView) findViewById(R.id.iv_7dias);
        bt_14 = (ImageView) findViewById(R.id.iv_14dias);
        bt_30 = (ImageView) findViewById(R.id.iv_30dias);

        flecha_back.setOnClickListener(this);
        bt_7.setOnClickListener(this);
        bt_14.setOnClickListener(this);
        bt_30.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_notifi:
                this.onBackPressed();
                break;

            case R.id.iv_7dias:
                if(!ha_pulsado){
                    ha_pulsado = true;
                    // The interval is stored before the service starts, so the value is already in
                    // preferences when the service runs.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("intervalop", 7).apply();
                    lanza_servicio();
                    toast_recordatorio();
                    lanza_selecciona_archivos();
                }
                break;

            case R.id.iv_14dias:
                if(!ha_pulsado){
                    ha_pulsado = true;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("intervalop", 14).apply();
                    lanza_servicio();
                    toast_recordatorio();
                    lanza_selecciona_archivos();
                }
                break;

            case R.id.iv_30dias:
                if(!ha_pulsado){
                    ha_pulsado = true;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("intervalop", 30).apply();
                    lanza_servicio();
                    toast_recordatorio();
                    lanza_selecciona_archivos();
                }

                break;
        }
    }

    public void toast_recordatorio(){
        try {
            new PrettyToast.Builder(getApplicationContext())
                    .withMessage(getResources().getString(R.string.recordatorio_activado))
                    .withDuration(0)
                    .withBackgroundResource(R.drawable.background_info)
                    .withGravity(new PrettyToast.Gravity(Gravity.CENTER, 0, 0))
                    .withTextSize(20)
                    .withTextColor(R.color.blanqui)
                    .build()
                    .show();
        }catch (Exception e){
            // Any exception from the styled PrettyToast falls back to a short plain Toast with the
            // same text.
            Toast.makeText(this,getResources().getString(R.string.recordatorio_activado), Toast.LENGTH_SHORT).show();
        }
    }

    public void lanza_selecciona_archivos(){
        // The Handler is bound to the main looper here, so the launch runs on the UI thread after
        // 2000 ms. It still fires if the user leaves the screen in the meantime.
        new Handler().postDelayed(new Runnable(){
            public void run(){
                // Despite the method name, this leads back to Ajustes.
                startActivity(new Intent(getApplicationContext(), Ajustes.class));
                finish();
            }
        }, 2000);
    }

    public void lanza_servicio(){
        startService(new Intent(this, ServiNoti.class));
    }

    @Override
    public void onBackPressed() {
        // While a choice is pending, back is swallowed, so the delayed launch is the only way off
        // this screen.
        if(!ha_pulsado){
            ADpps.onBackActivity(this, Ajustes.class,null);
        }
    }
}
