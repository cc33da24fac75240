/*
 * Date-range filter screen built on GridActivityBase, so it also receives the report arguments
 * from its Intent. After loading its layout it finds the buttons and both date fields, then fills
 * each date field with DateUtil's default text. cmd_onclick handles clicks by view id: cancel goes
 * back to the main activity's home page, and each date button opens a calendar dialog tied to its
 * own text field. Any exception raised during a click is shown in an error dialog.
 */
package zenratra.com.centromessaggi.form;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IClose;
import zenratra.com.centromessaggi.util.CallerManager;
import zenratra.com.centromessaggi.util.DateUtil;
import zenratra.com.centromessaggi.util.DialogForm;

public class FilterActivity extends GridActivityBase implements IClose {
    EditText txtDataIni=null;
    EditText txtDataFin=null;
    Button cmdOk=null;
    Button cmdAnnulla=null;
    Button cmdSelDataIni=null;
    Button cmdSelDataFin=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filtrirep);
        // Has to run after setContentView, because findViewById only finds views in the layout
        // that is already set.
        inizializza();
    }
	
     /**
	 * Set all the UI components for the Layout onCreate method for Set up the
	 * Interface
	 */
	protected void inizializza() {
		cmdOk=(Button) findViewById(R.id.cmdOk);
		cmdAnnulla=(Button) findViewById(R.id.cmdAnnulla);
		cmdSelDataIni=(Button) findViewById(R.id.cmdSelDataIni);
		cmdSelDataFin=(Button) findViewById(R.id.cmdSelDataFin);
		txtDataIni=(EditText) findViewById(R.id.txtDataIni);
		txtDataFin=(EditText) findViewById(R.id.txtDataFin);
		// Each field gets its own new DateUtil, and both start with that object's text form.
		txtDataIni.setText(new DateUtil().toString());
		txtDataFin.setText(new DateUtil().toString());
	}

    public void cmd_onclick(View obj) {
        // Errors from navigation or from the calendar dialog are shown to the user and do not
        // reach the caller.
        try {
        int id=obj.getId();
        switch (id) {
        	// exit
        	case R.id.cmdAnnulla:
        		CallerManager.goMainActivity(this,CallerManager.PAGE_HOME);
        		break;			
        	// select date
        	case R.id.cmdSelDataIni:
        		DialogForm.ShowCalendar(this,txtDataIni);
        		break;
        	// select date
        	case R.id.cmdSelDataFin:
        		DialogForm.ShowCalendar(this,txtDataFin);
        		break;
        	// Clicks from any other view id do nothing.
        	default:
        		break;
        }
        }  catch (Exception e) {
            DialogForm.ShowError(this, e);
        }
    }	

	@Override
	public void closeDialog() {
	}

}
