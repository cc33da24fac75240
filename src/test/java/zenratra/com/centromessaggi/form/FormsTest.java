/*
 * Robolectric tests for the date filter, the file picker and the text-input dialog. They use
 * helpers inherited from Supporto to open an activity from an intent, press a view and take the
 * intent that was started next. Each test drives the real views and then checks the shown text and
 * the next activity.
 */
package zenratra.com.centromessaggi.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.util.DateUtil;
import zenratra.com.centromessaggi.util.DialogForm;

public class FormsTest extends Supporto {

    @Test
    public void ilFiltroParteDaOggiEIlCalendarioScriveLaData() {
        FilterActivity filtro = apri(FilterActivity.class, null);
        assertEquals(new DateUtil().toString(), filtro.txtDataIni.getText().toString());
        assertEquals(new DateUtil().toString(), filtro.txtDataFin.getText().toString());
        clic(filtro, R.id.cmdSelDataFin);
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1 is February, and day 29 makes this a leap-day
        // check.
        calendario.updateDate(2024, 1, 29);
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper delivers the dialog's date callback before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29/02/2024", filtro.txtDataFin.getText().toString());
        // Only the end date changes; the start date keeps today.
        assertEquals(new DateUtil().toString(), filtro.txtDataIni.getText().toString());
        clic(filtro, R.id.cmdAnnulla);
        assertEquals(MainActivity.class.getName(), prossima(filtro).getComponent().getClassName());
    }

    private static String riga(ListView lista, int pos) {
        // Picker rows are composite views, and lblItem holds the shown text.
        return ((TextView) lista.getAdapter().getView(pos, null, lista).findViewById(R.id.lblItem)).getText().toString();
    }

    @Test
    public void ilSelettoreElencaLaCartellaEApreOSceglie() throws Exception {
        SelezioneFileActivity inizio = apri(SelezioneFileActivity.class, null);
        File dir = new File(inizio.getFilesDir(), "prova");
        // The folder gets one subfolder, a 3-byte file and an empty file, so the expected order is
        // the parent entry, the subfolder, then the two files.
        new File(dir, "sotto").mkdirs();
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        Files.write(new File(dir, "b.txt").toPath(), new byte[0]);
        // openDir is called directly, and the intent it produces opens a picker rooted at that
        // folder.
        inizio.openDir(inizio, dir.getPath());
        SelezioneFileActivity sel = apri(SelezioneFileActivity.class, prossima(inizio));
        ListView lista = sel.findViewById(R.id.lstFiles);
        assertEquals(4, lista.getCount());
        assertEquals("..", riga(lista, 0));
        assertEquals("sotto", riga(lista, 1));
        // Files show their name, a tab and the length in bytes, while folders show only the name.
        assertEquals("a.txt\t3", riga(lista, 2));
        assertEquals("b.txt\t0", riga(lista, 3));

        lista.performItemClick(null, 2, 2);
        assertEquals(new File(dir, "a.txt").getPath(), sel.getIdSelected());
        View scelta = lista.getAdapter().getView(2, null, lista);
        assertEquals(R.drawable.sfondo_selected, shadowOf(scelta.getBackground()).getCreatedFromResId());
        // Choosing a file starts no activity.
        assertNull(prossima(sel));

        lista.performItemClick(null, 1, 1);
        Intent sotto = prossima(sel);
        SelezioneFileActivity figlia = apri(SelezioneFileActivity.class, sotto);
        // The empty subfolder lists only its parent entry, and tapping that entry goes back up,
        // where the canonical path gives the same four entries.
        assertEquals(1, ((ListView) figlia.findViewById(R.id.lstFiles)).getCount());
        ((ListView) figlia.findViewById(R.id.lstFiles)).performItemClick(null, 0, 0);
        SelezioneFileActivity su = apri(SelezioneFileActivity.class, prossima(figlia));
        assertEquals(4, ((ListView) su.findViewById(R.id.lstFiles)).getCount());
    }

    @Test
    public void ilDialogoDiInputPassaIlTestoSoloSeNonVuoto() {
        MainActivity main = apri(MainActivity.class, null);
        String[] ricevuto = new String[1];
        DialogForm.ShowInput(main, "Nome", 7, (id, input) -> ricevuto[0] = id + ":" + input);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("Nome", ((TextView) dlg.findViewById(R.id.lblTitolo)).getText().toString());
        dlg.findViewById(R.id.cmdDlgPositive).performClick();
        // With an empty field the positive button leaves the dialog open and never calls the
        // callback.
        assertTrue(dlg.isShowing());
        assertNull(ricevuto[0]);
        ((EditText) dlg.findViewById(R.id.txtInput)).setText("ciao");
        dlg.findViewById(R.id.cmdDlgPositive).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("7:ciao", ricevuto[0]);
    }
}
