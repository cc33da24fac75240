package zenratra.com.centromessaggi.util;

/**
 * The type of Servizio's timer field; no member is used yet.
 */
public class TimerHelper {
}
