/*
 * Converts a string to its UTF-8 bytes.
 */
package zenratra.com.centromessaggi.util;

import java.nio.charset.StandardCharsets;

public class TextEncoding {

    public static byte[] GetBytes(String testo) {
        return testo.getBytes(StandardCharsets.UTF_8);
    }
}
