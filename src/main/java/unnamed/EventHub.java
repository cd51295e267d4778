/*
 * Process-wide singleton that, on first use, builds the file watch queue around a batch transport,
 * and routes dispatched events through a RoutingProxy; null events are logged instead of
 * forwarded.
 */
package unnamed;

public final class EventHub {
    public FileWatchManager queue;
    public RoutingProxy proxy = new RoutingProxy();
    public FileBatchListener transport;
    static EventHub instance;

    private EventHub() {
        int mode = Environment2.getMode();
        // Only modes 0 and 2 get a transport, picked by isTestMode; for any other mode the queue
        // is built with null.
        this.transport = mode != 0 && mode != 2 ? null : (Environment2.isTestMode() ? new BatchListenerNew() : new BatchListenerLegacy());
        this.queue = new FileWatchManager(this.transport);
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }

        return instance;
    }

    public final void dispatch(Event event) {
        if (event != null) {
            proxy.deliver(event);
        } else {
            AppLog.log(5, StringDecoder.decode("zYnNCI6ap/wNftI3yX6rh+2xFEoH7rwz1OAenKDbJtI"), StringDecoder.decode("vb1yy6QrfzDjsHjgBgH9g9bB4xm9CXIc5iZuN2qzv/ws4TG4pQIUm0DHMDfzVCJN"));
        }
    }
}
