/*
 * Serializable holder for a list of name-value pairs; the list starts empty, not null.
 */
package zenratra.com.centromessaggi.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatiContainer implements Serializable  {
    static final long serialVersionUID = 1L;
    public List<CoppiaValori> dati = new ArrayList<CoppiaValori>();
}
