package unnamed;

/**
 * A described file that CacheEntry is built from.
 */
public interface EntrySource {
    String getName();

    int getVersion();

    String getHash();

    String getEtag();

    int getSize();

    String getMimeType();

    String getLocation();

    long getTimestamp();
}
