package zenratra.com.centromessaggi.util;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.form.GridActivityWeb;
import zenratra.com.centromessaggi.form.MessaggioActivity;
import zenratra.com.centromessaggi.form.ReplyMessaggioActivity;
import zenratra.com.centromessaggi.types.CONSTANT;

public class EditManager {

    public static final int KEY_NEW = 0;
    public static final int KEY_EDIT = 1;

    /**
     * add item
     *
     * @param ctx        grid activity
     * @param typeReport report selected
     */
    public static void addNewItem(GridActivityWeb ctx, int typeReport) {

        switch (typeReport) {

            case CONSTANT.GESTIONE_MESSAGGI:
                ctx.startActivity(MessaggioActivity.class,true, ctx.getResources().getString(R.string.title_nuovo_messaggio));
                break;
        }
    }

    /**
     * edit item
     *
     * @param ctx          grid activity
     * @param typeReport   report selected
     * @param itemSelected item selected
     */
    public static void editItem(GridActivityWeb ctx, int typeReport, String itemSelected) {

        switch (typeReport) {

            case CONSTANT.GESTIONE_MESSAGGI:
                ctx.startActivity(ReplyMessaggioActivity.class,true, ctx.getResources().getString(R.string.title_reply_messaggio));
                break;
        }
    }

    /**
     * aggiornamento item: nessuna operazione, restituisce sempre false
     *
     * @param ctx          grid activity
     * @param key          KEY_NEW / KEY_EDIT
     * @param input        testo input da utente
     * @param typeReport   report selezionato
     * @param itemSelected testo item selezionato
     */
    public static boolean updateItem(GridActivityWeb ctx, int key, String input, int typeReport, String itemSelected, String filter) throws Exception {
        return false;
    }

}
