/*
 * Installs the crash handler with a configuration built from the Application and a ClientIdHelper.
 * HeraConfig answers the handler from the package manager, system settings and CrashUtils, and it
 * looks up package details again on every call. The upload URL always comes from the helper. The
 * handler receives a live collector list that starts with three collectors.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppInfo;

/**
 * Starts the crash module ("hera"): installs the crash handler with the app's settings, the upload
 * URL coming from the host's ClientIdHelper.
 */
public final class HeraInitializer {

    private HeraInitializer() {
    }

    public static void init(Application application, ClientIdHelper helper) {
        CrashHandler.installIfNotExcluded(new HeraConfig(application, helper));
    }

    /**
     * Every getter computes its answer when called, so later changes, such as the helper's server
     * URL, are seen.
     */
    static final class HeraConfig implements AppInfo {
        private final Application application;
        private final ClientIdHelper helper;
        /** The handler keeps this list; PluginInitializer adds to it later. */
        private final List<CrashCollector> collectors = new CopyOnWriteArrayList<>();

        /**
         * Only the application and helper references are kept; the package is not looked up here.
         */
        HeraConfig(Application application, ClientIdHelper helper) {
            this.application = application;
            this.helper = helper;
            // Collectors are stored in the order added; the info collector is given this config so
            // it can read the app details answered below.
            collectors.add(new CrashInfoCollector(application, this));
            collectors.add(new CrashFileHandler(application));
            collectors.add(new LogFileAttacher());
        }

        /**
         * Returns null when the lookup throws, which the getters below turn into defaults.
         */
        private PackageInfo packageInfo() {
            try {
                return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getAppLabel() {
            return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        }

        @Override
        public Application getApplication() {
            return application;
        }

        @Override
        public boolean isDebugEventEnable() {
            return CrashUtils.isDebuggable(application);
        }

        @Override
        public boolean isConfirmUploadByAskUser() {
            // Always true.
            return true;
        }

        @Override
        public List<CrashCollector> getAllCollectors() {
            return collectors;
        }

        @Override
        public String getCurrentProcessName() {
            return CrashUtils.getCurrentProcessName();
        }

        @Override
        public int getVersionCode() {
            PackageInfo info = packageInfo();
            // Falls back to 0 when the package cannot be looked up.
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public String getServerUrl() {
            return helper.getServerUrl();
        }

        @Override
        public String getAppPackageName() {
            return application.getPackageName();
        }

        @Override
        public String getAppVersionName() {
            PackageInfo info = packageInfo();
            // A missing package or version name both give an empty string.
            return info == null || info.versionName == null ? "" : info.versionName;
        }

        @Override
        public String getChannelId() {
            return CrashUtils.getChannel(application);
        }

        @Override
        public String getClientId() {
            // The client id is the device's ANDROID_ID from system settings, not a value from the
            // helper.
            return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @Override
        public String getTimestamp() {
            // Whole seconds, truncated; for example 1234567 ms gives "1234".
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }
}
