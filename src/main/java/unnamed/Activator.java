package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation: when the app first comes to the foreground, the install reports itself to the
 * activation server that ActivationConfig names; an accepted report marks it active
 * (AppContext2.isActive) and tells the listener, then the user tag is reported likewise.
 */
public class Activator {
    private static final String TAG = "Activator";
    private static volatile ActivationConfig sConfig;
    private static volatile ActivationListener sListener;

    public static void setActivationConfig(ActivationConfig config) {
        sConfig = config;
    }

    public static void setActivationListener(ActivationListener listener) {
        sListener = listener;
    }

    /** Sends the activation report on a background thread. */
    public static void activate() {
        final ActivationConfig config = sConfig;
        if (config == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                activateNow(config);
            }
        }, TAG).start();
    }

    static void activateNow(ActivationConfig config) {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", config.getAppId());
            body.put("cid", AppContext2.getCid());
            body.put("channel", AppContext2.getChannelId());
            body.put("package", AppContext3.getContext().getPackageName());
            body.put("version_code", AppContext3.getLatestVersion());
            body.put("session_count", AppContext2.getSessionCount());
        } catch (JSONException e) {
            return;
        }
        if (!send(config.getActivateServerHost(), config.getActivateServerPath(), body)) {
            return;
        }
        boolean first = AppContext2.setActive();
        ActivationListener listener = sListener;
        if (listener != null) {
            listener.onActivateSuccess(first);
        }
        send(config.getUserTagServerHost(), config.getUserTagServerPath(), body);
    }

    /** True when the server answered 200; an empty host sends nothing. */
    private static boolean send(String host, String path, JSONObject body) {
        if (TextUtils.isEmpty(host)) {
            Log.w(TAG, "no server to report to");
            return false;
        }
        try {
            return IoUtils.postJson(host + (path == null ? "" : path), body.toString()) == 200;
        } catch (Exception e) {
            Log.w(TAG, "report failed", e);
            return false;
        }
    }
}
