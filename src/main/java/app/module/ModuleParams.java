package app.module;

import java.util.HashMap;
import java.util.Map;

/** The named values a module is started with ("model_name", "call_back"). */
public class ModuleParams {

    public final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Object getObject(String key) {
        return values.get(key);
    }
}
