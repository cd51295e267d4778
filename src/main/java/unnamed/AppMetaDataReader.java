/*
 * Resolves three identifiers (channel, ad and app) by first asking AppEnvironment for a config
 * value under one shared config name. When that value is null or empty, it falls back to the same
 * key in the application's manifest meta-data. The keys and the config name are set once in the
 * static initializer, so every getter relies on StringDecoder working when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppMetaDataReader {
    private static String CONFIG_NAME;
    public static String APP_KEY;
    public static String CHANNEL_KEY;
    public static String AD_KEY;

    static {
        CONFIG_NAME = StringDecoder.decode("Y2dV7MDXILgL3eWcRsjbIe2xFEoH7rwz1OAenKDbJtI");
        CHANNEL_KEY = StringDecoder.decode("+PNO5w4wDPXOeJpn09rZBAn4yKdnBm59tla9fni232U");
        AD_KEY = StringDecoder.decode("g18TauyMoJoSc0RJfZlUA/YKE5CH3l+JqQwbBBGr+ro");
        APP_KEY = StringDecoder.decode("R9vJ8bWwV4mfIXL/VGNKE1ZOE8aDbmf58e/elm9yPKc");
    }

    /**
     * The config value wins over the manifest. If the config value is empty and the meta-data
     * lacks the key, the result is null, not "".
     */
    public static String getChannelId() {
        String channelKey = AppMetaDataReader.CHANNEL_KEY;

        String channelId = AppEnvironment.getConfigValue(AppMetaDataReader.CONFIG_NAME, channelKey, "");
        if (channelId == null || channelId.length() == 0) {
            channelId = readMetaData(AppMetaDataReader.CHANNEL_KEY);
        }
        return channelId;
    }

    /**
     * Returns null when there is no context, no package manager, the package lookup fails or the
     * app has no meta-data bundle. Flag 128 is PackageManager.GET_META_DATA, without which
     * metaData would stay unfilled.
     */
    private static String readMetaData(String key) {
        Context context = AppEnvironment.getContext();
        android.content.pm.PackageManager packageManager = null;
        if (context != null) {
            packageManager = context.getPackageManager();
        }
        android.content.pm.ApplicationInfo appInfo = null;
        if (packageManager != null) {
            try {
                appInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return (appInfo == null || appInfo.metaData == null) ? null : appInfo.metaData.getString(key);
    }

    /**
     * Same config-then-manifest lookup as getChannelId, keyed by AD_KEY.
     */
    public static String getAdId() {
        String aDKey = AppMetaDataReader.AD_KEY;
        String adId = AppEnvironment.getConfigValue(AppMetaDataReader.CONFIG_NAME, aDKey, "");

        if (adId == null || adId.length() == 0) {
            adId = readMetaData(AppMetaDataReader.AD_KEY);
        }
        return adId;
    }

    /**
     * Same config-then-manifest lookup as getChannelId, keyed by APP_KEY.
     */
    public static String getAppId() {
        String adIkey = AppMetaDataReader.APP_KEY;
        String appId = AppEnvironment.getConfigValue(AppMetaDataReader.CONFIG_NAME, adIkey, "");

        if (appId == null || appId.length() == 0) {
            appId = readMetaData(AppMetaDataReader.APP_KEY);
        }
        return appId;
    }

}
