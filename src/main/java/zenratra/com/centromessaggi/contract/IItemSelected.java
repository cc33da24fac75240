/*
 * Supplies the selected id as text, which GridAdapterFromDati compares with each row.
 */
package zenratra.com.centromessaggi.contract;

public interface IItemSelected {
    public String getIdSelected();
}
