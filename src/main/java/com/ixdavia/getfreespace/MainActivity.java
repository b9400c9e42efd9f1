/*
 * Launch screen: it shows the start button and banner, sends the first tap ever to StarsDialogo
 * and later taps to MenuPrincipal, and exits the app on back.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.MainADpps;

public class MainActivity extends MainADpps implements View.OnClickListener{

    private ImageView bt_start;
    SharedPreferences prefe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher only brought an existing task to the front, this new instance closes
        // and returns before setting any layout, leaving the screen that was already on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        setBanner(R.id.hueco_banner);

        bt_start = (ImageView) findViewById(R.id.bt_start);
        bt_start.setOnClickListener(this);
    }

    public void lanza_menu(){
        startActivity(new Intent(this, MenuPrincipal.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_start:

                if(prefe.getBoolean("primeraV",true)){
                    // commit() writes synchronously, so primeraV is already false on disk before
                    // StarsDialogo opens. This screen stays alive underneath, and the next tap
                    // goes to lanza_menu.
                    prefe.edit().putBoolean("primeraV",false).commit();
                    startActivity(new Intent(this, StarsDialogo.class));
                }else{
                    lanza_menu();
                }
                break;
        }
    }

    //el back sale de la app
    @Override
    public void onBackPressed() {
        ADpps.exitApp(this);
    }
}
