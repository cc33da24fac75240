package zenratra.com.centromessaggi.contract;

public interface IHttpRequestHelper {
    /**
     * Receives the answer to the request with that key: an error flag, the exception, and the page's text.
     */
    void webPageResult(int key, boolean err, Exception ex, String page);
}
