/*
 * Login screen that fills the user and password fields from stored credentials and sends them to
 * the server's logon page. On success it saves them, copies them into CREDENZIALI and opens
 * message management. The Servizio background service is started each time the screen starts.
 */
package zenratra.com.centromessaggi.form;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IDialogConfirm;
import zenratra.com.centromessaggi.contract.IHttpRequestHelper;
import zenratra.com.centromessaggi.servizi.Servizio;
import zenratra.com.centromessaggi.types.CONSTANT;
import zenratra.com.centromessaggi.types.CREDENZIALI;
import zenratra.com.centromessaggi.types.CoppiaValori;
import zenratra.com.centromessaggi.types.DatiContainer;
import zenratra.com.centromessaggi.util.CallerManager;
import zenratra.com.centromessaggi.util.DialogForm;
import zenratra.com.centromessaggi.util.FileHelper;
import zenratra.com.centromessaggi.util.HttpRequestHelper;
import zenratra.com.centromessaggi.util.WebHelper;

import java.util.ArrayList;

public class MainActivity extends Activity  implements IDialogConfirm,IHttpRequestHelper {
   final int KEY_LOGON=100;
   protected  EditText txtUser=null,txtPsw=null;
   protected CheckBox chkSave=null;
   ProgressDialog waitDlg=null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		inizializzaControlli();
	}
	private void inizializzaControlli() {
       txtUser=(EditText)findViewById(R.id.txtUser); 
       txtPsw=(EditText)findViewById(R.id.txtPsw); 
       chkSave=(CheckBox)findViewById(R.id.chkSave);
       this.leggiCredenziali();
   }
   /**
    * A stored user pair fills the user field. A stored password pair fills the password and ticks
    * chkSave, which otherwise stays unchecked. Null values become empty text.
    */
   protected void leggiCredenziali(){
    try {
    	DatiContainer info =FileHelper.getDati(this);
    	chkSave.setChecked( false);
    	if (info != null && info.dati != null && info.dati.size() > 0) {
			for (CoppiaValori v : info.dati) {
				if (v.Nome!=null){
					if (v.Nome.equalsIgnoreCase(CONSTANT.KEY_USER)) {
			            if (v.Valore==null) v.Valore="";
						txtUser.setText(v.Valore);
					 }
					if (v.Nome.equalsIgnoreCase(CONSTANT.KEY_PSW)){
					   if (v.Valore==null) v.Valore="";
					   txtPsw.setText(v.Valore);
					   chkSave.setChecked( true);
					 }
				 }
	     	 }
	       }
    } catch (Exception e) {
		DialogForm.ShowError(this,e);
	}
	  
		
   }
   @Override
   protected  void  onStart ( ) {
		super.onStart();
		// Runs on every start of the screen; for a service already running, startService just
		// delivers another start request.
		startService(new Intent(this, Servizio.class));
	}
   private MainActivity getContext() {
		return this;
	}

public void cmd_onclick(View view){
		
		try{
		  int id=view.getId();
		  switch(id)
		  {
		    case R.id.cmdLogon: /*richiedi validazione*/
				    // The wait dialog takes the pressed button's text as its title and is
				    // dismissed in webPageResult.
				    waitDlg = ProgressDialog.show(this,((Button)view).getText().toString(),
		 				  getResources().getString(R.string.progress_attendere));
		   		      String user=txtUser.getText().toString().trim();
		   		      String pwd=txtPsw.getText().toString().trim();
		   		       
		   		      // User and password are trimmed and sent as query pairs; the reply comes
		   		      // back in webPageResult under KEY_LOGON.
		   		      new HttpRequestHelper(this,KEY_LOGON).execute(getResources().getString(R.string.url_server)+CONSTANT.PAGE_LOGON,
			   		       					CONSTANT.QRY_USER,user,
			   		       			        CONSTANT.QRY_PWD,pwd);
		    	    break;
		    case R.id.cmdCrea:
		    	   WebHelper.goWeb(this,getResources().getString(R.string.url_server)+CONSTANT.PAGE_NEW_UTENTE);
		    	 break;
		    case R.id.cmdInfo:
			          Intent msg=new Intent(getContext(),ViewerActivity.class);
			          startActivity(msg);
			         break;
		  }
		  }
		catch(Exception e){
        	 DialogForm.ShowError(this,e);
         }
	}
@Override
public void OnYes(String key) {
	try {
		int v=Integer.valueOf(key);
	
	}
	catch (Exception e) {
		DialogForm.ShowError(this, e);
	}
	
}
@Override
public void webPageResult(int key, boolean err, Exception ex, String page) {
	// Dismissed first, so the wait dialog closes on both error and success.
	waitDlg.dismiss();
	if (err)
		DialogForm.ShowError(this, ex);
	else { 
	switch (key) {
	    case KEY_LOGON:
	    	 // Only a reply equal to LOGON_OK after trimming, ignoring case, logs in; any other
	    	 // text shows the wrong-password message.
	    	 if (page.trim().equalsIgnoreCase(CONSTANT.LOGON_OK)) {
		    		String user=txtUser.getText().toString().trim();
		    		String pwd=txtPsw.getText().toString().trim();
		    		//salva credenziali .......
		    		this.saveCredenziali(user, pwd);
		    		CREDENZIALI.User=user;CREDENZIALI.Pwd=pwd;
		    		CallerManager.goMainActivity(this,CallerManager.PAGE_GEST_MESSAGGI);
		         }
	    	 else {
		    		DialogForm.ShowMessage(this, getResources().getString(R.string.button_logon),
		    				    getResources().getString(R.string.password_errata));	
	    	  }
	    	break;
		}
	  }
}
//// salva credenziali
protected void saveCredenziali(String user,String pwd){
	 // The user pair is always stored, and the password pair only when chkSave is checked, so next
	 // time leggiCredenziali leaves the password empty and the box unchecked. A save failure is
	 // shown, but webPageResult still goes on to message management.
	 DatiContainer info=new DatiContainer();
	 info.dati = new ArrayList<CoppiaValori>();	
	 CoppiaValori c=new CoppiaValori();
	 c.Nome=CONSTANT.KEY_USER;c.Valore=txtUser.getText().toString();
	 info.dati.add(c);
	 if (chkSave.isChecked()){
		 CoppiaValori c1=new CoppiaValori();
		 c1.Nome=CONSTANT.KEY_PSW;c1.Valore=pwd;
		 info.dati.add(c1);
	 }
	 try{
	         FileHelper.salvaDati(this, info);
      }catch(Exception e){
	           DialogForm.ShowError(this, e);  
      }
 }




}
