/*
 * Shows the server's message list as a paged grid and sends list, view and delete requests to the
 * server's message page. Each action goes through reloadGriglia, which opens a wait dialog and
 * calls execRequest with a key. HttpRequestHelper later calls webPageResult with the same key.
 * That method closes the dialog, screens the reply with gestoreErrore, and then loads the grid,
 * refreshes it after a delete or shows the message text. enableControlli turns the record total
 * into the page label and the button states, and ItemSelected links a grid click to the item
 * buttons.
 */
package zenratra.com.centromessaggi.form;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.adapter.CursorFromDati;
import zenratra.com.centromessaggi.adapter.GridAdapterFromDati;
import zenratra.com.centromessaggi.contract.IDialogConfirm;
import zenratra.com.centromessaggi.contract.IDialogInput;
import zenratra.com.centromessaggi.contract.IHttpRequestHelper;
import zenratra.com.centromessaggi.contract.IItemSelected;
import zenratra.com.centromessaggi.types.CONSTANT;
import zenratra.com.centromessaggi.util.CallerManager;
import zenratra.com.centromessaggi.util.DialogForm;
import zenratra.com.centromessaggi.util.EditManager;
import zenratra.com.centromessaggi.util.HttpRequestHelper;

public class GridActivityWeb extends GridActivityBase
		  implements IItemSelected,IDialogConfirm,IDialogInput,IHttpRequestHelper {
	 /**
	  * Request keys: each one is passed to HttpRequestHelper, comes back in webPageResult, and is
	  * mapped by getOp to a server operation.
	  */
	 private final static int KEY_GET_MESSAGGI=110;
	 private final static int KEY_DEL_MESSAGGIO=120;
	 private final static int KEY_VIEW_MESSAGGIO=140;
	
	ProgressDialog waitDlg=null;
 	 
	ImageButton cmdHome=null,cmdNew=null,cmdEdit=null,cmdView=null,cmdDel=null,cmdPagAvanti=null,cmdPagIndietro=null;
	TextView lblPagina=null,lblTotale=null;
	GridView  grigliaDati=null;
	GridAdapterFromDati adp=null;
	/**
	 * Page size sent to the server and used by enableControlli to count pages.
	 */
	int ItemsPerPagina=20;
    
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.griditemweb);
			inizializzaControlli() ;
			reloadGriglia(KEY_GET_MESSAGGI);
	}
	   /**
	    * Appends the current page index, the page size, the operation for the key and the selected
	    * item id as name/value pairs to the server URL; the reply arrives in webPageResult under
	    * the same key.
	    */
	   protected void execRequest(int key){
		   new HttpRequestHelper(this,key).execute(getResources().getString(R.string.url_server)+CONSTANT.PAGE_GETMSG,
		    CONSTANT.QRY_PAG,String.valueOf(PagCorrente),
		      CONSTANT.QRY_MAX_PG,String.valueOf(ItemsPerPagina),
		       CONSTANT.QRY_OP,getOp(key),
		       CONSTANT.QRY_ID,ItemSelected);
	 }
	   /**
	    * A key without a case gives an empty operation string.
	    */
	   private String getOp(int key){
		   String ret="";
		   switch (key){
		        case KEY_VIEW_MESSAGGIO:
		          ret=CONSTANT.QRY_GET_MSG;
		          break;
		       case KEY_GET_MESSAGGI:
		         ret=CONSTANT.QRY_GET_ELENCO;
		         break;
		       case KEY_DEL_MESSAGGIO:
		          ret=CONSTANT.QRY_DEL;
		          break;
		   }
		   return ret;
	   }
	/**
	 * Returns false and shows the error if building or binding throws; if getCursor returns null,
	 * the previous adapter stays bound.
	 */
	private boolean caricaDati(String args){
		boolean ret = false;
		try {
			ret = true;
			cmdNew.setEnabled(true);
			CursorFromDati cr = getCursor(TypeReport,filter,args);
			if (cr != null) {
				// The grid shows one column fewer than the cursor reports.
				grigliaDati.setNumColumns(cr.getColumnCount() - 1);
				adp = new GridAdapterFromDati(this, cr, this);
				grigliaDati.setAdapter(adp);
				enableControlli(adp.cr.TotaleRecordWeb);
			}
		} catch (Exception e) {
			DialogForm.ShowError(this, e);
			ret = false;
		}
		return ret;
	}
	/**
	 * A negative tot skips the paging part and only refreshes the item buttons, as the grid click
	 * does. Example with 20 per page: tot 45 gives 45/20 = 2, plus 1 for the remainder of 5, so 3
	 * pages. On page 0 the label reads "Pag. 1 di 3", forward is enabled and back is disabled.
	 */
	protected void enableControlli(int tot){
		 if (tot>=0){
			 int totPagine = tot / ItemsPerPagina;
             if (tot % ItemsPerPagina > 0){
               ++totPagine;
              }
			    // An empty list (tot 0) still counts as one page, so the label reads "di 1".
			    if (totPagine==0) {
                   ++totPagine;// arrotonda al minimo
	              }
			    cmdPagAvanti.setEnabled(totPagine>1 && PagCorrente +1 < totPagine);
			    cmdPagIndietro.setEnabled(totPagine>1 && PagCorrente!=0);
			    lblPagina.setText(String.format("Pag. %s di %s", PagCorrente+1,totPagine));
			    lblTotale.setText(String.format("Tot. %s",tot));
			    // If the current page lies past the last one, for example after deletes shrink the
			    // list, it is clamped to the last page and the screen is started again.
			    if (PagCorrente >=totPagine) {
	               PagCorrente=totPagine-1;
                   startActivity(GridActivityWeb.class,false); // rinfresco la pagina
	               }
		  }
		    // The && keeps Long.valueOf from parsing an empty id; an id of -1 keeps the item
		    // buttons off.
		    cmdDel.setEnabled(ItemSelected.length()>0 && Long.valueOf(ItemSelected)!=-1);
		    cmdEdit.setEnabled(ItemSelected.length()>0  && Long.valueOf(ItemSelected)!=-1);
		    cmdView.setEnabled(cmdEdit.isEnabled());
		    if (cmdDel.isEnabled())
		    	 cmdDel.setImageResource(R.drawable.del);
		    else
		    	 cmdDel.setImageResource(R.drawable.del_off);
		    if (cmdEdit.isEnabled())
		    	 cmdEdit.setImageResource(R.drawable.reply);
		    else
		    	 cmdEdit.setImageResource(R.drawable.reply_off);
		    if (cmdView.isEnabled())
		    	 cmdView.setImageResource(R.drawable.openemail);
		    else
		    	 cmdView.setImageResource(R.drawable.openemail_off);
    }
	/**
	 * Paging changes PagCorrente and starts the screen again instead of requesting in place.
	 * Delete only opens a confirmation, whose answer arrives in OnYes.
	 */
	public void cmd_onclick(View view){
		try{
			int id = view.getId();
			   switch (id) {
			    case R.id.cmdHome:
       			 CallerManager.goMainActivity(this, CallerManager.PAGE_HOME);
							break;
		        case R.id.cmdNewItem:
			            EditManager.addNewItem(this, TypeReport);
			            break;
		        case R.id.cmdEditItem:
		        	      EditManager.editItem(this, TypeReport, ItemSelected);
		    	          break;
		        case R.id.cmdDelItem:
		    	         // The dialog carries KEY_DEL_MESSAGGIO as its key so OnYes can tell which
		    	         // action was confirmed.
		    	         DialogForm.ShowConfirm(this, view.getContentDescription().toString(),
						     getResources().getString(R.string.msg_conferma_cancellazione), 
						     KEY_DEL_MESSAGGIO, this);
		    	        break;
		        case R.id.cmdPagIndietro:
		        	    --PagCorrente;
		    	        startActivity(GridActivityWeb.class,false);
		    	       break;
		        case R.id.cmdPagAvanti:
		        	    ++PagCorrente;
		    	        startActivity(GridActivityWeb.class,false);
		    	        break;
		    		case R.id.cmdAggiorna:
				          this.reloadGriglia(KEY_GET_MESSAGGI);
				          break;
		    		case R.id.cmdViewItem:
				         this.reloadGriglia(KEY_VIEW_MESSAGGIO);
				         break;
			   }
			   
	        }
		catch(Exception e){
       	 DialogForm.ShowError(this,e);
        }
	}
	private void inizializzaControlli() {
		    cmdHome=(ImageButton)findViewById(R.id.cmdHome);
			cmdNew=(ImageButton)findViewById(R.id.cmdNewItem);
			cmdEdit=(ImageButton)findViewById(R.id.cmdEditItem);
			cmdDel=(ImageButton)findViewById(R.id.cmdDelItem);
			cmdView=(ImageButton)findViewById(R.id.cmdViewItem);
			cmdPagAvanti=(ImageButton)findViewById(R.id.cmdPagAvanti); 
			cmdPagIndietro=(ImageButton)findViewById(R.id.cmdPagIndietro); 
		    lblPagina=(TextView)findViewById(R.id.lblPagina);
		    lblTotale=(TextView)findViewById(R.id.lblTotale);
	        grigliaDati=(GridView)findViewById(R.id.grdArticoli);
		    grigliaDati.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v, int pos,
							long id) {
						// The id is the adapter's row id; redrawing lets the adapter show the new
						// selection, which it reads back through getIdSelected.
						ItemSelected = String.valueOf(id);
						grigliaDati.invalidateViews();
						enableControlli(-1);
					} }); }
	@Override
	public String getIdSelected() {
		return ItemSelected;
	}
    @Override
	public void OnYes(String key) {
		try {
			int v=Integer.valueOf(key);
			switch(v){
				 case KEY_DEL_MESSAGGIO:
					   reloadGriglia(KEY_DEL_MESSAGGIO);
					   break;
			}
		}
		catch (Exception e) {
			DialogForm.ShowError(this, e);
		}
		
	}
	protected void reloadGriglia(int key){
	    waitDlg = ProgressDialog.show(this,titolo,
				 getResources().getString(R.string.progress_attendere));
	    execRequest(key);
  }
	protected String getLabelFilter(int entita) {
		return null;
	}

	protected Cursor getCursorFilter(int entita) {
		  return null;
		 }

	/**
	 * Only GESTIONE_MESSAGGI yields a cursor, filled from the reply text; other entity codes give
	 * null.
	 */
	protected CursorFromDati getCursor(int entita, String filter,String args) throws Exception{
		      CursorFromDati cr = null;
		      switch (entita) {
		        case CONSTANT.GESTIONE_MESSAGGI:
		        	  cr= new CursorFromDati();
		        	  cr.setDati(args);
		        	  break;
		        }
		     return cr;
		    }
	protected boolean deleteItem(int entita) throws NumberFormatException, Exception{
		   return false;
		}
	/*
	 *implementazione interfaccia IDialog
	 * */
 	@Override
	public void onInput(int key, String input) {
 	}
	@Override
	public void webPageResult(int key, boolean err, Exception ex, String page){
		// Closed before any branch, so the wait dialog also goes away on failure.
		waitDlg.dismiss();
		try {
			if (err)
				DialogForm.ShowError(this, ex);
			else if (!gestoreErrore(this, page)){
			     switch (key){
			   	case KEY_GET_MESSAGGI:
			   		/*carica dati e gestione paginatore */
			   		  caricaDati(page);
				  break;
				  
				case KEY_DEL_MESSAGGIO:
					//lancia rinfresco nuova pagina ....
					    ItemSelected="";
					    // The delete reply carries the refreshed list, so it is loaded into the
					    // existing cursor instead of a new adapter; this needs an earlier
					    // successful load.
					    adp.cr.setDati(page);
					    ((GridAdapterFromDati)grigliaDati.getAdapter()).notifyDataSetChanged();
					    grigliaDati.invalidateViews();
					    enableControlli(adp.cr.TotaleRecordWeb);
	                  break;
				case KEY_VIEW_MESSAGGIO:
					 	DialogForm.ShowMessage(this, titolo,page);
	                  break;
			  }
			}
		} catch (Exception e) {
			DialogForm.ShowError(this, e);
		}
		 
	}
	/**
	 * Static so MessaggioActivity can use it too. Returns true when the trimmed reply matches,
	 * ignoring case, one of three server status strings that are handled here. A logon error goes
	 * to the home screen, while denied access or a read failure shows a message. Callers skip
	 * their normal handling on true.
	 */
	public static boolean gestoreErrore(GridActivityBase ctx, String page) {
		boolean ret = false;
		if (page.trim().equalsIgnoreCase(CONSTANT.LOGON_ERROR)) {
			CallerManager.goMainActivity(ctx, CallerManager.PAGE_HOME);
			ret = true;
		} else if (page.trim().equalsIgnoreCase(CONSTANT.ACCESSO_NEGATO)) {
			DialogForm.ShowMessage(ctx, ctx.getResources().getString(R.string.TitleError),
					ctx.getResources().getString(R.string.msg_accesso_negato));
			ret = true;
		} else if (page.trim().equalsIgnoreCase(CONSTANT.READ_ERROR)) {
			DialogForm.ShowMessage(ctx, ctx.getResources().getString(R.string.TitleError),
					ctx.getResources().getString(R.string.msg_lettura_fallita));
			ret = true;
		}
		return ret;
	}
 }
