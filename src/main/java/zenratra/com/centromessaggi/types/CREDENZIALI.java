/*
 * Process-wide mutable user name and password, both null until some code assigns them.
 */
package zenratra.com.centromessaggi.types;

public class CREDENZIALI {
    public static String User = null;
    public static String Pwd = null;
}
