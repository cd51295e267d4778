package app.upload;

import unnamed.CrashInfoCollector;

/**
 * Settings of an upload. BaseAppInfo holds the app's facts that an upload reads: the crash
 * module's CrashInfoCollector.AppInfoProvider.
 */
public interface UploadConfig {

    interface BaseAppInfo extends CrashInfoCollector.AppInfoProvider {
        @Override
        String getAppVersionName();
    }
}
