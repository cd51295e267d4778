package unnamed;

import org.json.JSONObject;

/**
 * Holds the last view tree sent to the sessions, for the tasks that compare against it.
 */
public interface TaskCallback {

    JSONObject getCachedConfig();

    void cacheConfig(JSONObject config);
}
