/*
 * Robolectric tests of the logon screen: its labels, logon with a wrong and a right password, the
 * remember-me box, the create-account link and the info page. A successful logon is checked
 * through the intent it starts, which carries the report type and title for the web grid as
 * extras.
 */
package zenratra.com.centromessaggi.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.types.CONSTANT;

public class LogonTest extends Supporto {

    @Test
    public void laSchermataDiLogonMostraCampiEPulsanti() {
        MainActivity main = apri(MainActivity.class, null);
        // The username field shows a hint, not text.
        assertEquals(main.getString(R.string.label_username), main.txtUser.getHint().toString());
        assertEquals(main.getString(R.string.label_save_credenziali), main.chkSave.getText().toString());
        assertEquals("Logon", ((TextView) main.findViewById(R.id.cmdLogon)).getText().toString());
        assertEquals("Crea account", ((TextView) main.findViewById(R.id.cmdCrea)).getText().toString());
        assertEquals("Info", ((TextView) main.findViewById(R.id.cmdInfo)).getText().toString());
    }

    @Test
    public void laPasswordGiustaApreLaGrigliaQuellaErrataNo() throws Exception {
        MainActivity main = apri(MainActivity.class, null);
        scrivi(main, R.id.txtUser, "anna");
        scrivi(main, R.id.txtPsw, "sbagliata");
        clic(main, R.id.cmdLogon);
        attendi(() -> !main.waitDlg.isShowing());
        assertEquals(main.getString(R.string.password_errata), messaggio());
        // A wrong password shows an error and starts nothing.
        assertEquals(null, prossima(main));

        scrivi(main, R.id.txtPsw, "anna1");
        clic(main, R.id.cmdLogon);
        attendi(() -> !main.waitDlg.isShowing());
        Intent grid = prossima(main);
        assertEquals(GridActivityWeb.class.getName(), grid.getComponent().getClassName());
        assertEquals(CONSTANT.GESTIONE_MESSAGGI, grid.getIntExtra(GridActivityBase.KEY_TYPE_REPORT, 0));
        assertEquals(main.getString(R.string.title_gestione_messaggi), grid.getStringExtra(GridActivityBase.KEY_TITLE));
    }

    /**
     * Logs on with the box set as given, then opens a fresh MainActivity to see what it restores
     * from saved data.
     */
    private static MainActivity logonRicordando(boolean ricorda) throws Exception {
        MainActivity main = apri(MainActivity.class, null);
        scrivi(main, R.id.txtUser, "luca");
        scrivi(main, R.id.txtPsw, "luca1");
        main.chkSave.setChecked(ricorda);
        clic(main, R.id.cmdLogon);
        attendi(() -> !main.waitDlg.isShowing());
        return apri(MainActivity.class, null);
    }

    @Test
    public void ricordamiSalvaUtenteEPasswordSoloSeSpuntato() throws Exception {
        MainActivity dopo = logonRicordando(true);
        assertEquals("luca", dopo.txtUser.getText().toString());
        assertEquals("luca1", dopo.txtPsw.getText().toString());
        assertTrue(((CheckBox) dopo.findViewById(R.id.chkSave)).isChecked());

        dopo = logonRicordando(false);
        assertEquals("luca", dopo.txtUser.getText().toString());
        // With the box cleared the username is still restored but the password is not, so this
        // logon replaces the password saved by the first one.
        assertEquals("", dopo.txtPsw.getText().toString());
        assertFalse(dopo.chkSave.isChecked());
    }

    @Test
    public void creaAccountApreIlBrowserSullaPaginaDiRegistrazione() {
        MainActivity main = apri(MainActivity.class, null);
        clic(main, R.id.cmdCrea);
        Intent web = prossima(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The address is the server URL resource plus a fixed path, with the return path "/"
        // percent-encoded as %2F.
        assertEquals(main.getString(R.string.url_server) + "/mercatino/registra_ute.asp?oldurl=%2F", web.getDataString());
    }

    @Test
    public void infoMostraLeInformazioniEChiudiLeChiude() {
        MainActivity main = apri(MainActivity.class, null);
        clic(main, R.id.cmdInfo);
        ViewerActivity info = apri(ViewerActivity.class, prossima(main));
        String testo = ((TextView) info.findViewById(R.id.txtViewer)).getText().toString();
        assertTrue(testo.contains(info.getString(R.string.app_name)));
        assertTrue(testo.contains(info.getString(R.string.lblCopyright)));
        clic(info, R.id.cmdChiudiViewer);
        // Close only finishes the viewer, and isFinishing shows finish was called.
        assertTrue(info.isFinishing());
    }
}
