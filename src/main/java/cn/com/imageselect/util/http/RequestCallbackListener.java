package cn.com.imageselect.util.http;

/**
 * Receives the outcome of a TaskUtil request on the main thread, tagged with the request code.
 */
public interface RequestCallbackListener {

    /** The reply body of a request that reached the server. */
    void doResult(String message, int requestId);

    /** The request failed before a reply came (no connection, time-out, HTTP error). */
    void onErr(String errMessage);
}
