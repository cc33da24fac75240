/*
 * Compose screen where the user enters or picks a recipient, types a subject and body, and sends
 * them to the server's add page. execRequest opens a wait dialog and then either queries the
 * messages page, to fetch a message or the recipient list, or sends. webPageResult dismisses the
 * dialog and checks the shared and send-specific error replies. It then fills the fields, opens a
 * recipient picker or confirms the send. Confirming the send, or cancelling, returns to the
 * message grid.
 */
package zenratra.com.centromessaggi.form;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IClose;
import zenratra.com.centromessaggi.contract.IDialogInput;
import zenratra.com.centromessaggi.contract.IHttpRequestHelper;
import zenratra.com.centromessaggi.types.CONSTANT;
import zenratra.com.centromessaggi.util.CSVHelper;
import zenratra.com.centromessaggi.util.DialogForm;
import zenratra.com.centromessaggi.util.HttpRequestHelper;

import java.util.List;

public class MessaggioActivity  extends GridActivityBase implements  IHttpRequestHelper,IClose,IDialogInput {
    /**
     * KEY_SEL_DEST tags the recipient picker, so onInput knows which choice came back.
     */
    protected   static final int KEY_GET_MESSAGGIO=200;
    protected   static final int KEY_SEND_MESSAGGIO=202;
    protected   static final int KEY_GET_ELENCO_DEST=204;
    protected   static final int KEY_SEL_DEST=208;
    
    protected EditText txtDest=null,txtOggetto=null,txtMessaggio=null;
    protected ProgressDialog waitDlg=null;
   
