/*
 * Plain mutable record with public numeric fields and one text field; numbers default to zero and
 * the text to null.
 */
package zenratra.com.centromessaggi.types;

public class Operazione {
    public double Euro;
    public int Data;
    public long IDCassa;
    public long IDMovimento;
    public String Causale;
    public int NoStatistiche;
    public int ContoCorrente;
    public int Carta;
    public int Bancomat;
    public long Totale£;
}
