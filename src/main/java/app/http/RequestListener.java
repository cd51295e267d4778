package app.http;

/** Told how many bytes a request body has once it is written. */
public interface RequestListener {
    void onBodyWritten(String url, long contentLength);
}
