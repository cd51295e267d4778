/*
 * Mutable holder of one key, its value and a map of extra string pairs.
 */
package unnamed;

import java.util.Map;

public final class ConfigSnapshot {

    public String key;
    public String value;
    public Map<String, String> extras;

}
