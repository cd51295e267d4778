package unnamed;

import java.util.Map;

/**
 * Provider values by key, each a map of string pairs, published by the SecondarySource.
 */
public final class ProviderState {

    public final Map<String, Map<String, String>> values;

    public ProviderState(Map<String, Map<String, String>> values) {
        this.values = values;
    }
}
