package unnamed;

/**
 * What the host gives the crash module (HeraInitializer.init): the upload server's URL. Its static
 * helpers read the client and channel ids of an app-info source without letting a failure through.
 */
public abstract class ClientIdHelper {

    public abstract String getServerUrl();

    public static String safeGetClientId(CrashInfoCollector.AppInfoProvider provider) {
        try {
            return provider.getClientId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String safeGetChannelId(CrashInfoCollector.AppInfoProvider provider) {
        try {
            return provider.getChannelId();
        } catch (Throwable e) {
            return null;
        }
    }
}
