/*
 * Groups the plain public fields an upload fills and reads into three objects: hardware facts,
 * request and app facts, and send flags. All three objects are created with the snapshot, so they
 * start non-null while their own fields start at Java defaults.
 */
package app.upload;

import java.util.List;

/** The device and install facts sent with an upload (DeviceInfoCollector). */
public class DeviceSnapshot {
    public HardwareInfo request = new HardwareInfo();
    public RequestInfo baseRequest = new RequestInfo();
    public RequestFlags spec = new RequestFlags();

    public static class HardwareInfo {
        public String model, brand, manufacturer, serial, name;
        public boolean rooted, isTablet, isEmulator;
        public byte abi, mode;
        public int width, height, density;
    }

    public static class RequestInfo {
        public List<String> events;
        public String deviceId, osVersion, userId, region, sdkVersion, appId, appKey, extra;
        public long firstTime, lastTime;
        public byte type, platform;
    }

    public static class RequestFlags {
        public boolean enabled, retryable;
        public int retryCount;
    }
}
