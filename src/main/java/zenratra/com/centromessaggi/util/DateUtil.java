/*
 * Wraps a java.util.Date and converts it between dd/MM/yyyy text, yyyyMMdd integers and a
 * #yyyy-MM-dd# export form. Constructors take the current time, a Date, an eight-digit integer or
 * dd/MM/yyyy text; the getters expose the deprecated Date fields, so years count from 1900 and
 * months from zero.
 */
package zenratra.com.centromessaggi.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    protected Date _data;


    public DateUtil() {
        _data = Calendar.getInstance().getTime();
    }

    public DateUtil(Date d) {
        _data = d;
    }

    /**
     * The digits split into year, month and day; a year Y goes to getDate as Y - 1900, and getDate
     * lowers the 1-based month by one. Any value that is not eight digits long throws.
     */
    public DateUtil(int iso) throws Exception {
        String d = String.valueOf(iso).trim();

        if (d.length() != 8)
            throw new Exception("Invalid data format.");

        int anno = Integer.valueOf(d.substring(0,4));
        int mese = Integer.valueOf(d.substring(4,6));
        int giorno = Integer.valueOf(d.substring(6,8));
        _data = getDate(anno - 1900, mese, giorno);
    }

    public DateUtil(String data) throws Exception {
          SimpleDateFormat f = getFormatterITA();
          // parse throws ParseException when the text does not start with a date in this form;
          // default lenient parsing rolls over values such as day 32 into the next month.
          _data = f.parse(data);
    }


//------------------------------------------------------------------------------------------------------------
// Istance public method
//------------------------------------------------------------------------------------------------------------

    public String GetDateStringITA() { return GetDateStringITA(_data);  }

    public int GetDateISO() { return GetDateISO(_data); }

    @Override
    public String toString() { return GetDateStringITA(); }


//------------------------------------------------------------------------------------------------------------
// Static public method
//------------------------------------------------------------------------------------------------------------

    public static String GetDateStringITA(Date dt) {
        SimpleDateFormat f = getFormatterITA();
        return f.format(dt);
    }

    public static int GetDateISO(Date dt) {
        SimpleDateFormat f = getFormatterISO();
        // Yields the same number the integer constructor accepts, so GetDateISO on new DateUtil(n)
        // returns n for a valid date.
        return Integer.valueOf(f.format(dt));
    }

    /**
     * anno must already be years since 1900 and mese 1-based, because getDate offsets only the
     * month.
     */
    public static String GetDateStringITA(int anno, int mese, int giorno) { return GetDateStringITA(getDate(anno,mese,giorno));  }

//------------------------------------------------------------------------------------------------------------
// Helper method
//------------------------------------------------------------------------------------------------------------

    protected static SimpleDateFormat getFormatterITA() { SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy"); return f; }

    protected static SimpleDateFormat getFormatterISO() { SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd"); return f; }

    protected static Date getDate(int anno, int mese, int giorno) {  return new Date(anno,mese - 1,giorno); }

//------------------------------------------------------------------------------------------------------------
// Properties
//------------------------------------------------------------------------------------------------------------

    public int getYear() { return _data.getYear();}

    public int getMonth () { return _data.getMonth(); }

    public int getDate() { return _data.getDate(); }

    public String GetDateExportCSV() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return "#"+f.format(_data) + "#" ;
    }

}
