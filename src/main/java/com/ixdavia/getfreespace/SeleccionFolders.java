/*
 * Lets the user pick up to five media categories and delete their files from folders under
 * external storage, for sent or received items depending on the "tipo" extra. onCreate builds the
 * folder paths, hides categories switched off in default shared preferences and shows the matching
 * header. A click on the delete button opens a confirmation overlay, and confirming switches to a
 * loading overlay. It then runs tarea_borrado on a background thread, which empties each checked
 * category's folder and adds up the freed bytes in tamanio_limpiado. After a short wait it starts
 * Successo with the readable total. The tiene_emergente and tiene_loading flags track which
 * overlay is showing, and onClick and onBackPressed branch on them.
 */
package com.ixdavia.getfreespace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.io.File;
import java.text.DecimalFormat;

import ua.com.crosp.solutions.library.prettytoast.PrettyToast;

public class SeleccionFolders extends ActivityADpps implements View.OnClickListener {

    private LinearLayout ll_titulo_sent,ll_titulo_received;
    private ImageView flecha_back;
    /**
     * Stays 0 when the intent has no extras, and then neither header is switched and tarea_borrado
     * deletes nothing.
     */
    private int tipo = 0; //1 --> Enviados 2 --> Recibidos

    private ImageView bt_delete_ya,bt_done_emergente;
    private CheckBox cb1,cb2,cb3,cb4,cb5;
    private FrameLayout capa_bloqueo,capa_bloqueo2;
    private LinearLayout capa_emergente;

    private LinearLayout capa_loading;

    /**
     * Mirror the overlay last set by the pone_capa_* methods: both false for normal, one true for
     * confirmation or loading.
     */
    private boolean tiene_emergente,tiene_loading;

    private ProgressBar circulote_loading;

    private FrameLayout franja1,franja2,franja3,franja4,franja5;
    /**
     * Placeholders shown one per hidden category row by establece_categorias.
     */
    private FrameLayout huekete1,huekete2,huekete3,huekete4,huekete5;

    private boolean tiene_cat1,tiene_cat2,tiene_cat3,tiene_cat4,tiene_cat5;
    /**
     * Count of categories whose preference is false, from 0 to 5, recomputed by
     * comprueba_categorias.
     */
    private int num_desactivadas = 0;


    /**
     * Set false by the delete methods while they run and true when they finish; the UI-thread
     * runnable only launches the result screen when it is true.
     */
    private boolean puede_seguir = true;
    /**
     * Bytes counted before deletion, summed across every folder deleted in one run.
     */
    private long tamanio_limpiado = 0;

