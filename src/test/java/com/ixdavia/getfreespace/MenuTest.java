/*
 * Checks the navigation buttons of the menu, settings and file-type screens, and the dialog the
 * menu shows when a manufacturer's protected-apps or autostart screen applies. Each navigation
 * check opens the screen, presses one button, follows the started intent to the expected screen
 * and checks that the screen it was pressed on is finishing. The dialog checks look at which
 * preferences file stores the skip flag and what the positive button starts.
 */
package com.ixdavia.getfreespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

public class MenuTest extends AppTest {

    /** Each button of a screen opens its own screen and closes the one it was pressed on. */
    private static void eachButtonOpens(Class<? extends Activity> screen, int[] buttons, Class<? extends Activity>[] targets) {
        // A fresh screen is opened for each button, since each press finishes the screen it was
        // made on. buttons and targets are parallel arrays: entry i of one matches entry i of the
        // other.
        for (int i = 0; i < buttons.length; i++) {
            Activity activity = open(screen);
            click(activity, buttons[i]);
            next(activity, targets[i]);
            assertTrue(activity.isFinishing());
        }
    }

    /** Delete, Settings and back open their screens and close the menu. */
    @Test
    public void mainMenuButtons() {
        eachButtonOpens(MenuPrincipal.class,
                new int[]{R.id.iv_delete_general, R.id.iv_settings, R.id.iv_back_menu},
                new Class[]{FileType.class, Ajustes.class, MainActivity.class});
    }

    /** Notifications, Media and back open their screens and close Ajustes. */
    @Test
    public void settingsButtons() {
        eachButtonOpens(Ajustes.class,
                new int[]{R.id.iv_notification, R.id.iv_media, R.id.iv_back_ajustes},
                new Class[]{Notificaciones.class, Categorias.class, MenuPrincipal.class});
    }

    /** Sent and received open the selection with tipo 1 and 2. */
    @Test
    public void fileTypeChoosesSentOrReceived() {
        int[] buttons = {R.id.iv_bt_sent, R.id.iv_bt_received};
        // tipo runs 1 then 2, picking buttons[0] for sent and buttons[1] for received; the label
        // row that is shown must match the choice.
        for (int tipo = 1; tipo <= 2; tipo++) {
            FileType fileType = open(FileType.class);
            click(fileType, buttons[tipo - 1]);
            SeleccionFolders seleccion = next(fileType, SeleccionFolders.class);
            assertEquals(tipo, seleccion.getIntent().getIntExtra("tipo", 0));
            assertEquals(tipo == 1, seleccion.findViewById(R.id.ll_txt_sent).isShown());
            assertEquals(tipo == 2, seleccion.findViewById(R.id.ll_txt_received).isShown());
            assertTrue(fileType.isFinishing());
        }
        // The back button alone goes through the shared helper.
        eachButtonOpens(FileType.class, new int[]{R.id.iv_back_files}, new Class[]{MenuPrincipal.class});
    }

    /** Without Huawei's screen no dialog shows and the skip flag is stored. */
    @Test
    public void noHuaweiScreenStoresSkipFlag() {
        // With no extra activity registered in the test package manager and the default
        // manufacturer, no dialog shows, yet the skip flag is still stored.
        open(MenuPrincipal.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
                .getBoolean("skipProtectedAppsMessage", false));
    }

    /** Huawei's dialog, when its screen resolves; "Do not show again" stores the flag. */
    @Test
    public void huaweiDialogCanBeSilenced() {
        // Registering this component makes the protect screen resolve, which is what makes the
        // dialog appear.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        open(MenuPrincipal.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read through the support library's alertTitle view, because the dialog is
        // an AppCompat AlertDialog.
        assertEquals("Huawei Protected Apps", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        dontShowAgain(dialog);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
                .getBoolean("skipProtectedAppsMessage", false));
        // Clears the recorded dialog, so that a null below shows a second opening of the menu
        // brings no dialog once the flag is set.
        ShadowDialog.reset();
        open(MenuPrincipal.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** On a Xiaomi phone the dialog opens MIUI's autostart screen, in its own prefs file. */
    @Test
    public void xiaomiDialogOpensMiuiScreen() {
        // Setting the manufacturer alone brings up the dialog, with no component registered. Its
        // flag goes to a different preferences file from the other dialog's.
        ShadowBuild.setManufacturer("Xiaomi");
        MenuPrincipal menu = open(MenuPrincipal.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dontShowAgain(dialog);
        assertTrue(menu.getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE)
                .getBoolean("skipProtectedAppsMessage", false));

        // The positive button starts the autostart management screen, named by its class.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent miui = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", miui.getComponent().getClassName());
    }

    private static void dontShowAgain(AlertDialog dialog) {
        // The dialog's custom panel holds the checkbox as its first child. Clicking it stores the
        // flag before any button is pressed.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        CheckBox box = (CheckBox) custom.getChildAt(0);
        assertEquals("Do not show again", box.getText().toString());
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
