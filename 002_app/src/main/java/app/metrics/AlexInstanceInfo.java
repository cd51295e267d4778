package app.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.base.AppContext;
import unnamed.AppMetaDataReader;
import unnamed.ServerUrlConfig;

/**
 * The host app as the module reports it: its version, its channel and the server URLs of the
 * ServerUrlConfig subclass that EventLevel.init named.
 */
public class AlexInstanceInfo {

    private final ServerUrlConfig urls;
    private final int versionCode;
    private final String versionName;

    public AlexInstanceInfo(String className) throws Exception {
        urls = (ServerUrlConfig) Class.forName(className).newInstance();
        Context context = AppContext.getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        versionCode = info.versionCode;
        versionName = info.versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        return AppMetaDataReader.getChannelId();
    }

    public String getServerUrl() {
        return urls.getServerUrl();
    }

    public String getAdvertisementServerUrl() {
        return urls.getAdvertisementServerUrl();
    }
}
