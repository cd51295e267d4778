// Stand-in for the device-ID SDK (cn.shuzilm.core.Main), outside code whose service can't be had.
// It keeps what the app hands it (the init key, config and data) and answers a query with the id
// its service gave, which here is none unless a test's own call sets `issuedQueryId`.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {
    public static String initKey;
    public static final Map<String, String> config = new HashMap<>();
    public static final Map<String, String> data = new HashMap<>();
    /** The id the service issued; null: no service answered. */
    public static volatile String issuedQueryId;

    private Main() {
    }

    public static void init(Context context, String key) {
        initKey = key;
    }

    public static synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static synchronized int setData(String key, String value) {
        data.put(key, value);
        return 0;
    }

    public static String getQueryID(Context context, String configStr, String businessKey) {
        return issuedQueryId;
    }

    public static Map getQueryID(Context context, String configStr, String businessKey, int adType, Listener listener) {
        return answer(listener);
    }

    public static Map onEvent(Context context, String event, String action, String label, int type, Listener listener) {
        return answer(listener);
    }

    private static Map answer(Listener listener) {
        String id = issuedQueryId;
        if (listener != null) {
            listener.handler(id);
        }
        Map<String, String> result = new HashMap<>();
        if (id != null) {
            result.put("id", id);
        }
        return result;
    }
}
