/*
 * Callback that receives an integer id together with the input text.
 */
package zenratra.com.centromessaggi.contract;

public interface IDialogInput {

	void onInput(int id, String input);
	
}
