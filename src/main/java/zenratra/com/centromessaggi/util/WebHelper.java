/*
 * Hands a URL to the system as an ACTION_VIEW intent, and the app that handles it opens the page.
 */
package zenratra.com.centromessaggi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebHelper {

    /**
     * Opens the page in the browser.
     */
    public static void goWeb(Context ctx, String url) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
