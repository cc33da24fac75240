/*
 * Polls the server from an IntentService worker thread: each handled intent starts an endless loop
 * that waits 15 seconds, posts to the test page under the url_server resource and logs the reply
 * under the "service" tag.
 */
package zenratra.com.centromessaggi.servizi;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.util.HttpRequestHelper;
import zenratra.com.centromessaggi.util.TimerHelper;

public class Servizio extends IntentService {
    TimerHelper tm = null;

    public Servizio() {
        super("MyServizio");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        while (true) {
            try {

                Thread.sleep(15000);
                String rep = HttpRequestHelper.getResponsePostback(getResources().getString(R.string.url_server) + "/test.asp", "a", "12");
                Log.i("service",rep);
             } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
