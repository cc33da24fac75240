package zenratra.com.centromessaggi.form;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IClose;
import zenratra.com.centromessaggi.contract.IDialogInput;
import zenratra.com.centromessaggi.contract.IHttpRequestHelper;
import zenratra.com.centromessaggi.util.CSVHelper;
import zenratra.com.centromessaggi.util.DialogForm;
import zenratra.com.centromessaggi.util.HttpRequestHelper;

import java.util.List;

public class MessaggioActivity  extends GridActivityBase implements  IHttpRequestHelper,IClose,IDialogInput {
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
	 protected void execRequest(int key){
		 waitDlg = ProgressDialog.show(this,titolo,
					 getResources().getString(R.string.progress_attendere));
	   if (key!=KEY_SEND_MESSAGGIO)
	    new HttpRequestHelper(this,key).execute(getResources().getString(R.string.url_server)+"/android/msg/getmsg.asp",
			    "pg",String.valueOf(PagCorrente),
			      "mxpg","",
			       "op",getOp(key),
			       "IDParent",ItemSelected);
	   else
		inviaMessaggio();
	 }
	 protected void inviaMessaggio(){
		   String dest=txtDest.getText().toString().trim();
		   String oggetto=txtOggetto.getText().toString().trim();
		   String msg=txtMessaggio.getText().toString().trim();
		   if (oggetto.length()==0)oggetto="Nessun oggetto";
		   new HttpRequestHelper(this,KEY_SEND_MESSAGGIO).execute(getResources().getString(R.string.url_server)+"/android/msg/add_msg.asp",
		   		       					"Nome",dest,
		   		       			        "Oggetto",oggetto,
		   		       			        "Messaggio",msg);	 
	  }
	 private String getOp(int key){
	    String ret="";
	      switch (key){
		       case KEY_GET_MESSAGGIO:
		            ret="get_csv";
		            break;
		       case KEY_GET_ELENCO_DEST:
			         ret="dest";
		           break;
		      }
		     return ret;
	 }
	public void cmd_onclick(View v){
			try{
				int id;
				   id = v.getId();
				   switch (id) {
				   case R.id.cmdSel:
					   execRequest(KEY_GET_ELENCO_DEST);
					   break;
				   case R.id.cmdAnnulla:
					         chiudiActivity();
					         break;
				   case R.id.cmdEditItem:
					   String dest=txtDest.getText().toString().trim();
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
	            	if (page.trim().equalsIgnoreCase("ERROR DEST"))
	        				DialogForm.ShowMessage(this,getResources().getString(R.string.TitleError),
	        						getResources().getString(R.string.msg_dest_inesistente));		
	            	else  if (page.trim().equalsIgnoreCase("SEND ERROR"))
		        				DialogForm.ShowMessage(this,getResources().getString(R.string.TitleError),
		        						getResources().getString(R.string.msg_invio_fallito));		
	        	    else {   
	        	    	switch (key){
			        	   case KEY_GET_MESSAGGIO:
			   				   CSVHelper csv=new CSVHelper(page);
			   				   List<String> dati=csv.getFields();
			   				   txtOggetto.setText("RE:" +  dati.get(3));
			   				   txtDest.setText(dati.get(2));
			        	       break;
			        	   case KEY_GET_ELENCO_DEST:
			        		   String[] ds=page.trim().split("\n");
			        		   DialogForm.ShowDlgSelezione(this,getResources().getString(R.string.label_destinatario),
			        				   KEY_SEL_DEST,ds,this);
			        	       break;
			        	   case KEY_SEND_MESSAGGIO:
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
