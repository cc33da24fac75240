/*
 * Gives Robolectric tests a message server on MessageServer.PORT, created before each test and
 * stopped after it, plus static helpers that all work through the main looper. The screen helpers
 * type into EditText fields, click views, read the newest alert and press its positive button.
 * logon chains them to pass the logon screen, then opens the grid from the intent that screen
 * started. chiedi, invia and posta post straight to the server's pages through HttpRequestHelper,
 * and each call logs on first as the given user.
 */
package zenratra.com.centromessaggi.form;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import server.MessageServer;
import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.util.HttpRequestHelper;

/** Starts the server stand-in for each test and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class Supporto {
    /** The tests' own requests go to 127.0.0.1, so their session cookie is not the app's (localhost). */
    static final String SERVER = "http://127.0.0.1:" + MessageServer.PORT;
    /**
     * Recreated for every test, so messages sent in one test do not survive into the next.
     */
    MessageServer server;

    @Before
    public void avviaServer() throws Exception {
        server = new MessageServer(MessageServer.PORT, "stubs/utenti.txt");
    }

    @After
    public void fermaServer() {
        server.stop();
    }

    /**
     * Polls for up to ten seconds and idles the main looper on each pass, so that results posted
     * back from background work reach the UI before the condition is checked; on timeout, fail
     * throws AssertionError.
     */
    static void attendi(BooleanSupplier condizione) throws InterruptedException {
        long fine = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condizione.getAsBoolean()) return;
            if (System.currentTimeMillis() > fine) fail("timeout");
            Thread.sleep(5);
        }
    }

    static <T extends Activity> T apri(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the idle below drains what
        // those callbacks posted. The intent may be null, as logon passes it for MainActivity.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Intent prossima(Activity a) {
        // Removes and returns the next intent recorded by startActivity, or null if there is none;
        // Robolectric does not launch it, so logon opens the target itself with apri.
        return shadowOf(a).getNextStartedActivity();
    }

    static void clic(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void scrivi(Activity a, int id, String testo) {
        ((EditText) a.findViewById(id)).setText(testo);
    }

    static String messaggio() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Logs on through the logon screen and opens the messages grid that it starts, loaded. */
    static GridActivityWeb logon(String user) throws Exception {
        MainActivity main = apri(MainActivity.class, null);
        scrivi(main, R.id.txtUser, user);
        // The password is the name followed by 1, the same rule chiedi uses: user u gets u1.
        scrivi(main, R.id.txtPsw, user + "1");
        clic(main, R.id.cmdLogon);
        // The logon request has returned once its wait dialog closes; only then is the started
        // intent there to read.
        attendi(() -> !main.waitDlg.isShowing());
        GridActivityWeb grid = apri(GridActivityWeb.class, prossima(main));
        attendi(() -> !grid.waitDlg.isShowing());
        return grid;
    }

    /** A page of the stand-in, asked as the account user (password: the name and 1). */
    static String chiedi(String user, String page, String... campi) throws Exception {
        // The logon reply is ignored; a wrong password shows up only in the page's own answer.
        HttpRequestHelper.getResponsePostback(SERVER + "/android/msg/logon.asp", "user", user, "pass", user + "1");
        return HttpRequestHelper.getResponsePostback(SERVER + page, campi);
    }

    static void invia(String da, String a, String oggetto, String testo) throws Exception {
        chiedi(da, "/android/msg/add_msg.asp", "Nome", a, "Oggetto", oggetto, "Messaggio", testo);
    }

    static String posta(String user) throws Exception {
        return chiedi(user, "/android/msg/getmsg.asp", "op", "msg", "pg", "0", "mxpg", "20");
    }

    /** Presses the positive button of the latest alert. */
    static void ok() {
        // Idling after the click lets the button's listener, and anything it posts, run before the
        // test checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
