// Stand-in for the analytics-tracking SDK core's frame file queue (outside code that can't be had);
// EventHub only creates it with its transport.
package unnamed;

public final class FileWatchManager {

    public final FileBatchListener transport;

    public FileWatchManager(FileBatchListener transport) {
        this.transport = transport;
    }
}
