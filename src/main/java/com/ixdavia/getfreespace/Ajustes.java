/*
 * Settings hub screen: it shows the banner, sends the notification button to Notificaciones and
 * the media button to Categorias, and finishes itself each time so it leaves no back-stack entry.
 * Back, from the arrow or the system key, is handed to ADpps with MenuPrincipal as the target.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class Ajustes extends ActivityADpps implements View.OnClickListener {

    private ImageView flecha_back;
    private ImageView bt_notifica;
    private ImageView bt_media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajustes);

        setBanner(R.id.hueco_banner);

        flecha_back = (ImageView) findViewById(R.id.iv_back_ajustes);
        bt_notifica = (ImageView) findViewById(R.id.iv_notification);
        bt_media = (ImageView) findViewById(R.id.iv_media);

        flecha_back.setOnClickListener(this);
        bt_notifica.setOnClickListener(this);
        bt_media.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_ajustes:
                this.onBackPressed();
                break;

            case R.id.iv_notification:
                lanza_tiempos();
                break;

            case R.id.iv_media:
                lanza_categorias();
                break;
        }
    }

    public void lanza_tiempos(){
        startActivity(new Intent(this, Notificaciones.class));
        // Passing 0, 0 removes the enter and exit animations, and the finish() that follows makes
        // the new screen replace this one instead of stacking on top of it.
        overridePendingTransition(0, 0);
        finish();
    }

    public void lanza_categorias(){
        startActivity(new Intent(this, Categorias.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MenuPrincipal.class,null);
    }
}
