package unnamed;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * A task that hands a view tree to the sessions whose ids are named.
 */
public abstract class ModuleTask extends BaseTask {

    protected final HashSet<String> moduleNames;
    protected final JSONObject data;
    protected final long timestamp;

    public ModuleTask(TaskCallback callback, HashSet<String> moduleNames, JSONObject data, long timestamp) {
        super(callback);
        this.moduleNames = moduleNames;
        this.data = data;
        this.timestamp = timestamp;
    }
}
