// Stand-in for the analytics-tracking SDK core's test-mode batch transport (outside code that can't
// be had); EventHub only creates it.
package unnamed;

public final class BatchListenerNew implements FileBatchListener {
}
