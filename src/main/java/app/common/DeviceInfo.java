package app.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.buffer.BufferBuilder;

/**
 * The device-side state of the cache loaders and perf reports: which permission ids the user has
 * granted, and the reporter that finished records go to.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    /** Permission ids that the host has granted; a loader with another id is refused. */
    public final Set<Integer> grantedPermissions = new HashSet<>();
    private final Reporter reporter = new Reporter();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public synchronized boolean isAllowed(int permissionId, boolean checkGp) {
        return grantedPermissions.contains(permissionId);
    }

    public Reporter getReporter() {
        return reporter;
    }

    /** Keeps each finished record (its FlatBuffers bytes and type) and each timing or event. */
    public static class Reporter {
        public final List<Integer> types = new ArrayList<>();
        public final List<byte[]> records = new ArrayList<>();
        public final List<String> events = new ArrayList<>();

        public synchronized void report(BufferBuilder builder, int type) {
            types.add(type);
            records.add(builder.sizedByteArray());
        }

        public synchronized void event(String event) {
            events.add(event);
        }
    }
}
