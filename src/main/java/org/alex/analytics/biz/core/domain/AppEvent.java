/*
 * Serializable holder for one event, identified by its numeric event name and module name. It also
 * carries the time, network type, app version, channel and value. It has only getters and setters,
 * and toString shows the module, name and time.
 */
package org.alex.analytics.biz.core.domain;

import java.io.Serializable;

/** One logged event as it is queued, stored and uploaded. */
public class AppEvent implements Serializable {
    /**
     * A fixed serialVersionUID lets stored events be read back after the class is rebuilt.
     * Renaming or retyping a field can still make earlier stored events unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int eventName;
    private String moduleName;
    private long eventTime;
    private int networkType;
    private int versionCode;
    private String versionName;
    private String channelId;
    private String eventValue;

    public int getEventName() { return eventName; }
    public void setEventName(int eventName) { this.eventName = eventName; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public long getEventTime() { return eventTime; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public int getNetworkType() { return networkType; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getEventValue() { return eventValue; }
    public void setEventValue(String eventValue) { this.eventValue = eventValue; }

    @Override
    public String toString() {
        // For example, module "m", name 3 and time 1000 give AppEvent{m/3 @1000}.
        return "AppEvent{" + moduleName + "/" + eventName + " @" + eventTime + "}";
    }
}
