package zenratra.com.centromessaggi.form;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;

/**
 * Shows the app's info.
 */
public class ViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leggimi);
        ((TextView) findViewById(R.id.txtViewer)).setText(getResources().getString(R.string.app_name)
                + "\n\n" + getResources().getString(R.string.lblCopyright));
    }

    /**
     * Any view other than the close button falls through and does nothing.
     */
    public void cmd_onclick(View view) {
        switch (view.getId()) {
            case R.id.cmdChiudiViewer:
                finish();
                break;
        }
    }
}
