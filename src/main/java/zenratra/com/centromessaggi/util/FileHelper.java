package zenratra.com.centromessaggi.util;

import android.content.Context;

import zenratra.com.centromessaggi.types.DatiContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the saved data (the credentials) in a file of the app's private folder.
 */
public class FileHelper {

    private static final String FILE_DATI = "dati.bin";

    /**
     * @return the saved container, or null when nothing was saved yet
     */
    public static DatiContainer getDati(Context ctx) throws Exception {
        File f = new File(ctx.getFilesDir(), FILE_DATI);
        if (!f.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (DatiContainer) in.readObject();
        }
    }

    public static void salvaDati(Context ctx, DatiContainer dati) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput(FILE_DATI, Context.MODE_PRIVATE))) {
            out.writeObject(dati);
        }
    }

    public static String getSizeFile(File f) {
        return String.valueOf(f.length());
    }
}
