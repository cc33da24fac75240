/*
 * Callback interface with one method that receives an integer hour.
 */
package zenratra.com.centromessaggi.contract;

public interface ITimeHelper {
   public void onInterval(int hour);
}
