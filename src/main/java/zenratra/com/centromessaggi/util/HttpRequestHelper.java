/*
 * Sends a form-encoded POST on a background thread and hands the page text, or the exception, to
 * an IHttpRequestHelper on the main thread. The caller's key travels with it so one handler can
 * tell several requests apart. doInBackground splits the url from the name/value pairs and calls
 * getResponsePostback, which can also be called directly and synchronously.
 */
package zenratra.com.centromessaggi.util;

import android.os.AsyncTask;

import zenratra.com.centromessaggi.contract.IHttpRequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * POSTs name/value pairs form-encoded to a page; the answer goes to the handler on the main thread.
 * All requests share one cookie manager, which keeps the server's logon session.
 */
public class HttpRequestHelper extends AsyncTask<String, Void, String> {

    static {
        // This runs once, when the class loads. A null store means cookies are kept in memory, so
        // the session lasts only as long as the process.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    private IHttpRequestHelper handler;
    private int key;
    /**
     * This is set only when the request fails, and whether it is set becomes the error flag passed
     * to the handler.
     */
    private Exception errore = null;

    public HttpRequestHelper(IHttpRequestHelper handler, int key) {
        this.handler = handler;
        this.key = key;
    }

    /**
     * @param args the url, then the names and values of the fields
     */
    @Override
    protected String doInBackground(String... args) {
        try {
            return getResponsePostback(args[0], Arrays.copyOfRange(args, 1, args.length));
        } catch (Exception e) {
            errore = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String page) {
        // On failure page is null and the flag is true; on success errore stays null.
        handler.webPageResult(key, errore != null, errore, page);
    }

    public static String getResponsePostback(String url, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Stepping by two pairs each name with the following value. An odd trailing name has no
        // value and is dropped, so {"a","1","b"} gives a=1.
        for (int x = 0; x + 1 < nameValues.length; x += 2) {
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(nameValues[x], "UTF-8")).append('=')
                .append(URLEncoder.encode(nameValues[x + 1], "UTF-8"));
        }
        // Cookies go through the default CookieHandler installed above, so the session from an
        // earlier request is sent along.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = con.getOutputStream();
            out.write(TextEncoding.GetBytes(body.toString()));
            out.close();
            InputStream in = con.getInputStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and the loop also stops on 0.
            for (int n; (n = in.read(buf)) > 0; )
                page.write(buf, 0, n);
            in.close();
            return page.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }
}
