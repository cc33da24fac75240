package zenratra.com.centromessaggi.util;

import java.io.File;

/**
 * In the file lists a folder is a path that ends with the separator.
 */
public class FileSystemHelper {

    public static String addDirSep(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static boolean isDirectory(String path) {
        return path.endsWith(File.separator);
    }

    public static String getNameFile(String path) {
        String p = isDirectory(path) ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf(File.separatorChar) + 1);
    }
}
