/*
 * Exercises the deletion screen and the result screen. Files of known sizes are written under
 * external storage, boxes are ticked and the confirm popup is passed. The test then polls until
 * the deleting screen starts Successo with the freed size as a string extra. Other tests cover the
 * checks made before the popup, hidden category rows, and how Successo shows the size it is given.
 */
package com.ixdavia.getfreespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeleteTest extends AppTest {

    /**
     * Writes size zero bytes at a path under external storage, creating the parent folders first
     * so nested media paths can be written.
     */
    private static File file(String path, int size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static SeleccionFolders seleccion(int tipo) {
        return open(SeleccionFolders.class,
                new Intent(RuntimeEnvironment.getApplication(), SeleccionFolders.class).putExtra("tipo", tipo));
    }

    /** The ticked sent folders are emptied, voice notes one level deep, and the freed size is shown. */
    @Test
    public void deletesTickedSentFoldersAndReportsFreedSize() throws Exception {
        // Only a.jpg (1024 bytes) and d.opus (512) should go, 1536 bytes in all, which the result
        // reports as 1.5 KB. .nomedia is kept although it sits in a ticked folder. The two
        // 4096-byte files lie outside the ticked sent folders, so deleting either one would change
        // the total.
        File sentImage = file("WhatsApp/Media/WhatsApp Images/Sent/a.jpg", 1024);
        File noMedia = file("WhatsApp/Media/WhatsApp Images/Sent/.nomedia", 0);
        File receivedImage = file("WhatsApp/Media/WhatsApp Images/b.jpg", 4096);
        File sentVideo = file("WhatsApp/Media/WhatsApp Video/Sent/c.mp4", 4096);
        File voice = file("WhatsApp/Media/WhatsApp Voice Notes/201801/d.opus", 512);

        // tipo 1 is the sent selection, as MenuTest shows with the sent button.
        SeleccionFolders seleccion = seleccion(1);
        click(seleccion, R.id.checkBox1);
        click(seleccion, R.id.checkBox5);
        click(seleccion, R.id.iv_bt_elimina_ya);
        // The first press only opens the confirm popup. Back closes the popup but keeps the screen
        // open, so the second press below asks again.
        assertTrue(seleccion.findViewById(R.id.capa_emergente).isShown());
        seleccion.onBackPressed();
        assertFalse(seleccion.findViewById(R.id.capa_emergente).isShown());
        assertFalse(seleccion.isFinishing());

        click(seleccion, R.id.iv_bt_elimina_ya);
        click(seleccion, R.id.bt_done_emergente);
        // Deletion runs off the main thread while the loading layer shows.
        assertTrue(seleccion.findViewById(R.id.capa_loading).isShown());
        Intent result = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, idling the main looper each round so
        // a result posted from the worker gets run. If nothing starts, result stays null and the
        // next assert fails with an exception.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(seleccion).getNextStartedActivity();
        }
        assertEquals(Successo.class.getName(), result.getComponent().getClassName());
        assertEquals("1.5 KB", result.getStringExtra("liberado"));
        assertFalse(sentImage.exists());
        assertFalse(voice.exists());
        assertTrue(noMedia.exists());
        assertTrue(receivedImage.exists());
        assertTrue(sentVideo.exists());
    }

    /** Nothing ticked warns and opens no popup. */
    @Test
    public void nothingTickedWarns() throws Exception {
        // One file makes the root folder exist, so the toast can only come from nothing being
        // ticked.
        file("WhatsApp/x", 1);
        SeleccionFolders seleccion = seleccion(2);
        click(seleccion, R.id.iv_bt_elimina_ya);
        assertEquals(seleccion.getString(R.string.ninguno_marcado), ShadowToast.getTextOfLatestToast());
        assertFalse(seleccion.findViewById(R.id.capa_emergente).isShown());
    }

    /** Without the WhatsApp folder an error shows and nothing is asked. */
    @Test
    public void missingWhatsAppFolderShowsError() {
        // No file is written here, so the folder is missing. A box is ticked so that the
        // nothing-ticked toast cannot be the one seen.
        SeleccionFolders seleccion = seleccion(2);
        click(seleccion, R.id.checkBox2);
        click(seleccion, R.id.iv_bt_elimina_ya);
        assertEquals(seleccion.getString(R.string.no_whaspp), ShadowToast.getTextOfLatestToast());
        assertFalse(seleccion.findViewById(R.id.capa_emergente).isShown());
    }

    /** Rows of disabled categories are hidden and as many spacers shown; back returns to FileType. */
    @Test
    public void disabledCategoriesHideTheirRows() {
        // commit writes synchronously, so the values are in place before the screen opens and
        // reads them.
        prefs().edit().putBoolean("cat2", false).putBoolean("cat4", false).commit();
        SeleccionFolders seleccion = seleccion(1);
        int[] rows = {R.id.franja1, R.id.franja2, R.id.franja3, R.id.franja4, R.id.franja5};
        int[] spacers = {R.id.huekete1, R.id.huekete2, R.id.huekete3, R.id.huekete4, R.id.huekete5};
        for (int i = 0; i < 5; i++) {
            // With cat2 and cat4 off, the rows at index 1 and 3 are hidden, and two hidden rows
            // mean the first two spacers are shown.
            assertEquals(i != 1 && i != 3, seleccion.findViewById(rows[i]).isShown());
            assertEquals(i < 2, seleccion.findViewById(spacers[i]).isShown());
        }
        seleccion.onBackPressed();
        next(seleccion, FileType.class);
    }

    private static int image(Successo successo, int id) {
        // Reads which drawable resource the ImageView was given, so the image can be compared by
        // resource id.
        return shadowOf(((ImageView) successo.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The freed size flips in upper-case at an eighth of the width; Done opens the menu. */
    @Test
    public void resultShowsFreedSize() {
        Successo successo = open(Successo.class,
                new Intent(RuntimeEnvironment.getApplication(), Successo.class).putExtra("liberado", "1.5 KB"));
        TextView size = successo.findViewById(R.id.tv_espacio);
        ViewAnimator flipper = successo.findViewById(R.id.vflipper);
        assertEquals("1.5 KB", size.getText().toString());
        // The text size in pixels equals the screen width divided by 8, within 0.01; for example,
        // a 480 px wide screen gives 60 px.
        assertEquals(successo.getResources().getDisplayMetrics().widthPixels / 8, size.getTextSize(), 0.01);
        // The size text must sit inside the child the flipper currently shows, which is the face
        // turned in.
        assertTrue(flipper.getCurrentView().findViewById(R.id.tv_espacio) == size);
        assertTrue(size.isShown());
        assertEquals(R.mipmap.txt_fin1, image(successo, R.id.txt1));
        assertEquals(R.mipmap.logo_finalizado, image(successo, R.id.cirtulo_fin));

        click(successo, R.id.iv_done_finalizado);
        next(successo, MenuPrincipal.class);
    }

    /** With no extras the result is zero, with the zero images; back opens FileType. */
    @Test
    public void resultWithoutExtrasIsZero() {
        // Without the liberado extra the screen shows 0 KB and switches both images to their zero
        // variants.
        Successo successo = open(Successo.class);
        assertEquals("0 KB", ((TextView) successo.findViewById(R.id.tv_espacio)).getText().toString());
        assertEquals(R.mipmap.txt2_fin1, image(successo, R.id.txt1));
        assertEquals(R.mipmap.logo_finalizado2, image(successo, R.id.cirtulo_fin));
        click(successo, R.id.iv_back_finalizado);
        next(successo, FileType.class);
    }
}
