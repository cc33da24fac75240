/*
 * Holds shared constants: result strings, ASP page paths, credential keys, request parameter names
 * and values, and the report type for message management.
 */
package zenratra.com.centromessaggi.types;

public class CONSTANT {
    /**
     * Report type that CallerManager passes to GridActivityBase.startActivity and that
     * EditManager.addNewItem and editItem switch on.
     */
    public static final int GESTIONE_MESSAGGI =100;
    public static final String LOGON_OK = "OK";
    public static final String LOGON_ERROR = "ERROR";
    public static final String READ_ERROR = "ERROR READ";
    public static final String ACCESSO_NEGATO = "ACCESS DENIED";
    public static final String ERR_INVIO = "SEND ERROR";
    public static final String ERR_DEST_INESISTENTE = "ERROR DEST";

    /**
     * Paths start with a slash and carry no host, so callers join them to a base URL, as Servizio
     * does with url_server.
     */
    public static final String PAGE_LOGON="/android/msg/logon.asp";
    public static final String PAGE_GETMSG="/android/msg/getmsg.asp";
    public static final String PAGE_ADDMSG="/android/msg/add_msg.asp";

    public static final String KEY_USER = "USER";
    public static final String KEY_PSW = "PWD";

    public static final String QRY_USER = "user";
    public static final String QRY_PWD = "pass";
    public static final String QRY_PAG = "pg";
    public static final String QRY_ID = "IDParent";
    public static final String QRY_MESSAGGIO = "Messaggio";
    public static final String QRY_OGGETTO = "Oggetto";
    public static final String QRY_NOME = "Nome";
    public static final String QRY_MAX_PG = "mxpg";
    public static final String QRY_OP = "op";
    public static final String QRY_GET_MSG = "get";
    public static final String QRY_GET_MSG_CSV = "get_csv";
    public static final String QRY_GET_ELENCO = "msg";
    public static final String QRY_DEL = "del";
    public static final String QRY_GET_DEST = "dest";

    /**
     * Already carries a query string with a percent-encoded parameter, so any further parameter
     * must be joined with an ampersand.
     */
    public static final String PAGE_NEW_UTENTE="/mercatino/registra_ute.asp?oldurl=%2F";

}
