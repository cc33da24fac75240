/*
 * Starts the screen that matches a page code: PAGE_HOME, 1000 and 1001 open MainActivity,
 * PAGE_GEST_MESSAGGI opens the web grid for message management, and any other code starts nothing.
 */
package zenratra.com.centromessaggi.util;

import android.content.Context;
import android.content.Intent;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.form.GridActivityBase;
import zenratra.com.centromessaggi.form.GridActivityWeb;
import zenratra.com.centromessaggi.form.MainActivity;
import zenratra.com.centromessaggi.types.CONSTANT;

public class CallerManager {

    public final static int PAGE_HOME = 0;
    public final static int PAGE_GEST_MESSAGGI = 1;

    public static void  goMainActivity(Context ctx, int page ) {

        Intent intent;

        switch(page) {
            case PAGE_HOME:
            case 1000:
            case 1001:
                intent = new Intent(ctx, MainActivity.class);
                ctx.startActivity(intent);
                break;
            case PAGE_GEST_MESSAGGI:
                // The grid receives GESTIONE_MESSAGGI as its report type and a title string
                // resolved through the caller's context.
                GridActivityBase.startActivity(ctx, GridActivityWeb.class,  CONSTANT.GESTIONE_MESSAGGI,ctx.getResources().getString(R.string.title_gestione_messaggi));
        }
    }
}
