/*
 * Forwards a JSON config to matching sessions only when it differs from the callback's cached one.
 * doInBackground compares data with the cached config; a new config is cached and its text
 * returned, while an unchanged one returns null. postResult calls upload on each session whose id
 * is in moduleNames only for non-empty text, and always runs the base postResult.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ModuleUploadTask extends ModuleTask {
    public ModuleUploadTask(TaskCallback callback, HashSet<String> moduleNames, JSONObject data, long timestamp) {
        super(callback, moduleNames, data, timestamp);
    }

    private void notifyModules(String url) {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry == null) return;
        for (AdSessionImpl session : registry.getAllSessions()) {
            if (moduleNames.contains(session.getSessionId())) {
                session.getAgent().upload(url, timestamp);
            }
        }
    }

    protected String fetchAndCache(Object... params) {
        // An unchanged config yields null, so sessions are not notified twice for the same data.
        if (JsonHelper.isSameJson(data, callback.getCachedConfig())) return null;
        callback.cacheConfig(data);
        return data.toString();
    }

    @Override
    protected void postResult(String result) {
        if (!TextUtils.isEmpty(result)) notifyModules(result);
        super.postResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAndCache(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        postResult((String) o);
    }
}
