/*
 * Same cursor-backed list as a combo, but with an extra first entry showing the caller's label
 * with id -1, so every cursor row sits one position lower.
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

public class ComboAdapterAll extends BaseAdapter {
	String LabelAll = "";
	Cursor cr = null;
	Context ctx = null;

	public ComboAdapterAll(Context context, Cursor c, String labelall) {
		cr = c;
		ctx = context;
		LabelAll = labelall;
	}

	public int getCount() {
		// One more than the cursor rows for the leading entry: with rows of ids 7 and 9, position
		// 0 is the label (id -1), 1 is id 7 and 2 is id 9.
		return cr.getCount() + 1;
	}

	public Object getItem(int pos) {
		String r = LabelAll;
		if (pos > 0) {
			cr.moveToPosition(pos - 1);
			r = cr.getString(1);
		}
		return r;
	}

	public long getItemId(int pos) {
		long r = -1;
		if (pos > 0) {
			cr.moveToPosition(pos - 1);
			r = cr.getLong(0);
		}
		return r;
	}

	/**
	 * Goes through getItemId, so asking for -1 finds the leading entry at 0, while an unknown id
	 * gives -1.
	 */
	public int getPosId(long id) {
		int pos = -1;
		for (int x = 0; x < getCount(); x++) {
			long r = getItemId(x);
			if (r == id) {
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
