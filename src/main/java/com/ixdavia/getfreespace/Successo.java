/*
 * Shows the amount freed by SeleccionFolders, passed as the "liberado" string extra, in large
 * text. It picks one of two image pairs depending on whether an amount arrived and plays a flip
 * transition. The done button opens MenuPrincipal, and back returns to FileType.
 */
package com.ixdavia.getfreespace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ixdavia.getfreespace.utils.AnimationFactory;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class Successo extends ActivityADpps implements View.OnClickListener {

    private ImageView flecha_back,bt_done_finalizado,txt1;
    private ImageView circulo_fin;

    private int sizeFont = 0;
    private DisplayMetrics metrics;
    private TextView tv_espacio;
    private String st_liberado = "";
    private ViewAnimator viewAnimator;
    /**
     * Set false whenever extras exist, even when they carry "0 KB"; only a missing bundle or an
     * exception sets it true.
     */
    private boolean es_cero = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.successo);

        setBanner(R.id.hueco_banner);

        es_cero = true;

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The font size is an eighth of the screen width in pixels; for example, a 1080-pixel-wide
        // screen gives 135 px.
        sizeFont = metrics.widthPixels / 8;
        tv_espacio = (TextView) findViewById(R.id.tv_espacio);

        flecha_back = (ImageView) findViewById(R.id.iv_back_finalizado);
        bt_done_finalizado = (ImageView) findViewById(R.id.iv_done_finalizado);
        viewAnimator = (ViewAnimator) findViewById(R.id.vflipper);

        circulo_fin = (ImageView) findViewById(R.id.cirtulo_fin);
        txt1 = (ImageView) findViewById(R.id.txt1);
        flecha_back.setOnClickListener(this);
        bt_done_finalizado.setOnClickListener(this);

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // If the extra is absent, the cast gives null, which establece_txt1_y_logo later
                // replaces.
                st_liberado = (String) b.get("liberado");
                es_cero = false;
            } else {
                st_liberado = "0 KB";
                es_cero = true;
            }

        } catch (Exception e) {
            st_liberado = "0 KB";
            es_cero = true;
        }

        // Must run before setText, because it replaces a null st_liberado with "0 KB"; otherwise
        // toUpperCase would throw.
        establece_txt1_y_logo();
        aplica_estilo_fuente(this, tv_espacio, sizeFont);

        tv_espacio.setText(st_liberado.toUpperCase());

        AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);


    }//Fin on Create


    public void establece_txt1_y_logo(){
        if(es_cero){
            txt1.setImageResource(R.mipmap.txt2_fin1);
            circulo_fin.setImageResource(R.mipmap.logo_finalizado2);
        }else{
            txt1.setImageResource(R.mipmap.txt_fin1);
            circulo_fin.setImageResource(R.mipmap.logo_finalizado);
        }

        // A null amount overrides the earlier choice and shows the zero-result images.
        if(st_liberado==null){
            st_liberado="0 KB";
            txt1.setImageResource(R.mipmap.txt2_fin1);
            circulo_fin.setImageResource(R.mipmap.logo_finalizado2);
        }

    }


    public void aplica_estilo_fuente(Context ctx, TextView view, float size) {
        // The size is applied in raw pixels, not scaled units, so it tracks the screen width
        // computed in onCreate.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_finalizado:
                onBackPressed();
                break;
            case R.id.iv_done_finalizado:
                lanza_menu();
                break;
            default:
                break;
        }

    }


    public void lanza_menu(){
        // Finishing removes this result screen from the back stack once the menu opens.
        startActivity(new Intent(this, MenuPrincipal.class));
        overridePendingTransition(0, 0);
        finish();
    }



    @Override
    public void onBackPressed() {

        // Back always goes to FileType through the ADpps helper, never to the deletion screen,
        // which SeleccionFolders has already finished.
        ADpps.onBackActivity(this, FileType.class, null);

    }//Fin onbackPressed


}//fin Activity
