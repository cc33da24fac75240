/*
 * Robolectric tests of the web-backed message grid against a server that Supporto helpers start,
 * stop and fill with messages. The adapter lays cells out row by row, three visible columns each,
 * with the first three cells as headers. So getCount()/3 counts the header row too, and position 3
 * is the first data cell. The tests cover headers, bold unread rows, paging, selection, reading,
 * deleting and server errors.
 */
package zenratra.com.centromessaggi.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.util.DateUtil;

public class GridTest extends Supporto {

    private static TextView cella(GridActivityWeb grid, int pos) {
        return (TextView) grid.adp.getView(pos, null, grid.grigliaDati);
    }

    private static boolean grassetto(TextView t) {
        // defaultFromStyle returns one shared Typeface per style, so reference equality detects
        // bold text.
        return t.getTypeface() == Typeface.defaultFromStyle(Typeface.BOLD);
    }

    private static String testo(GridActivityWeb grid, int id) {
        return ((TextView) grid.findViewById(id)).getText().toString();
    }

    /** Taps the row of the message with that subject. */
    private static void seleziona(GridActivityWeb grid, String oggetto) {
        // Positions 0 to 2 are headers, so the search starts at 3 and clicks any matching cell
        // with its row's ID.
        for (int pos = 3; pos < grid.adp.getCount(); pos++)
            if (cella(grid, pos).getText().toString().equals(oggetto))
                grid.grigliaDati.performItemClick(null, pos, grid.adp.getItemId(pos));
    }

    @Test
    public void laPostaMostraIntestazioniRigheNonLetteInGrassettoDateEPagina() throws Exception {
        invia("mario", "anna", "letto", "primo");
        invia("luca", "anna", "nuovo", "secondo");
        // Reading the first message marks it read, so only the other row stays bold.
        chiedi("anna", "/android/msg/getmsg.asp", "op", "get", "IDParent", "1");
        GridActivityWeb grid = logon("anna");
        // 3 groups are the header plus two messages.
        assertEquals(3, grid.adp.getCount() / 3);
        assertEquals("Data Mittente Oggetto", cella(grid, 0).getText() + " " + cella(grid, 1).getText() + " " + cella(grid, 2).getText());
        // Each row is date, sender, subject. The newest message comes first, so the second one
        // sent is on top.
        assertEquals(new DateUtil().toString(), cella(grid, 3).getText().toString());
        assertEquals("luca", cella(grid, 4).getText().toString());
        assertTrue(grassetto(cella(grid, 5)));
        assertEquals("letto", cella(grid, 8).getText().toString());
        assertFalse(grassetto(cella(grid, 8)));
        assertEquals("Pag. 1 di 1", testo(grid, R.id.lblPagina));
        assertEquals("Tot. 2", testo(grid, R.id.lblTotale));

        invia("mario", "anna", "terzo", "intanto");
        // Refresh reloads from the server, and the newly sent message lands on top.
        clic(grid, R.id.cmdAggiorna);
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals("Tot. 3", testo(grid, R.id.lblTotale));
        assertEquals("terzo", cella(grid, 5).getText().toString());

        clic(grid, R.id.cmdHome);
        assertEquals(MainActivity.class.getName(), prossima(grid).getComponent().getClassName());
    }

    @Test
    public void conPiuDiVentiMessaggiAvantiEIndietroCambianoPagina() throws Exception {
        for (int i = 1; i <= 21; i++) invia("mario", "anna", "n" + i, "testo");
        GridActivityWeb prima = logon("anna");
        // 21 groups are the header plus 20 rows, so one message spills onto a second page.
        assertEquals(21, prima.adp.getCount() / 3);
        assertEquals("Pag. 1 di 2", testo(prima, R.id.lblPagina));
        assertFalse(prima.cmdPagIndietro.isEnabled());
        clic(prima, R.id.cmdPagAvanti);
        // Paging starts a new grid activity for the other page instead of reloading this one.
        GridActivityWeb seconda = apri(GridActivityWeb.class, prossima(prima));
        attendi(() -> !seconda.waitDlg.isShowing());
        assertEquals("Pag. 2 di 2", testo(seconda, R.id.lblPagina));
        // The last page holds the header and the single oldest message.
        assertEquals(2, seconda.adp.getCount() / 3);
        assertEquals("n1", cella(seconda, 5).getText().toString());
        assertFalse(seconda.cmdPagAvanti.isEnabled());
        clic(seconda, R.id.cmdPagIndietro);
        GridActivityWeb ancoraPrima = apri(GridActivityWeb.class, prossima(seconda));
        attendi(() -> !ancoraPrima.waitDlg.isShowing());
        assertEquals("Pag. 1 di 2", testo(ancoraPrima, R.id.lblPagina));
        // Back on page one, the newest message is first again.
        assertEquals("n21", cella(ancoraPrima, 5).getText().toString());
    }

    @Test
    public void laRigaToccataSiEvidenziaELeggiMostraIlTesto() throws Exception {
        invia("mario", "anna", "saluti", "ciao anna");
        GridActivityWeb grid = logon("anna");
        assertFalse(grid.cmdView.isEnabled());
        seleziona(grid, "saluti");
        assertTrue(grid.cmdView.isEnabled() && grid.cmdEdit.isEnabled() && grid.cmdDel.isEnabled());
        // Position 5 is the subject cell of the first row, and a selected row gets the selected
        // background.
        assertEquals(R.drawable.griditem_selected, shadowOf(cella(grid, 5).getBackground()).getCreatedFromResId());
        clic(grid, R.id.cmdViewItem);
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals("ciao anna", messaggio());
    }

    @Test
    public void eliminaChiedeConfermaETogliIlMessaggio() throws Exception {
        invia("mario", "anna", "via", "da eliminare");
        invia("mario", "anna", "resta", "da tenere");
        GridActivityWeb grid = logon("anna");
        seleziona(grid, "via");
        clic(grid, R.id.cmdDelItem);
        // Delete asks for confirmation before the request is sent.
        assertEquals(grid.getString(R.string.msg_conferma_cancellazione), messaggio());
        ok();
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals("Tot. 1", testo(grid, R.id.lblTotale));
        assertEquals("resta", cella(grid, 5).getText().toString());
        // After deleting, no row is selected, so delete is disabled again.
        assertFalse(grid.cmdDel.isEnabled());
        assertFalse(posta("anna").contains("via"));
    }

    @Test
    public void gliErroriDelServerRiportanoAlLogonOMostranoIlMessaggio() throws Exception {
        invia("mario", "luca", "altrui", "non per anna");
        GridActivityWeb grid = logon("anna");
        // Setting ItemSelected directly skips the grid. ID 1 is another user's message and is
        // refused; ID 99 doesn't exist and gives the read-failed message.
        grid.ItemSelected = "1";
        clic(grid, R.id.cmdViewItem);
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals(grid.getString(R.string.msg_accesso_negato), messaggio());
        grid.ItemSelected = "99";
        clic(grid, R.id.cmdViewItem);
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals(grid.getString(R.string.msg_lettura_fallita), messaggio());

        fermaServer();
        // After the server restarts, the refresh ends on MainActivity, the logon screen.
        avviaServer();
        clic(grid, R.id.cmdAggiorna);
        attendi(() -> !grid.waitDlg.isShowing());
        assertEquals(MainActivity.class.getName(), prossima(grid).getComponent().getClassName());
    }
}
