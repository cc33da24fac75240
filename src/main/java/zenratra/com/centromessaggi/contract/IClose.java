/*
 * Declares a single no-argument closeDialog callback for the implementing class.
 */
package zenratra.com.centromessaggi.contract;

public interface IClose {
    void closeDialog();
}
