package app.core;

import unnamed.RequestManager;

/**
 * Readies the request layer before the push module's first bind: its client and the main-thread
 * handler that answers arrive on.
 */
public class TaskUtil {

    public static void init() {
        RequestManager.getClient();
    }
}
