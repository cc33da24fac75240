package zenratra.com.centromessaggi.contract;

public interface IHttpRequestHelper {
    /**
     * Receives the request outcome: an error flag, an exception, and the status or result text.
     */
    void webPageResult(int intentFlag, boolean error, Exception error2, String statusOrResult);
}
