package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a request's answerer (its target, or the service's callback) to the permission activity
 * under the request's time; apiKey and accountId name the extras that carry that time and the
 * permissions.
 */
public final class ObjectRegistry {
    public static final String apiKey = "prm_request_time";
    public static final String accountId = "prm_permissions";

    private static final ObjectRegistry INSTANCE = new ObjectRegistry();

    private final Map<Long, Object> objects = new HashMap<>();

    private ObjectRegistry() {
    }

    public static ObjectRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void putObject(long key, Object object) {
        objects.put(key, object);
    }

    /** Removes and returns the object stored under the key, or null. */
    public synchronized Object takeObject(long key) {
        return objects.remove(key);
    }
}
