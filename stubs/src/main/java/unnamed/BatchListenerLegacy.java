// Stand-in for the analytics-tracking SDK core's batch transport (outside code that can't be had);
// EventHub only creates it.
package unnamed;

public final class BatchListenerLegacy implements FileBatchListener {
}
