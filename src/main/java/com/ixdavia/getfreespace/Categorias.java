/*
 * Lets the user pick which of five categories stay enabled, stored as the default-preference
 * booleans cat1 to cat5. On creation each switch is set from its key, and a missing key counts as
 * enabled. Tapping a switch only toggles the widget; nothing is written until the done button is
 * pressed. Done counts the checked switches: with at least one it saves all five and opens
 * MenuPrincipal, and with none it saves nothing and shows a warning. Back goes through ADpps to
 * Ajustes.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import ua.com.crosp.solutions.library.prettytoast.PrettyToast;

public class Categorias extends ActivityADpps implements View.OnClickListener {

    private SwitchCompat sw1;
    private SwitchCompat sw2;
    private SwitchCompat sw3;
    private SwitchCompat sw4;
    private SwitchCompat sw5;

    private ImageView flecha_back;
    private ImageView bt_done;

    /**
     * Number of checked switches, rebuilt from zero by comprueba_marcados; it is only meaningful
     * right after that call.
     */
    private int num_marcados = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorias);

        setBanner(R.id.hueco_banner);

        flecha_back = (ImageView) findViewById(R.id.iv_back_categoridas);
        bt_done = (ImageView) findViewById(R.id.iv_done_cat);
        sw1 = (SwitchCompat) findViewById(R.id.switch1);
        sw2 = (SwitchCompat) findViewById(R.id.switch2);
        sw3 = (SwitchCompat) findViewById(R.id.switch3);
        sw4 = (SwitchCompat) findViewById(R.id.switch4);
        sw5 = (SwitchCompat) findViewById(R.id.switch5);

        flecha_back.setOnClickListener(this);
        bt_done.setOnClickListener(this);
        // The switches get this listener too, but onClick has no case for their ids, so a tap just
        // flips the switch and is not saved yet.
        sw1.setOnClickListener(this);
        sw2.setOnClickListener(this);
        sw3.setOnClickListener(this);
        sw4.setOnClickListener(this);
        sw5.setOnClickListener(this);
        // Must run after the views are bound, because it dereferences all five switch fields.
        inicia_switchs();
    }

    public void inicia_switchs(){
        // The default of true means a fresh install shows every category on, which is also what
        // gets saved if the user presses done without changing anything.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat1",true)){
            sw1.setChecked(true);
        }else{
            sw1.setChecked(false);
        }

        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat2",true)){
            sw2.setChecked(true);
        }else{
            sw2.setChecked(false);
        }

        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat3",true)){
            sw3.setChecked(true);
        }else{
            sw3.setChecked(false);
        }

        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat4",true)){
            sw4.setChecked(true);
        }else{
            sw4.setChecked(false);
        }

        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat5",true)){
            sw5.setChecked(true);
        }else{
            sw5.setChecked(false);
        }
    }

    public void comprueba_marcados(){
        // Reset first so repeated presses of done don't add to the previous total; for example,
        // two checked switches give 2 on every call, not 2 and then 4.
        num_marcados = 0;
        if(sw1.isChecked()){
            num_marcados = num_marcados + 1;
        }
        if(sw2.isChecked()){
            num_marcados = num_marcados + 1;
        }
        if(sw3.isChecked()){
            num_marcados = num_marcados + 1;
        }
        if(sw4.isChecked()){
            num_marcados = num_marcados + 1;
        }

        if(sw5.isChecked()){
            num_marcados = num_marcados + 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_categoridas:
                this.onBackPressed();
                break;

            case R.id.iv_done_cat:
                comprueba_marcados();

                // At least one category must stay enabled: with all five off the count is 0, this
                // branch is skipped and the stored values keep their previous state.
                if(num_marcados >0){
                    if(sw1.isChecked()){
                        // Each key is written with its own apply(), which updates the in-memory
                        // preferences at once and writes to disk in the background.
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat1",true).apply();
                    }else{
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat1",false).apply();
                    }

                    if(sw2.isChecked()){
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat2",true).apply();
                    }else{
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat2",false).apply();
                    }

                    if(sw3.isChecked()){
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat3",true).apply();
                    }else{
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat3",false).apply();
                    }

                    if(sw4.isChecked()){
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat4",true).apply();
                    }else{
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat4",false).apply();
                    }

                    if(sw5.isChecked()){
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat5",true).apply();
                    }else{
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cat5",false).apply();
                    }

                    // Only reached after all five keys are written, so MenuPrincipal opens with
                    // the new selection already in preferences.
                    lanza_menu();
                }else{
                    // Any exception while building or showing the styled PrettyToast falls back to
                    // a plain long Toast with the same message.
                    try {
                        new PrettyToast.Builder(getApplicationContext())
                                .withMessage(getResources().getString(R.string.ninguno_marcado))
                                .withDuration(0)
                                .withBackgroundResource(R.drawable.background_warning)
                                .withGravity(new PrettyToast.Gravity(Gravity.CENTER, 0, 0))
                                .withTextSize(20)
                                .withTextColor(R.color.blanqui)
                                .build()
                                .show();
                    }catch (Exception e){
                        Toast.makeText(this,getResources().getString(R.string.ninguno_marcado), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    public void lanza_menu(){
        startActivity(new Intent(this, MenuPrincipal.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Ajustes finished when it opened this screen, so it is not on the stack and is named as
        // the back target; unsaved switch changes are dropped.
        ADpps.onBackActivity(this, Ajustes.class,null);
    }
}
