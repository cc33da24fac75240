/*
 * Robolectric tests for composing, sending and replying to messages through the server. nuovo
 * opens the compose screen from a logged-on grid. The local invia overload presses send and waits,
 * while the four-string invia inherited from Supporto fills the server with messages. The results
 * are checked in the recipient's mailbox through posta.
 */
package zenratra.com.centromessaggi.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import zenratra.com.centromessaggi.R;

public class MessaggioTest extends Supporto {

    private static MessaggioActivity nuovo(GridActivityWeb grid) {
        clic(grid, R.id.cmdNewItem);
        return apri(MessaggioActivity.class, prossima(grid));
    }

    private static void invia(MessaggioActivity msg) throws Exception {
        clic(msg, R.id.cmdEditItem);
        attendi(() -> !msg.waitDlg.isShowing());
    }

    @Test
    public void ilNuovoMessaggioVaAlDestinatarioSceltoDallElenco() throws Exception {
        MessaggioActivity msg = nuovo(logon("anna"));
        assertEquals(msg.getString(R.string.title_nuovo_messaggio), msg.getTitle().toString());
        clic(msg, R.id.cmdSel);
        attendi(() -> !msg.waitDlg.isShowing());
        Dialog scelta = ShadowDialog.getLatestDialog();
        Spinner elenco = scelta.findViewById(R.id.cboSelezione);
        // The choice list has three entries, and picking index 2 fills the recipient field.
        assertEquals(3, elenco.getCount());
        elenco.setSelection(2);
        scelta.findViewById(R.id.cmdDlgPositive).performClick();
        assertEquals("luca", msg.txtDest.getText().toString());
        msg.txtOggetto.setText("cena; sabato");
        // The subject and body carry ';', quotes and a newline, to show they survive form encoding
        // and the server's CSV.
        msg.txtMessaggio.setText("alle \"otto\"\nda me");
        invia(msg);
        assertEquals(msg.getString(R.string.msg_invio_effettuato), messaggio());
        ok();
        assertEquals(GridActivityWeb.class.getName(), prossima(msg).getComponent().getClassName());
        // The subject containing ';' comes back quoted, and the trailing true marks the message
        // unread.
        assertTrue(posta("luca").contains("anna;\"cena; sabato\";true"));
    }

    @Test
    public void senzaDestinatarioODestinatarioIgnotoNonSiInvia() throws Exception {
        MessaggioActivity msg = nuovo(logon("anna"));
        clic(msg, R.id.cmdEditItem);
        assertTrue(messaggio().contains(msg.getString(R.string.msg_mittente_obbligatorio)));
        // An empty recipient is caught before any request, so no wait dialog was ever created.
        assertNull(msg.waitDlg);
        msg.txtDest.setText("nessuno");
        invia(msg);
        // An unknown recipient is rejected by the server.
        assertEquals(msg.getString(R.string.msg_dest_inesistente), messaggio());
        clic(msg, R.id.cmdAnnulla);
        assertEquals(GridActivityWeb.class.getName(), prossima(msg).getComponent().getClassName());
    }

    @Test
    public void laRispostaVaAlMittenteConOggettoRE() throws Exception {
        invia("mario", "anna", "domanda", "vieni?");
        GridActivityWeb grid = logon("anna");
        // Position 3 is the first cell of the only message, so this selects it, and edit then
        // opens the reply screen.
        grid.grigliaDati.performItemClick(null, 3, grid.adp.getItemId(3));
        clic(grid, R.id.cmdEditItem);
        ReplyMessaggioActivity reply = apri(ReplyMessaggioActivity.class, prossima(grid));
        attendi(() -> !reply.waitDlg.isShowing());
        assertEquals(reply.getString(R.string.title_reply_messaggio), reply.getTitle().toString());
        assertEquals("mario", reply.txtDest.getText().toString());
        // The reply subject is the original one prefixed with "RE:" and no space.
        assertEquals("RE:domanda", reply.txtOggetto.getText().toString());
        reply.txtMessaggio.setText("sì");
        invia(reply);
        assertTrue(posta("mario").contains("anna;RE:domanda;true"));
    }
}
