package unnamed;

/** Where AssetLoader syncs cloud attributes and cloud files from. */
public interface AttributeConfig {
    String getAttributeSyncUrl();

    String getFileSyncUrl();
}