    public MessaggioActivity(){
    	super();
    	
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messaggio);
		InizializzaControlli();
	}
	
	private void InizializzaControlli(){
     txtDest=(EditText)findViewById(R.id.txtDestinario);
     txtOggetto=(EditText)findViewById(R.id.txtOggetto);
     txtMessaggio=(EditText)findViewById(R.id.txtMessaggio);
     txtMessaggio.setBackgroundResource(R.drawable.sfondo_body_editor);
 	}
	 /**
	  * Every key opens the wait dialog, including send, because inviaMessaggio also replies
	  * through webPageResult. The page size is sent empty here.
	  */
	 protected void execRequest(int key){
		 waitDlg = ProgressDialog.show(this,titolo,
					 getResources().getString(R.string.progress_attendere));
	   if (key!=KEY_SEND_MESSAGGIO)
	    new HttpRequestHelper(this,key).execute(getResources().getString(R.string.url_server)+CONSTANT.PAGE_GETMSG,
			    CONSTANT.QRY_PAG,String.valueOf(PagCorrente),
			      CONSTANT.QRY_MAX_PG,"",
			       CONSTANT.QRY_OP,getOp(key),
			       CONSTANT.QRY_ID,ItemSelected);
	   else
		inviaMessaggio();
	 }
	 protected void inviaMessaggio(){
		   String dest=txtDest.getText().toString().trim();
		   String oggetto=txtOggetto.getText().toString().trim();
		   String msg=txtMessaggio.getText().toString().trim();
		   // An empty subject is replaced with a fixed default text.
		   if (oggetto.length()==0)oggetto="Nessun oggetto";
		   new HttpRequestHelper(this,KEY_SEND_MESSAGGIO).execute(getResources().getString(R.string.url_server)+CONSTANT.PAGE_ADDMSG,
		   		       					CONSTANT.QRY_NOME,dest,
		   		       			        CONSTANT.QRY_OGGETTO,oggetto,
		   		       			        CONSTANT.QRY_MESSAGGIO,msg);	 
	  }
	 /**
	  * KEY_GET_MESSAGGIO asks for the message as CSV; any other key gives an empty operation.
	  */
	 private String getOp(int key){
	    String ret="";
	      switch (key){
		       case KEY_GET_MESSAGGIO:
		            ret=CONSTANT.QRY_GET_MSG_CSV;
		            break;
		       case KEY_GET_ELENCO_DEST:
			         ret=CONSTANT.QRY_GET_DEST;
		           break;
		      }
		     return ret;
	 }
	public void cmd_onclick(View v){
			try{
				int id = v.getId();
				   switch (id) {
				   case R.id.cmdSel:
					   execRequest(KEY_GET_ELENCO_DEST);
					   break;
				   case R.id.cmdAnnulla:
					         chiudiActivity();
					         break;
				   case R.id.cmdEditItem:
					   String dest=txtDest.getText().toString().trim();
					   // An empty recipient throws, so the catch below shows the message and
					   // neither a request nor a wait dialog starts.
					   if (dest.length()==0)
						   throw new Exception(getResources().getString(R.string.msg_mittente_obbligatorio));
					         execRequest(KEY_SEND_MESSAGGIO);
					         break;
				    }
			   }
			catch(Exception e){
	        	 DialogForm.ShowError(this,e);
	         }
		 
	 }
	protected void chiudiActivity(){
		        startActivity(GridActivityWeb.class, true, getResources().getString(R.string.title_gestione_messaggi));
		}

	
	@Override
	public void webPageResult(int key, boolean err, Exception ex, String page) {
		waitDlg.dismiss();
		try{
		    if (err)
			   DialogForm.ShowError(this,ex);
		    else {
	            if (!GridActivityWeb.gestoreErrore(this,page)) {
	            	// These two replies, checked after the shared statuses, come from a send.
	            	if (page.trim().equalsIgnoreCase(CONSTANT.ERR_DEST_INESISTENTE))
	        				DialogForm.ShowMessage(this,getResources().getString(R.string.TitleError),
	        						getResources().getString(R.string.msg_dest_inesistente));		
	            	else  if (page.trim().equalsIgnoreCase(CONSTANT.ERR_INVIO))
		        				DialogForm.ShowMessage(this,getResources().getString(R.string.TitleError),
		        						getResources().getString(R.string.msg_invio_fallito));		
	        	    else {   
	        	    	switch (key){
			        	   case KEY_GET_MESSAGGIO:
			   				   CSVHelper csv=new CSVHelper(page);
			   				   List<String> dati=csv.getFields();
			   				   // Needs at least four CSV fields: field 3 becomes the subject with
			   				   // "RE:" in front, and field 2 becomes the recipient. With fewer
			   				   // fields the call throws and the catch shows the error.
			   				   txtOggetto.setText("RE:" +  dati.get(3));
			   				   txtDest.setText(dati.get(2));
			        	       break;
			        	   case KEY_GET_ELENCO_DEST:
			        		   // One recipient per line; trimming first drops blank lines at both
			        		   // ends, so "a\nb\n" gives the two choices "a" and "b".
			        		   String[] ds=page.trim().split("\n");
			        		   DialogForm.ShowDlgSelezione(this,getResources().getString(R.string.label_destinatario),
			        				   KEY_SEL_DEST,ds,this);
			        	       break;
			        	   case KEY_SEND_MESSAGGIO:
			        		   // The screen itself is passed as the close listener, so closeDialog
			        		   // returns to the grid once the confirmation is dismissed.
			        		   DialogForm.ShowMessage(this,titolo,
			        				   getResources().getString(R.string.msg_invio_effettuato),this);
			        		   break;
		        	     }
		        	  }
	        	  }
	            }
		}catch(Exception e){
			 DialogForm.ShowError(this,e);
		   }
	}
     @Override
	public void closeDialog() {
    	 chiudiActivity();
		
	}
	@Override
	public void onInput(int key, String input) {
		// Only the recipient picker's key is handled; the chosen line replaces the recipient
		// field.
		switch (key){
		   case KEY_SEL_DEST:
			           try{
			                txtDest.setText(input.trim());
			              }
			           catch(Exception e){
		                  DialogForm.ShowError(this,e);
		               }
			          break;
		}
		
	}

  
}
