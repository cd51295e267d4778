// Stand-in for the analytics-tracking SDK core's batch transport type (outside code that can't be
// had); EventHub only hands one to the FileWatchManager.
package unnamed;

public interface FileBatchListener {
}
