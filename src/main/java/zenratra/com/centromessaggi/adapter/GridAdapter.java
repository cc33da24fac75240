/*
 * Lays out one page of a cursor as a flat grid of text cells: a header row of column names, then
 * up to ItemsPerPagina data rows. Cursor column 0 holds the row id and is never shown. GetRiga and
 * GetColonna turn a cell position into a cursor row and column, and the selector's id decides
 * which row is highlighted.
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
import zenratra.com.centromessaggi.contract.IItemSelected;
import zenratra.com.centromessaggi.util.FormatterUtil;

public class GridAdapter extends BaseAdapter {
	private int PagCorrente = 0;
	private int ItemsPerPagina = 20;
	public Cursor cr = null;
	private Context ctx = null;
	private int colGriglia = 0;

	private IItemSelected ObjSel = null;

	public GridAdapter(Context context, int ItemsPerPagina, Cursor c,
			IItemSelected sel, int pagina) {
		this.cr = c;
		this.ctx = context;
		// Visible columns, meaning all but the id column.
		this.colGriglia = cr.getColumnCount() - 1;
		this.ObjSel = sel;
		this.PagCorrente = pagina;
		this.ItemsPerPagina = ItemsPerPagina;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			LayoutInflater lv = LayoutInflater.from(ctx);
			v = lv.inflate(R.layout.cella, null);

		}
		if (pos >= colGriglia) {
			writeRowDati(pos, v);
		} else {
			// Sono le colonne
			((TextView) v).setText(String.valueOf(cr.getColumnName(GetColonna(pos))));
			v.setBackgroundResource(R.drawable.gridtem_alternate);
		}

		return v;
	}

	protected void writeRowDati(int pos, View v) {
		((TextView) v).setText(String.valueOf(getItem(pos)));
		((TextView) v).setHeight(35);
		long id = getItemId(pos);
		// An empty selected id means no selection; otherwise it is parsed and compared with the
		// row's id from column 0.
		if (ObjSel.getIdSelected().length() > 0
				&& Integer.valueOf(ObjSel.getIdSelected()) == id) {
			v.setBackgroundResource(R.drawable.griditem_selected);
		} else {
			if (GetRiga(pos) % 2 == 0)
				v.setBackgroundResource(R.drawable.gridrow);

			else
				v.setBackgroundResource(R.drawable.gridtem_alternate);

		}

	}

	@Override
	public int getCount() {
		// Adds one row for the header: with 45 rows, 20 per page and page 2, 5 rows remain, so 3
		// visible columns give 18 cells.
		return (getRigheDaElaborare() + 1) * colGriglia;
	}

	private int getRigheDaElaborare() {
		int ret = cr.getCount() - (PagCorrente * ItemsPerPagina);
		if (ret > ItemsPerPagina)
			ret = ItemsPerPagina;
		return ret;
	}

	private int GetRiga(int pos) {
		int ret = -1;
		if (pos >= colGriglia)
			ret = (pos - colGriglia) / colGriglia;
		if (ret >= 0) {
			if (PagCorrente > 0) {
				ret += (PagCorrente * ItemsPerPagina);
			}
		}
		return ret;
	}

	@Override
	public Object getItem(int pos) {
		String ret;
		int ix = GetColonna(pos);
		int rg = GetRiga(pos);
		if (rg >= 0) {
			cr.moveToPosition(rg);
			String c = cr.getColumnName(ix);
			ret = FormatterUtil.getField(cr.getString(ix), c);
		} else {
			ret = cr.getColumnName(ix);
		}
		return ret;
	}

	@Override
	public long getItemId(int pos) {
		int ret = -1;
		int rg = GetRiga(pos);

		if (rg >= 0) {
			cr.moveToPosition(rg);
			ret = cr.getInt(0);
		}
		return ret;

	}

	private int GetColonna(int pos) {
		// The +1 skips the id column, so with 2 visible columns position 5 maps to 5 % 2 + 1 = 2.
		int ret = pos % colGriglia + 1;
		return ret;
	}
}
