/*
 * Gives each ad task a tag and the SDK context it runs against; subclasses implement run, and the
 * logging helpers send messages to the SDK's logger under the tag. logInfo, log and logDebug all
 * log at debug level, while logFailure, logException and both logError forms log at error level,
 * so the helper's name alone doesn't decide the level.
 */
package unnamed;

import android.content.Context;

/**
 * A unit of the ad SDK's work, run by SdkContext's task manager; it logs under its tag.
 */
public abstract class AdTask implements Runnable {

    private final String tag;
    protected final SdkContext sdk;
    /**
     * The same object as sdk, kept under a second name.
     */
    protected final SdkContext sdkContext;

    public AdTask(String tag, SdkContext sdk) {
        this.tag = tag;
        this.sdk = sdk;
        this.sdkContext = sdk;
    }

    public String getTag() {
        return tag;
    }

    protected Context getContext() {
        return sdk.getContext();
    }

    protected void logInfo(String message) {
        sdk.getLogger().debug(tag, message);
    }

    protected void log(String message) {
        sdk.getLogger().debug(tag, message);
    }

    protected void logDebug(String message) {
        sdk.getLogger().debug(tag, message);
    }

    protected void logFailure(String message) {
        sdk.getLogger().error(tag, message);
    }

    protected void logException(String message, Throwable th) {
        sdk.getLogger().error(tag, message, th);
    }

    protected void logWarning(String message) {
        sdk.getLogger().warn(tag, message);
    }

    protected void logError(String message) {
        sdk.getLogger().error(tag, message);
    }

    protected void logError(String message, Throwable th) {
        sdk.getLogger().error(tag, message, th);
    }
}
