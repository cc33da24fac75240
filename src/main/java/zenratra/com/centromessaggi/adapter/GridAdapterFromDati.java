/*
 * Shows a cursor as a flat grid of text cells, one header row of column names followed by one row
 * per cursor record, hiding the cursor's first column. Each cell position is split into a row and
 * a column. The first colGriglia positions give header row -1, and every later run of colGriglia
 * positions is one cursor record. getItem, getBold and getItemId all move the one shared cursor to
 * the record they need before reading it, so the cursor's position changes on every call. The cell
 * background shows the selected row, taken from IItemSelected, or else alternating stripes.
 */
package zenratra.com.centromessaggi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IItemSelected;
import zenratra.com.centromessaggi.util.FormatterUtil;

public class GridAdapterFromDati extends BaseAdapter {
    public CursorFromDati cr=null;
    private Context ctx=null;
    private int colGriglia=0;
    private IItemSelected ObjSel=null;

    public GridAdapterFromDati(Context mCtx, CursorFromDati c, IItemSelected mObjSel) {
    	cr=c;
    	ctx=mCtx;  //deve avere la colonna ID con chiave primaria
    	// Counts the visible columns: every cursor column except index 0, which holds the numeric
    	// id read by getItemId.
    	colGriglia= cr.getColumnCount()-1;  //nn devo scrivereil campo id per ora
        ObjSel=mObjSel;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int pos, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(ctx).inflate(R.layout.cella, null);
        }
        // Positions below colGriglia make up the header row, where GetRiga returns -1.
        if (pos>=colGriglia) { //dati ho finito le intestazioni
            writeRowDati(pos,v);
        }
        else  //intestazioni di colonna
        {
        	((TextView) v).setText(String.valueOf(cr.getColumnName(GetColonna(pos))));
            ((TextView) v).setTypeface(null, Typeface.NORMAL);
        	v.setBackgroundResource(R.drawable.gridtem_alternate); 
        }
        return v;
    }
    
    protected void writeRowDati(int pos, View v){
        ((TextView)v).setText(String.valueOf(getItem(pos)));
        ((TextView)v).setHeight(35);
        long id=getItemId(pos);
        boolean grs=getBold(pos);
        if (grs)
        	((TextView) v).setTypeface(null, Typeface.BOLD);
        else
        	((TextView) v).setTypeface(null, Typeface.NORMAL);
        // Selection wins over striping: the selected id text is parsed as an integer and compared
        // with column 0 of this cell's record; an empty selection skips the comparison.
        if ((ObjSel.getIdSelected().length()>0) && (Integer.valueOf(ObjSel.getIdSelected())==id)) {
        	v.setBackgroundResource(R.drawable.griditem_selected);
        }
        else if ((GetRiga(pos) % 2)==0){
        	v.setBackgroundResource(R.drawable.gridrow);
        }
        else{
        	v.setBackgroundResource(R.drawable.gridtem_alternate);
        }
    }

    @Override
    public int getCount() {
        // One extra row holds the headers, so 4 records with 2 visible columns give (4+1)*2 = 10
        // cells.
        return (getRigheDaElaborare()+1)*colGriglia;
    }
	
    private int getRigheDaElaborare() {
        int ret=cr.getCount();
        return ret;
    }
	
    private  int GetRiga(int pos){
        int ret=-1;
        if (pos>=colGriglia){
        	// With colGriglia 2, position 5 gives row (5-2)/2 = 1 and column (5%2)+1 = 2.
        	ret=(pos-colGriglia)/colGriglia;  
        }
        return ret;
    }
	
    @Override
    public Object getItem(int pos) {
    	int ix=GetColonna(pos);
        int rg=GetRiga(pos);
        String ret;
        if (rg>=0)  {
        	// Repositions the shared cursor, so any reader must move it again before reading.
        	cr.moveToPosition(rg);
        	ret= FormatterUtil.getField(cr.getString(ix),cr.getColumnName(ix));
        }else	ret= cr.getColumnName(ix);
        return ret;
    }

    public boolean getBold(int pos) {
    	boolean ret=false;
        int rg=GetRiga(pos);
        if (rg>=0)  {
        	cr.moveToPosition(rg);
        	ret=cr.isBold();
        	}
        return ret;
    }
    
    @Override
    public long getItemId(int pos) {
        int ret=-1;
        int rg=GetRiga(pos);
        if (rg>=0)  {
        	cr.moveToPosition(rg);
        	ret=cr.getInt(0);
        }
        return ret;
    }

    private int GetColonna(int pos) {
        // Adds 1 to skip the id at cursor index 0, so visible column 0 reads cursor column 1.
        int ret=(pos % colGriglia)+1; //aggiungo 1 x l'ID
        return ret;
    }	
	

}
