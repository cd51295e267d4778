package app.cacheconfig;

/** The store a loader's settings hand it; the loaders only keep it for their subclasses. */
public class CacheStore {
}
