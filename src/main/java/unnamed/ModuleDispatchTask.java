/*
 * Passes a JSON payload to every registered session whose id is in moduleNames. doInBackground
 * turns data into its JSON text, and onPostExecute hands that text to postResult. postResult calls
 * dispatch with the text and the timestamp on each matching session's agent before the base
 * postResult runs.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class ModuleDispatchTask extends ModuleTask {
    public ModuleDispatchTask(TaskCallback callback, HashSet<String> moduleNames, JSONObject data, long timestamp) {
        super(callback, moduleNames, data, timestamp);
    }

    private void dispatchToModules(String message) {
        SessionRegistry registry = SessionRegistry.getInstance();
        // With no registry nothing is dispatched, yet the base postResult still runs.
        if (registry == null) return;
        for (AdSessionImpl session : registry.getAllSessions()) {
            if (moduleNames.contains(session.getSessionId())) {
                session.getAgent().dispatch(message, timestamp);
            }
        }
    }

    protected String buildResult(Object... params) {
        return data.toString();
    }

    @Override
    protected void postResult(String result) {
        dispatchToModules(result);
        super.postResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildResult(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        postResult((String) o);
    }
}
