package unnamed;

/**
 * The SDK's core as ConfigValues and SystemUtils reach it: the config store is the provider that
 * SdkInitializer started the SDK with (SessionTracker's), null before the start.
 */
public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public ConfigProvider3 getConfigStore() {
        return SessionTracker.getConfig();
    }
}