    /**
     * Used only to check that the base folder exists before the confirmation overlay may open.
     */
    private File ruta_general;
    private File ruta_imagenes_envi;private File ruta_imagenes_reci;
    private File ruta_videos_envi;private File ruta_videos_reci;
    private File ruta_audios_envi;private File ruta_audios_reci;
    private File ruta_gifs_envi;private File ruta_gifs_reci;
    private File ruta_voice_notes;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seleccion_folders);

        setBanner(R.id.hueco_banner);

        // Paths must be built before any click can reach the delete methods, which use them
        // without null checks.
        carga_rutas();

        ll_titulo_sent = (LinearLayout) findViewById(R.id.ll_txt_sent);
        ll_titulo_received = (LinearLayout) findViewById(R.id.ll_txt_received);
        flecha_back = (ImageView) findViewById(R.id.iv_back_seleccionables);

        bt_delete_ya = (ImageView) findViewById(R.id.iv_bt_elimina_ya);
        bt_done_emergente = (ImageView) findViewById(R.id.bt_done_emergente);
        cb1 = (CheckBox) findViewById(R.id.checkBox1);
        cb2 = (CheckBox) findViewById(R.id.checkBox2);
        cb3 = (CheckBox) findViewById(R.id.checkBox3);
        cb4 = (CheckBox) findViewById(R.id.checkBox4);
        cb5 = (CheckBox) findViewById(R.id.checkBox5);
        capa_bloqueo = (FrameLayout) findViewById(R.id.capa_bloqueo);
        capa_bloqueo2 = (FrameLayout) findViewById(R.id.capa_bloqueo2);
        capa_emergente = (LinearLayout) findViewById(R.id.capa_emergente);

        capa_loading = (LinearLayout) findViewById(R.id.capa_loading);
        circulote_loading = (ProgressBar) findViewById(R.id.circulote);

        franja1 = (FrameLayout) findViewById(R.id.franja1);
        franja2 = (FrameLayout) findViewById(R.id.franja2);
        franja3 = (FrameLayout) findViewById(R.id.franja3);
        franja4 = (FrameLayout) findViewById(R.id.franja4);
        franja5 = (FrameLayout) findViewById(R.id.franja5);

        huekete1 = (FrameLayout) findViewById(R.id.huekete1);
        huekete2 = (FrameLayout) findViewById(R.id.huekete2);
        huekete3 = (FrameLayout) findViewById(R.id.huekete3);
        huekete4 = (FrameLayout) findViewById(R.id.huekete4);
        huekete5 = (FrameLayout) findViewById(R.id.huekete5);

        flecha_back.setOnClickListener(this);
        bt_delete_ya.setOnClickListener(this);
        bt_done_emergente.setOnClickListener(this);

        // Empty listeners make the blocking layers take taps, so controls underneath can't be
        // pressed while an overlay is up.
        capa_bloqueo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {  }
        });

        capa_bloqueo2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {  }
        });

        // Starts with every overlay hidden and both flags false, so back navigation works at once.
        pone_capa_normal();

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // If extras exist but lack "tipo", unboxing the null value throws, and the catch
                // falls back to 1 (sent).
                tipo = (Integer) b.get("tipo");
            }
        } catch (Exception e) {
            tipo = 1;
        }

        // Order matters: the flags and counter must be filled before establece_categorias reads
        // them.
        comprueba_categorias();
        establece_categorias();
        establece_cabacero();

    }//FIN ONCREATE


    public void carga_rutas(){
        // Each path is the external storage root with a string resource appended, so the resource
        // must begin with a separator.
        ruta_general = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_general));
        ruta_imagenes_envi = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_imagenes_envi));
        ruta_imagenes_reci = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_imagenes_reci));
        ruta_videos_envi = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_videos_envi));
        ruta_videos_reci = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_videos_reci));
        ruta_audios_envi = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_audios_envi));
        ruta_audios_reci = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_audios_reci));
        ruta_gifs_envi = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_gifs_envi));
        ruta_gifs_reci = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_gifs_reci));
        ruta_voice_notes = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpeta_voices));
    }


    public void comprueba_categorias() {
        // Reset so that calling this again does not add to an earlier count.
        num_desactivadas = 0;
        // A missing key counts as enabled, because the default value is true.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat1", true)){tiene_cat1 = true;}else{tiene_cat1 = false;num_desactivadas++;}
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat2", true)){tiene_cat2 = true;}else{tiene_cat2 = false;num_desactivadas++;}
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat3", true)){tiene_cat3 = true;}else{tiene_cat3 = false;num_desactivadas++;}
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat4", true)){tiene_cat4 = true;}else{tiene_cat4 = false;num_desactivadas++;}
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cat5", true)){tiene_cat5 = true;}else{tiene_cat5 = false;num_desactivadas++;}
    }


    public void establece_categorias() {
        if(!tiene_cat1){franja1.setVisibility(View.GONE);}
        if(!tiene_cat2){franja2.setVisibility(View.GONE);}
        if(!tiene_cat3){franja3.setVisibility(View.GONE);}
        if(!tiene_cat4){franja4.setVisibility(View.GONE);}
        if(!tiene_cat5){franja5.setVisibility(View.GONE);}

        // Shows as many placeholders as rows were hidden; for example, with cat2 and cat4 off the
        // count is 2, so huekete1 and huekete2 become visible.
        switch (num_desactivadas) {
            case 1:
                huekete1.setVisibility(View.VISIBLE);
                break;
            case 2:
                huekete1.setVisibility(View.VISIBLE);
                huekete2.setVisibility(View.VISIBLE);
                break;
            case 3:
                huekete1.setVisibility(View.VISIBLE);
                huekete2.setVisibility(View.VISIBLE);
                huekete3.setVisibility(View.VISIBLE);
                break;
            case 4:
                huekete1.setVisibility(View.VISIBLE);
                huekete2.setVisibility(View.VISIBLE);
                huekete3.setVisibility(View.VISIBLE);
                huekete4.setVisibility(View.VISIBLE);
                break;
            case 5:
                huekete1.setVisibility(View.VISIBLE);
                huekete2.setVisibility(View.VISIBLE);
                huekete3.setVisibility(View.VISIBLE);
                huekete4.setVisibility(View.VISIBLE);
                huekete5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    public void establece_cabacero() {
        // Values other than 1 and 2 leave both headers as the layout defines them.
        if (tipo == 1) {
            ll_titulo_sent.setVisibility(View.VISIBLE);
            ll_titulo_received.setVisibility(View.GONE);
        } else if (tipo == 2) {
            ll_titulo_sent.setVisibility(View.GONE);
            ll_titulo_received.setVisibility(View.VISIBLE);
        }
    }


    public void tarea_borrado() {

        // File work runs off the UI thread; the checkbox states are read there at the moment
        // deletion starts.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reset so a repeated run reports only what it freed itself.
                tamanio_limpiado = 0;
                puede_seguir = true;

                // Checkboxes 1 to 4 map to image, video, audio and gif folders of the chosen side;
                // box 5 always uses the single voice-notes folder for either side.
                if (tipo == 1) {
                    //Proceso BORRADO ENVIADOS
                    if(cb1.isChecked()){if(puede_seguir){deleteFolder(ruta_imagenes_envi);}}
                    if(cb2.isChecked()){if(puede_seguir){deleteFolder(ruta_videos_envi);}}
                    if(cb3.isChecked()){if(puede_seguir){deleteFolder(ruta_audios_envi);}}
                    if(cb4.isChecked()){if(puede_seguir){ deleteFolder(ruta_gifs_envi);}}
                    if(cb5.isChecked()){if(puede_seguir){ deleteFolderVoice(ruta_voice_notes);}}
                } else if(tipo ==2) {
                    //Proceso BORRADO RECIBIDOS
                    if(cb1.isChecked()){if(puede_seguir){deleteFolder(ruta_imagenes_reci);}}
                    if(cb2.isChecked()){if(puede_seguir){deleteFolder(ruta_videos_reci);}}
                    if(cb3.isChecked()){if(puede_seguir){deleteFolder(ruta_audios_reci);}}
                    if(cb4.isChecked()){if(puede_seguir){ deleteFolder(ruta_gifs_reci);}}
                    if(cb5.isChecked()){if(puede_seguir){ deleteFolderVoice(ruta_voice_notes);}}
                }

                //Esperamos a que se termine de limpiar todo
                puede_seguir = false;

               // Waits 200 ms when nothing was freed and 2500 ms otherwise, so the loading overlay
               // stays visible before the next screen.
               if(tamanio_limpiado == 0){try{Thread.sleep(200);}catch(InterruptedException e){ }}
                else{try{Thread.sleep(2500);}catch(InterruptedException e){ }}

                puede_seguir = true;

                //Lanzamos la siguiente actividad sobre el ui thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set true just before this runnable is posted, so the result
                        // screen is launched here.
                        if (puede_seguir) {
                            lanza_finalizado();
                        }
                    }
                });
            }
        }).start();
    }


    public void lanza_finalizado() {
        Intent ventana1 = new Intent(this, Successo.class);
        // The freed total travels as a preformatted string under "liberado", which Successo reads.
        ventana1.putExtra("liberado",getReadableSize(tamanio_limpiado));
        startActivity(ventana1);
        // Zero durations disable the transition animation, and finish removes this screen from the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }//Fin lanzar finalizado



    /**
     * Confirmation state: the first blocking layer and the dialog are shown, and the loading
     * layers are hidden.
     */
    public void pone_capa_emergente(){
        tiene_emergente = true;
        tiene_loading = false;
        capa_bloqueo.setVisibility(View.VISIBLE);
        capa_emergente.setVisibility(View.VISIBLE);
        capa_bloqueo2.setVisibility(View.GONE);
        capa_loading.setVisibility(View.GONE);
    }



    /**
     * Normal state: all four overlay views are hidden, so the checkboxes and buttons respond
     * again.
     */
    public void pone_capa_normal(){
        tiene_emergente = false;
        tiene_loading = false;
        capa_bloqueo.setVisibility(View.GONE);
        capa_bloqueo2.setVisibility(View.GONE);
        capa_emergente.setVisibility(View.GONE);
        capa_loading.setVisibility(View.GONE);
    }



    /**
     * Loading state: the second blocking layer and spinner are shown; onBackPressed ignores back
     * presses while this flag is set.
     */
    public void pone_capa_loading(){
        tiene_emergente = false;
        tiene_loading = true;
        capa_emergente.setVisibility(View.GONE);
        capa_bloqueo.setVisibility(View.GONE);
        capa_bloqueo2.setVisibility(View.VISIBLE);
        capa_loading.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_seleccionables:
                onBackPressed();
                break;
            case R.id.iv_bt_elimina_ya:
                // With nothing checked, only a warning is shown and no overlay opens.
                if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked() && !cb4.isChecked() && !cb5.isChecked()) {

                    try{
                        // Any exception from the custom toast falls back to a standard long Toast
                        // with the same message.
                        new PrettyToast.Builder(getApplicationContext())
                                .withMessage(getResources().getString(R.string.ninguno_marcado))
                                .withDuration(0)
                                .withBackgroundResource(R.drawable.background_warning)
                                .withGravity(new PrettyToast.Gravity(Gravity.CENTER, 0, 0))
                                .withTextSize(20)
                                .withTextColor(R.color.blanqui)
                                .build()
                                .show();
                    }catch(Exception ee){
                        Toast.makeText(this, getResources().getString(R.string.ninguno_marcado), Toast.LENGTH_LONG).show();
                    }

                }else{
                    // The confirmation opens only if the base folder exists as a directory;
                    // otherwise an error toast is shown and nothing is deleted.
                    if(ruta_general.exists()&&ruta_general.isDirectory()){
                        if(!tiene_emergente){
                            pone_capa_emergente();
                        }
                    }else{

                        try{
                            new PrettyToast.Builder(getApplicationContext())
                                    .withMessage(getResources().getString(R.string.no_whaspp))
                                    .withDuration(1)
                                    .withBackgroundResource(R.drawable.background_error)
                                    .withGravity(new PrettyToast.Gravity(Gravity.CENTER, 0, 0))
                                    .withTextSize(20)
                                    .withTextColor(R.color.blanqui)
                                    .build()
                                    .show();
                        }catch(Exception ee){
                            Toast.makeText(this, getResources().getString(R.string.no_whaspp), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case R.id.bt_done_emergente:
                // The loading overlay goes up before the thread starts, so the confirm button
                // cannot be tapped twice.
                pone_capa_loading();
                tarea_borrado();
                break;

            default:
                break;
        }
    }


    /**
     * Returns a file's length, or for a directory the sum of the regular files directly inside it;
     * subdirectories add nothing, and a missing path gives 0.
     */
    public long getSize(File folder) {
        long size = 0;
        try {
            if(folder.exists()){
                if (folder.isDirectory()) {
                    // listFiles returns null on an I/O error; the resulting exception is caught
                    // and the partial sum so far is returned.
                    for (File file : folder.listFiles()) {
                        if (file != null && file.isFile()) {
                            size += getSize(file);
                        }
                    }
                } else {
                    size = folder.length();
                }
            }
        } catch (Exception ignored) {
        }
        return size;
    }//Fin metodo get size


    /**
     * Picks the largest 1024-based unit that fits and keeps at most one decimal; for example, 1536
     * gives log10(1536)/log10(1024) ≈ 1.06, which truncates to 1, and 1536/1024 is shown as "1.5
     * KB", while 500 gives group 0 and "500 B".
     */
    public String getReadableSize(long size) {

        // Handled first because log10(0) is negative infinity and would break the index
        // calculation.
        if (size == 0) return "0 KB";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];

    }//Fin de metodo getReadableSize


    /**
     * Measures the folder before deleting, since nothing remains to measure afterwards.
     */
    public void deleteFolder(File folder){

        puede_seguir = false;

        tamanio_limpiado += getSize(folder);

        File[] files = folder.listFiles();

        if (files!=null) {
            for (File f: files) {
                // Keeps ".nomedia" and skips subdirectories, so the folder itself usually stays.
                if(f.isFile()&&!f.getName().equals(".nomedia")){
                    f.delete();
                }
            }
        }
        // File.delete only removes empty directories; when it fails, the folder is left silently
        // and the result is not checked.
        folder.delete();
        puede_seguir = true;
    }



    /**
     * Measures the direct files, then goes one level deeper: each subdirectory is emptied through
     * deleteFolder, which adds that subfolder's own direct file sizes to the total.
     */
    public void deleteFolderVoice(File folder){

        puede_seguir = false;

        tamanio_limpiado += getSize(folder);

        File[] files = folder.listFiles();

        if (files!=null) {
            for (File f: files) {
                // deleteFolder already tries to remove the subdirectory; the following delete call
                // tries again, and for plain files it is the only deletion.
                if(f.isDirectory()){deleteFolder(f);}
                f.delete();
            }
        }
        folder.delete();
        puede_seguir = true;
    }



    @Override
    public void onBackPressed() {
        // Back navigates to FileType only when no overlay is up; with the confirmation shown it
        // just closes it, and during loading it does nothing.
        if(!tiene_emergente&&!tiene_loading) {
            ADpps.onBackActivity(this, FileType.class, null);
        }

        if(tiene_emergente){
            pone_capa_normal();
        }

    }//Fin onbackPressed

}//FIN ACTIVITY
