package zenratra.com.centromessaggi.contract;

public interface IDialogConfirm {
	/**
	 * Receives the confirmation of the dialog with that key, as text.
	 */
	void OnYes(String key);
}
