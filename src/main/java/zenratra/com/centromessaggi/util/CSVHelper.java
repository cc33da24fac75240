/*
 * Splits delimited text one record at a time: each getFields call reads fields up to the next row
 * separator and then cuts that record from the stored text, so callers repeat it until getTesto is
 * empty. Inside double quotes, separators and line breaks are kept and a doubled quote stands for
 * one quote.
 */
package zenratra.com.centromessaggi.util;

import java.util.ArrayList;
import java.util.List;

public class CSVHelper {
    private String testo;
    private char delimTesto='"';
    private char sepCampo;
    private char sepRiga;

    public CSVHelper(String testo, char sepCampo, char sepRiga) {
        this.setTesto(testo);
        this.sepCampo = sepCampo;
        this.sepRiga = sepRiga;
    }

    public CSVHelper(String testo) {
        this(testo,';','\n');
    }

    /**
     * restituisce la lista dei campi trovati
     * @return lista dei campi
     * @throws Exception
     */
    public List<String> getFields() throws Exception {
        String cmp = "";
        boolean isTxt = false;
        ArrayList<String> ret = new ArrayList<String>();
        int lx = testo.length();
        int ixRes = 0;
        for (int x  = 0; x < lx ; x++) {
            char c = testo.charAt(x);
            ixRes = x + 1;
            if (c == delimTesto) {
                if (!isTxt)
                    isTxt = true;
                else {
                    int posSuc = x + 1;
                    if (posSuc < lx && testo.charAt(posSuc) == delimTesto) {
                        cmp += c;
                        x = posSuc;
                    } else
                        isTxt = false;
                }
                continue;
            }
            if (isTxt) {
                cmp += c;
                continue;
            }
            if (c == sepCampo) {
                ret.add(cmp);
                cmp = "";
                continue;
            }
            if (c == sepRiga)
                break;
            // Outside quotes, control characters such as a carriage return before the newline are
            // dropped.
            if (c < ' ')
                continue;
            cmp += c;
        }
        // An unclosed quote throws before the stored text is trimmed, so a retry reads the same
        // record again.
        if (isTxt )
            throw new Exception("CSV invalid format.");

        // An empty last field is not added, so "a;b;" gives [a, b] while "a;;" gives [a, ""].
        if (cmp.length() > 0)
            ret.add(cmp);
        if (ixRes  < lx)
            testo = testo.substring(ixRes);
        else
            testo = "";
        return ret;
    }

    public String getTesto() {
        return testo;
    }

    private void setTesto(String testo) {
        this.testo = testo;
    }
}
