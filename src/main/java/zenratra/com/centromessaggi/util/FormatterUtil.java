package zenratra.com.centromessaggi.util;

/**
 * The text that a grid shows for a value of a column.
 */
public class FormatterUtil {

    /**
     * In the column "Data" a yyyyMMdd date shows as dd/MM/yyyy; any other value shows as it is.
     */
    public static String getField(String value, String columnName) {
        if (columnName.equalsIgnoreCase("Data")) {
            try {
                return new DateUtil(Integer.parseInt(value)).GetDateStringITA();
            } catch (Exception e) {
                return value;
            }
        }
        return value;
    }
}
