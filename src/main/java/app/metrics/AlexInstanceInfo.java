package app.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.analytics.DeviceInfo;
import app.analytics.PrefsHelper;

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

    /** Tags of the app sent with an upload; the host names none. */
    public List<String> getTags() {
        return new ArrayList<>();
    }

    /** A client id made on the first upload and kept in the module's preferences. */
    public String getClientID() {
        String id = PrefsHelper.getPrefs().getString("_client_id", null);
        if (id == null) {
            id = DeviceInfo.createUniqueId(AppContext.getContext());
            PrefsHelper.getPrefsEditor().putString("_client_id", id).apply();
        }
        return id;
    }

    public String getOldClientID() {
        return DeviceInfo.getAndroidId(AppContext.getContext());
    }

    public String getFakeIp() {
        return "";
    }
}
