/*
 * Holds the settings for one upload: app, SDK, package, user, version, build and channel values,
 * plus the report provider. The copy constructor copies every field as is, except userId, which
 * CrashUtils.applyFileType adjusts for the given file type.
 */
package unnamed;

import java.io.Serializable;

public final class ReportConfig implements Serializable{
    public String appId;
    public String sdkVersion;
    public String packageName;
    public String userId;
    public String appVersion;
    public String buildNumber;
    public String channel;
    public ConfigProvider provider;

    public ReportConfig() {
    }

    /**
     * CrashUploader uses this copy to vary userId per report type while sharing the other settings
     * and the same provider instance.
     */
    public ReportConfig(ReportConfig config, CrashUtils.FileType fileType) {
        this.appId = config.appId;
        this.packageName = config.packageName;
        this.userId = CrashUtils.applyFileType(config.userId, fileType);
        this.buildNumber = config.buildNumber;
        this.appVersion = config.appVersion;
        this.channel = config.channel;
        this.sdkVersion = config.sdkVersion;
        this.provider = config.provider;
    }

    @Override
    public String toString() {
        return "";
    }
}
