package app.report;

import java.util.HashSet;
import java.util.Set;

import app.cacheconfig.CacheStore;
import app.resource.ResourceData;

/** What a cache loader works from: its store, the data it encodes, and the groups marked dirty. */
public class CacheSettings {

    public CacheStore cacheStore = new CacheStore();
    public long lastUpdate;
    public ResourceData.Items resourceItems;
    public final Set<Integer> dirty = new HashSet<>();

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public ResourceData.Items getResourceItems() {
        return resourceItems;
    }

    public synchronized void markDirty(int group) {
        dirty.add(group);
    }
}
