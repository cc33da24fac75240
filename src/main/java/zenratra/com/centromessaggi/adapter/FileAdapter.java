/*
 * Shows file system paths for a browser screen, one row per path string. Each row gets an icon for
 * a directory, a ".." parent link or a plain file (with its size), and the row matching the
 * selector's current id gets the selected background. setDati replaces the list and the selector
 * without notifying the view.
 */
package zenratra.com.centromessaggi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IItemSelected;
import zenratra.com.centromessaggi.util.FileHelper;
import zenratra.com.centromessaggi.util.FileSystemHelper;

import java.io.File;
import java.util.List;

public class FileAdapter extends BaseAdapter {
	List<String> buffer = null;
	Context ctx = null;
	IItemSelected obj = null;

	public FileAdapter(Context context, List<String> dati, IItemSelected obj) {
		ctx = context;
		setDati(dati, obj);
	}

	public void setDati(List<String> dati, IItemSelected obj) {
		buffer = dati;
		this.obj = obj;
	}

	public int getCount() {
		return buffer.size();
	}

	public Object getItem(int pos) {
		return buffer.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View v, ViewGroup vg) {
		if (v == null) {
			LayoutInflater lv = LayoutInflater.from(ctx);
			v = lv.inflate(R.layout.item_row, null);
		}
		String el = (String) getItem(pos);
		ImageView img = (ImageView) v.findViewById(R.id.imgItem);
		TextView txt = (TextView) v.findViewById(R.id.lblItem);
		// Compares the whole path string with the selected id, so only an exact path match is
		// highlighted.
		if (el.equals(obj.getIdSelected())) {
			v.setBackgroundResource(R.drawable.sfondo_selected);
		} else
			v.setBackgroundResource(R.drawable.sfondo_item);

		String size = "";
		if (FileSystemHelper.isDirectory(el)) {
			img.setImageDrawable(ctx.getResources().getDrawable(R.drawable.dir));
		} else if (FileSystemHelper.getNameFile(el).equals("..")) {
			img.setImageDrawable(ctx.getResources().getDrawable(
					R.drawable.dirup));
		} else {
			img.setImageDrawable(ctx.getResources().getDrawable(R.drawable.file));
			// The size follows a tab so it sits after the name on the same label.
			size = "\t" + FileHelper.getSizeFile(new File(el));
		}
		// The app's private files directory, with its separator added, shows a resource label
		// instead of its name; other rows show the name, taken after the size text has been
		// appended to the path.
		if (el.equals(FileSystemHelper.addDirSep(ctx.getFilesDir()
				.getAbsolutePath())))
			txt.setText(ctx.getResources().getString(R.string.cartella_dati));
		else
			txt.setText(FileSystemHelper.getNameFile(el + size));
		return v;
	}

}
