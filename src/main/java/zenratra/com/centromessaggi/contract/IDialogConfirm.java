package zenratra.com.centromessaggi.contract;

public interface IDialogConfirm {
	/**
	 * Receives the dialog's confirmation together with an extra string.
	 */
	void OnYes(String extra);
}
