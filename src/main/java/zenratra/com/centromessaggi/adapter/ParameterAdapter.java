/*
 * Shows a list of name/value pairs as a two-column grid, with each pair taking two cells in a row.
 * An even position shows the pair's name followed by a colon. An odd position shows the value as
 * formatted by FormatterUtil.getField for that name. Name cells and value cells take different
 * backgrounds, and item ids are always -1.
 */
package zenratra.com.centromessaggi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.types.CoppiaValori;
import zenratra.com.centromessaggi.util.FormatterUtil;

import java.util.List;

public class ParameterAdapter extends BaseAdapter {
    private Context ctx=null;
    private final int colGriglia=2;
    private List<CoppiaValori> dati = null;

    public ParameterAdapter(Context mCtx, List<CoppiaValori> mDati) {
    	ctx=mCtx;
        dati = mDati;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int pos, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(ctx).inflate(R.layout.cellaparam, null);
        }
        writeRowDati(pos,v);
        return v;
    }

    @Override
    public Object getItem(int pos) {
        return getItemValue(pos,GetColonna(pos));
    }
	
    @Override
    public int getCount() {
        // Two cells per pair, so 3 pairs give 6 positions.
        return (getRigheDaElaborare()*colGriglia);
    }

    @Override
    public long getItemId(int pos) {
        return -1;
    }

    private void writeRowDati(int pos, View v){
        ((TextView)v).setText(String.valueOf(getItem(pos)));
        // Odd positions are value cells and get gridrow, while even name cells get the alternate
        // drawable.
        if ((pos % 2)!=0){
        	v.setBackgroundResource(R.drawable.gridrow);
        }
        else{
        	v.setBackgroundResource(R.drawable.gridtem_alternate);
        }
    }	
	
    private int getRigheDaElaborare() {
        return dati.size();
    }
	
    private int GetRiga(int pos){
        // Position 5 maps to pair 2, and (5%2)+1 = 2 makes it that pair's value cell.
        int ret=pos /2;   // x 2 colonne per riga
        return ret;
    }
	
    private Object getItemValue(int pos,int ix) {
        int rg=GetRiga(pos);
        CoppiaValori va=dati.get(rg);
        String ret;
        // Column 1 comes from an even position, so it shows the name.
        if (ix==1) ret= va.Nome + ":";
        else ret= FormatterUtil.getField(va.Valore,va.Nome);
        return ret;
    }

    private int GetColonna(int pos) {
        int ret=(pos % 2)+1;
        return ret;
    }  //colonne va da 1

}
