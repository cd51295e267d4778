package app.service;

/** Told what the module's service says and how its start or stop ended. */
public interface ServiceCallback {

    void onMessage(String message);

    void onResult(boolean success, int code);
}
