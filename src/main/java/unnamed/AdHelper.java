/*
 * Keeps a report URL that startup sets, and for each consent change builds a JSON body of client
 * id, app id, package name and the agree flag, then posts it off the caller's thread. setConfig
 * has to run before report for anything to go out, and the URL can be replaced at any time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the GDPR report URL that startup gives, and reports each personalised-ads choice there
 * (AdConsentStore.setAgree) on a background thread. With no URL set, nothing is sent.
 */
public class AdHelper {
    private static final String TAG = "AdHelper";
    /**
     * Volatile so a URL set on one thread is seen by a report call on another; null or empty turns
     * reporting off.
     */
    private static volatile String sReportUrl;

    public static void setConfig(String reportUrl) {
        sReportUrl = reportUrl;
    }

    static void report(Context context, final boolean agree) {
        // Read once into a local so a later setConfig can't change the URL between the empty check
        // and the post.
        final String url = sReportUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("cid", AppContext2.getCid());
            body.put("app_id", AppContext3.getAppId());
            body.put("package", context.getPackageName());
            body.put("agree", agree);
        } catch (JSONException e) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "consent report: " + IoUtils.postJson(url, body.toString()));
                } catch (Exception e) {
                    Log.w(TAG, "consent report failed", e);
                }
            }
        }, TAG).start();
    }
}
