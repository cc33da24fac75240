/*
 * Runs one pass of Servizio.onHandleIntent on a daemon thread and polls ShadowLog for up to 25
 * seconds. It then expects the first line logged under tag service, trimmed, to be a=12, which is
 * what test.asp returns for that single field.
 */
package zenratra.com.centromessaggi.servizi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import zenratra.com.centromessaggi.form.Supporto;

public class ServizioTest extends Supporto {

    @Test
    @SuppressWarnings("removal")
    public void ogniGiroInviaA12ATestAspERegistraLaRisposta() throws Exception {
        Servizio servizio = Robolectric.buildIntentService(Servizio.class, new Intent()).create().get();
        Thread giro = new Thread(() -> servizio.onHandleIntent(new Intent()));
        giro.setDaemon(true);
        giro.start();
        long fine = System.currentTimeMillis() + 25000;
        while (ShadowLog.getLogsForTag("service").isEmpty() && System.currentTimeMillis() < fine) Thread.sleep(100);
        // Thread.stop is deprecated for removal, hence the suppression.
        giro.stop();
        assertEquals("a=12", ShadowLog.getLogsForTag("service").get(0).msg.trim());
    }
}
