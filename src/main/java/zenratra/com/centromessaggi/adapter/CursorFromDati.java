/*
 * Presents CSV text as a read-only, in-memory Cursor. setDati parses a page into column names and
 * rows of strings; the move methods then set an index pos that getString and the typed getters
 * read through, with numeric getters parsing the stored string on each call. Observer,
 * notification, extras and close calls are accepted and do nothing, and every column reports the
 * string type.
 */
package zenratra.com.centromessaggi.adapter;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import zenratra.com.centromessaggi.util.CSVHelper;

import java.util.ArrayList;
import java.util.List;

public class CursorFromDati implements Cursor {
	private static final String CSV_INVALID_FORMAT = "CSV invalid format.";
	private List<String> colonne;
	private List<List<String>> dati;
	private int pos = -1;
	/**
	 * Taken from the second CSV record; it can differ from getCount, which counts only the rows in
	 * this page.
	 */
	public int TotaleRecordWeb = 0;

	public CursorFromDati() {
		colonne = new ArrayList<String>();
		dati = new ArrayList<List<String>>();
	}

	protected CursorFromDati(List<String> colonne, List<List<String>> dati) {
		this.colonne = colonne;
		this.dati = dati;
	}

	/**
	 * Expects a record of column names, then a record whose first field is an integer total, then
	 * data records until the text runs out, skipping empty ones. State is reset first, so no
	 * earlier rows survive a failure. An empty page, header or total record throws, and parseInt
	 * throws on a non-numeric total.
	 */
	public void setDati(String page) throws Exception {
		colonne = new ArrayList<String>();
		dati = new ArrayList<List<String>>();
		pos = -1;
		if (page.length() == 0)
			throw new Exception(CSV_INVALID_FORMAT);
		CSVHelper csv = new CSVHelper(page);
		colonne = csv.getFields();
		if (colonne.size() == 0)
			throw new Exception(CSV_INVALID_FORMAT);

		List<String> tot = csv.getFields();
		if (tot.size() == 0)
			throw new Exception(CSV_INVALID_FORMAT);
		TotaleRecordWeb = Integer.parseInt(tot.get(0));
		// The loop ends only when getTesto returns empty text, so it depends on each getFields
		// call consuming input.
		while (csv.getTesto().length() > 0) {
			List<String> rec = csv.getFields();
			if (rec.size() > 0) {
				dati.add(rec);
			}
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void copyStringToBuffer(int ix, CharArrayBuffer buffer) {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public byte[] getBlob(int ix) {
		return null;
	}

	@Override
	public int getColumnCount() {
		return colonne.size();
	}

	@Override
	public int getColumnIndex(String s) {
		// Case-insensitive match against the header names; the first match wins, and -1 means none
		// matched.
		int pos = -1;
		if (colonne.size() > 0) {
			for (int x = 0; x < colonne.size(); x++) {
				if (colonne.get(x).equalsIgnoreCase(s)) {
					pos = x;
					break;
				}
			}
		}
		return pos;
	}

	@Override
	public int getColumnIndexOrThrow(String s)
			throws IllegalArgumentException {
		int pos = getColumnIndex(s);
		if (pos == -1)
			throw new IllegalArgumentException("column not found.");
		return pos;
	}

	@Override
	public String getColumnName(int ix) {
		return colonne.get(ix);
	}

	@Override
	public String[] getColumnNames() {
		return colonne.toArray(new String[0]);
	}

	@Override
	public int getCount() {
		return dati.size();
	}

	@Override
	public double getDouble(int ix) {
		return Double.parseDouble(this.getString(ix));
	}

	@Override
	public Bundle getExtras() {
		return null;
	}

	@Override
	public float getFloat(int ix) {
		return Float.parseFloat(this.getString(ix));
	}

	@Override
	public int getInt(int ix) {
		return Integer.parseInt(this.getString(ix));
	}

	@Override
	public long getLong(int ix) {
		return Long.parseLong(this.getString(ix));
	}

	@Override
	public int getPosition() {
		return this.pos;
	}

	@Override
	public short getShort(int ix) {
		return Short.parseShort(this.getString(ix));
	}

	@Override
	public String getString(int ix) {
		// Reads the row at pos, so a move must first have put pos on an existing row.
		return dati.get(pos).get(ix);
	}

	@Override
	public boolean getWantsAllOnMoveCalls() {
		return false;
	}

	@Override
	public boolean isAfterLast() {
		return pos >= dati.size();
	}

	@Override
	public boolean isBeforeFirst() {
		return pos < 0;
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public boolean isFirst() {
		return pos == 0 && dati.size() > 0;
	}

	@Override
	public boolean isLast() {
		return dati.size() > 0 && pos == (dati.size() - 1);
	}

	@Override
	public boolean isNull(int ix) {
		return dati.size() > 0 && dati.get(pos).get(ix) == null;
	}

	@Override
	public boolean move(int ix) {
		// The offset is relative to the current row, and the cursor moves only if the target is
		// inside 0..count-1. For example, from row 2 of 5, move(3) stays at 2 and returns false.
		ix += pos;
		if (ix >= 0 && ix < dati.size()) {
			pos = ix;
		}
		return ix >= 0 && ix < dati.size();
	}

	@Override
	public boolean moveToFirst() {
		// Sets row 0 even when there are no rows; only the return value says whether a row can be
		// read.
		this.pos = 0;
		return dati.size() > 0;
	}

	@Override
	public boolean moveToLast() {
		if (dati.size() > 0) {
			this.pos = dati.size() - 1;
		}
		return dati.size() > 0;
	}

	@Override
	public boolean moveToNext() {
		boolean ret = false;
		if ((dati.size() - 1) > pos) {
			this.pos++;
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean moveToPosition(int rg) {
		// Stores the index as given and always returns true; ComboAdapter and GridAdapter jump
		// straight to rows this way.
		pos = rg;
		return true;
	}

	@Override
	public boolean moveToPrevious() {
		boolean ret = false;
		if (dati.size() > 0 && pos > 0) {
			this.pos--;
			ret = true;
		}
		return ret;
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public boolean requery() {
		return false;
	}

	@Override
	public Bundle respond(Bundle b) {
		return b;
	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {
	}

	@Override
	public int getType(int ix) {
		return FIELD_TYPE_STRING;
	}

	@Override
	public void setExtras(Bundle b) {
	}

	@Override
	public Uri getNotificationUri() {
		return null;
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public boolean isBold() {
		boolean ret = false;
		// The flag is the field just past the last named column. "true" or "vero" in any case
		// means bold; anything else, or a row without that field, does not.
		if (dati.size() > 0 && dati.get(pos).size() > colonne.size()) {
			String v = dati.get(pos).get(colonne.size());
			if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("vero"))
				ret = true;
		}
		return ret;
	}
}
