/*
 * Asks whether to clean sent or received files and opens SeleccionFolders with an int extra "tipo"
 * of 1 for sent or 2 for received, finishing itself as it goes. The back arrow and the system back
 * key both hand navigation to ADpps with MenuPrincipal as the destination.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class FileType extends ActivityADpps implements View.OnClickListener {

    private ImageView flecha_back;
    private ImageView bt_sent;
    private ImageView bt_received;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_type);

        setBanner(R.id.hueco_banner);

        flecha_back = (ImageView) findViewById(R.id.iv_back_files);
        bt_sent = (ImageView) findViewById(R.id.iv_bt_sent);
        bt_received = (ImageView) findViewById(R.id.iv_bt_received);

        flecha_back.setOnClickListener(this);
        bt_sent.setOnClickListener(this);
        bt_received.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_files:
                this.onBackPressed();
                break;

            case R.id.iv_bt_sent:
                lanza_seleccion_archivos(1);
                break;

            case R.id.iv_bt_received:
                lanza_seleccion_archivos(2);
                break;
        }
    }

    /**
     * tipo is passed on as it is, and from this screen only 1 or 2 is ever sent. Transition
     * animations are turned off and this screen finishes, so back from the next screen cannot
     * return here through the stack.
     */
    public void lanza_seleccion_archivos(int tipo){
        Intent i = new Intent(this, SeleccionFolders.class);
        i.putExtra("tipo", tipo);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MenuPrincipal.class,null);
    }
}
