/*
 * Serializable name and value pair whose fields start as empty strings rather than null.
 */
package zenratra.com.centromessaggi.types;

import java.io.Serializable;

public class CoppiaValori implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Nome = "";
    public String Valore = "";
}
