/*
 * Publisher of ConfigSnapshot values; it also exposes a public map, created empty, from a string
 * key to a map of string pairs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigMonitor extends Publisher<ConfigSnapshot> {

    public ConfigMonitor() {
        super(StringDecoder.decode("jhUnEFQOKFLUk/C1f8MpnyL2AOwFdJnvFyYIUlydkxI"));
    }

    public Map<String, Map<String, String>> valuesByKey = new HashMap<String, Map<String, String>>();
}
