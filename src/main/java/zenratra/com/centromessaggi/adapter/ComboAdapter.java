/*
 * Feeds a dropdown-style list from a cursor whose column 0 holds a numeric id and column 1 the
 * shown text. Each accessor repositions the shared cursor before reading, so the cursor's position
 * afterwards is whatever the last call left.
 */
package zenratra.com.centromessaggi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;

public class ComboAdapter extends BaseAdapter {
	Cursor cr = null;
	Context ctx = null;

	public ComboAdapter(Context context, Cursor c) {
		cr = c;
		ctx = context;
	}

	public int getCount() {
		return cr.getCount();
	}

	public Object getItem(int pos) {
		cr.moveToPosition(pos);
		return cr.getString(1);
	}

	public long getItemId(int pos) {
		cr.moveToPosition(pos);
		return cr.getLong(0);
	}

	/**
	 * Scans rows in order and returns the first position whose id matches, or -1 when none does or
	 * the cursor is empty.
	 */
	public int getPosId(long id) {
		int pos = -1;
		for (int x = 0; x < getCount(); x++) {
			cr.moveToPosition(x);
			if (cr.getLong(0) == id) {
				pos = x;
				break;
			}
		}
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View v, ViewGroup vg) {
		if (v == null) {
			LayoutInflater lv = LayoutInflater.from(ctx);
			v = lv.inflate(R.layout.cella, null);
		}

		((TextView) v).setText(getItem(pos).toString());
		return v;
	}

}
