/*
 * Starts the app's launcher activity without a device and dumps its first screen. Native graphics
 * mode makes drawing the window produce real pixels for the saved picture. stampa walks the view
 * tree depth first and prints only views that have app-defined IDs.
 */
package zenratra.com.centromessaggi.form;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start of the app here: mvn -q test -Dtest=Avvio starts MainActivity as the launcher would,
 * prints the views of its screen and writes its picture to target/avvio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {

    @Test
    public void avvia() throws Exception {
        // The launch intent comes from the manifest. asSubclass throws ClassCastException if the
        // launcher activity isn't a MainActivity.
        Intent lancio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenratra.com.centromessaggi");
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(lancio.getComponent().getClassName()).asSubclass(MainActivity.class), lancio)
                .setup().get();
        System.out.println("Title: " + main.getTitle());
        View radice = main.getWindow().getDecorView();
        stampa(radice.findViewById(android.R.id.content));
        // Width and height are non-zero only after layout, and createBitmap throws on zero.
        Bitmap foto = Bitmap.createBitmap(radice.getWidth(), radice.getHeight(), Bitmap.Config.ARGB_8888);
        radice.draw(new Canvas(foto));
        try (FileOutputStream out = new FileOutputStream("target/avvio.png")) {
            foto.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/avvio.png");
    }

    private static void stampa(View v) {
        // App resource IDs have 0x7f as their top byte, for example 0x7f0a0012 >>> 24 is 0x7f, so
        // framework views are skipped.
        if (v.getId() > 0 && v.getId() >>> 24 == 0x7f) {
            String riga = v.getResources().getResourceEntryName(v.getId()) + " (" + v.getClass().getSimpleName() + ")";
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                // Empty fields print their hint instead, so blank inputs are still identified.
                riga += t.getText().length() > 0 ? " text \"" + t.getText() + "\"" : " hint \"" + t.getHint() + "\"";
            }
            if (v instanceof CompoundButton) riga += ((CompoundButton) v).isChecked() ? " checked" : " unchecked";
            System.out.println(riga);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stampa(((ViewGroup) v).getChildAt(i));
    }
}
