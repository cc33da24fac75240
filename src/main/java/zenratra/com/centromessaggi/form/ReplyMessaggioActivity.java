/*
 * Opens the compose screen as a reply, first fetching the selected message to prefill the
 * recipient and subject.
 */
package zenratra.com.centromessaggi.form;

import android.os.Bundle;

public class ReplyMessaggioActivity extends MessaggioActivity {

	
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			execRequest(KEY_GET_MESSAGGIO);
		}
   }
