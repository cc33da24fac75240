/*
 * Base activity for report grids that carries the page number, report type, filter, selected item
 * and title through Intent extras. getArgs runs in onCreate and copies each extra that is present
 * into its field; missing keys keep the defaults of page 0, type 0 and empty strings. If the title
 * ends up non-empty it becomes the window title. The static startActivity sends only the report
 * type and title. The instance overloads also forward the current page and filter, plus the
 * selection when asked.
 */
package zenratra.com.centromessaggi.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GridActivityBase extends Activity {
	static final String KEY_PAGINA="pag";
	static final String KEY_TYPE_REPORT="type";
	static final String KEY_FILTER="filter";
	static final String KEY_SELECTED="sel";
	static final String KEY_TITLE="title";
	protected String ItemSelected="";
	protected int PagCorrente=0;
    protected int TypeReport=0;
    protected String filter="";
    protected String titolo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
        // An empty title leaves the activity's default title in place.
        if (titolo.length()>0) setTitle(titolo);
    }
    
    /**
     * Sends no page, filter or selection, so the new activity starts from its defaults for those.
     */
    public static void startActivity(Context ctx,Class<?> cls,int TypeReport,String titolo) {
        Intent intent=new Intent(ctx,cls);
        intent.putExtra(KEY_TYPE_REPORT,TypeReport);
        intent.putExtra(KEY_TITLE, titolo);
  	    ctx.startActivity(intent);
    }
            
    
    public void startActivity(Class<?> cls,boolean seleziona) {
    	// Reuses this activity's own title for the next one.
    	startActivity(cls,seleziona,titolo);
    }

    public void startActivity(Class<?> cls,boolean seleziona,String mTitolo) {
        Intent intent=new Intent(this,cls);
        intent.putExtra(KEY_PAGINA,PagCorrente);
        intent.putExtra(KEY_TYPE_REPORT,TypeReport);
        intent.putExtra(KEY_FILTER,filter);
        intent.putExtra(KEY_TITLE, mTitolo);
        // Sends the selection only when seleziona is true; otherwise the target's ItemSelected
        // stays "".
        if (seleziona) intent.putExtra(KEY_SELECTED,ItemSelected);
        startActivity(intent);
    }

    private void getArgs() {   
        Intent msg=getIntent();
        if (msg !=null) {
            Bundle bag=msg.getExtras();
            if (bag !=null) {
                // The containsKey checks keep the field defaults for extras that were never sent.
                if (bag.containsKey(KEY_PAGINA)) PagCorrente=bag.getInt(KEY_PAGINA);
                if (bag.containsKey(KEY_TYPE_REPORT)) TypeReport=bag.getInt(KEY_TYPE_REPORT);
                if (bag.containsKey(KEY_FILTER)) filter=bag.getString(KEY_FILTER);
                if (bag.containsKey(KEY_SELECTED)) ItemSelected=bag.getString(KEY_SELECTED);
                if (bag.containsKey(KEY_TITLE)) titolo=bag.getString(KEY_TITLE);
            }
        }
    }
    

}
