/*
 * Robolectric tests for the list adapters, the crypto helper and the CSV cursor, run against the
 * application context. righe builds an in-memory cursor with ID, Nome and Data columns, and cella
 * renders one adapter position to read its text, so each test checks what a row would display. The
 * cursor test also covers the header line, the total count, the bold flag and the errors raised on
 * malformed input.
 */
package zenratra.com.centromessaggi.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.Arrays;

import zenratra.com.centromessaggi.types.CoppiaValori;
import zenratra.com.centromessaggi.util.CryptoHelper;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static MatrixCursor righe(int n) {
        MatrixCursor c = new MatrixCursor(new String[] {"ID", "Nome", "Data"});
        // Row i has ID i*10 and a date ending in i % 9 + 1, so row 21 gets 20240104 and row 25
        // gets 20240108.
        for (int i = 1; i <= n; i++) c.addRow(new Object[] {i * 10, "riga" + i, "2024010" + (i % 9 + 1)});
        return c;
    }

    private static String cella(android.widget.BaseAdapter adp, int pos) {
        // A null recycled view makes the adapter inflate a fresh view, which the test expects to
        // be a TextView.
        return ((TextView) adp.getView(pos, null, null)).getText().toString();
    }

    @Test
    public void gridAdapterMostraLaSecondaPaginaSenzaLaColonnaId() {
        // Page size 20 with page index 1 over 25 rows selects rows 21 to 25.
        GridAdapter adp = new GridAdapter(ctx, 20, righe(25), () -> "", 1);
        // 12 is 2 header cells plus 5 rows of 2 visible columns, since ID is not shown.
        assertEquals(12, adp.getCount());
        assertEquals("Nome", cella(adp, 0));
        assertEquals("Data", cella(adp, 1));
        assertEquals("riga21", cella(adp, 2));
        // Row 21's 20240104 is shown in dd/MM/yyyy form.
        assertEquals("04/01/2024", cella(adp, 3));
        assertEquals("riga25", cella(adp, 10));
        // Position 11 is the last cell of row 25, whose ID is 250, so a cell reports its row's ID.
        assertEquals(250, adp.getItemId(11));
    }

    @Test
    public void leComboTrovanoLaPosizioneDallId() {
        ComboAdapter combo = new ComboAdapter(ctx, righe(3));
        // ID 30 is row 3 at position 2, and an unknown ID gives -1.
        assertEquals(2, combo.getPosId(30));
        assertEquals(-1, combo.getPosId(99));
        assertEquals("riga3", cella(combo, 2));
        ComboAdapterAll tutte = new ComboAdapterAll(ctx, righe(3), "Tutte");
        // ComboAdapterAll adds a leading entry with the given label and ID -1, which shifts every
        // row down by one.
        assertEquals(4, tutte.getCount());
        assertEquals(0, tutte.getPosId(-1));
        assertEquals(3, tutte.getPosId(30));
        assertEquals(-1, tutte.getPosId(99));
        assertEquals("Tutte", cella(tutte, 0));
    }

    @Test
    public void parameterAdapterMostraNomeEValore() {
        CoppiaValori data = new CoppiaValori();
        data.Nome = "Data";
        data.Valore = "20240315";
        CoppiaValori user = new CoppiaValori();
        user.Nome = "Utente";
        user.Valore = "anna";
        ParameterAdapter adp = new ParameterAdapter(ctx, Arrays.asList(data, user));
        assertEquals(4, adp.getCount());
        assertEquals("Data:", cella(adp, 0));
        assertEquals("15/03/2024", cella(adp, 1));
        assertEquals("Utente:", cella(adp, 2));
        assertEquals("anna", cella(adp, 3));
    }

    @Test
    public void cryptoHelperCifraDecifraEHash() throws Exception {
        byte[] cifrato = CryptoHelper.Cripta("segreta", "testo riservato");
        assertFalse(new String(cifrato, "UTF-8").contains("riservato"));
        assertEquals("testo riservato", new String(CryptoHelper.DeCripta("segreta", cifrato), "UTF-8"));
        boolean diverso;
        try {
            // A wrong password must either throw or return different bytes, and both outcomes
            // pass.
            diverso = !Arrays.equals("testo riservato".getBytes("UTF-8"), CryptoHelper.DeCripta("altra", cifrato));
        } catch (Exception e) {
            diverso = true;
        }
        assertTrue(diverso);
        // Two encryptions of the same text with the same password must differ.
        assertFalse(Arrays.equals(cifrato, CryptoHelper.Cripta("segreta", "testo riservato")));
        // The expected value is the SHA-256 digest of "abc". Signum 1 keeps BigInteger positive,
        // and %064x restores any leading zeros.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                String.format("%064x", new BigInteger(1, CryptoHelper.GetHash("abc"))));
    }

    @Test
    public void cursorFromDatiLeggeIlCsvDelServer() throws Exception {
        CursorFromDati cr = new CursorFromDati();
        // The header line comes first, then the total count 7, then the rows. The quoted field
        // holds ';' and doubled quotes, and the blank line is skipped. The extra true field makes
        // the first row bold, and the second row lacks it.
        cr.setDati("ID;Data;Mittente;Oggetto\n7\n3;20240101;anna;\"a;b \"\"c\"\"\";true\n\n2;20231231;luca;x\n");
        assertEquals(7, cr.TotaleRecordWeb);
        assertEquals(2, cr.getCount());
        // Column lookup ignores case.
        assertEquals(2, cr.getColumnIndex("mittente"));
        // Like a database cursor, it starts before the first row.
        assertTrue(cr.moveToNext());
        assertEquals("3", cr.getString(0));
        assertTrue(cr.moveToFirst());
        assertEquals("a;b \"c\"", cr.getString(3));
        assertTrue(cr.isBold());
        assertTrue(cr.moveToNext());
        assertEquals(2, cr.getLong(0));
        assertFalse(cr.isBold());
        assertFalse(cr.moveToNext());
        assertArrayEquals(new String[] {"ID", "Data", "Mittente", "Oggetto"}, cr.getColumnNames());

        // Empty input throws and leaves no rows.
        assertThrows(Exception.class, () -> cr.setDati(""));
        assertEquals(0, cr.getCount());
        // A quoted field left open at the end of the input is an error.
        assertThrows(Exception.class, () -> cr.setDati("ID;Data\n1\n1;\"aperto\n"));
        // The second line must be a number.
        assertThrows(NumberFormatException.class, () -> cr.setDati("ID;Data\nmolti\n"));
        assertThrows(IllegalArgumentException.class, () -> cr.getColumnIndexOrThrow("Nessuna"));
    }
}
