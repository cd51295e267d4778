/*
 * Lazily created singleton that holds one instance of each event listener, so all callers share
 * the same handler objects. Shared instances matter where a handler keeps state between events,
 * such as the last user id kept by UserIdHandler.
 */
package unnamed;

public final class HandlerRegistry {

    /**
     * Set only by getInstance and kept for the life of the process.
     */
    protected static HandlerRegistry instance;

    public ActivityHandler sessionHandler = new ActivityHandler();
    public SessionHandler pageHandler = new SessionHandler();
    public DeviceHandler deviceHandler = new DeviceHandler();
    public NetworkHandler networkHandler = new NetworkHandler();
    public SdkHandler sdkHandler = new SdkHandler();
    public TimerHandler timerHandler = new TimerHandler();
    public LocationEventHandler locationHandler = new LocationEventHandler();
    public StatusEventHandler statusHandler = new StatusEventHandler();
    public UserIdHandler userIdHandler = new UserIdHandler();
    public RecordHandler errorHandler = new RecordHandler();
    public PageNameHandler configHandler = new PageNameHandler();
    public PushHandler pushHandler = new PushHandler();
    public ConfigHandler mapHandler = new ConfigHandler();
    public TagHandler tagHandler = new TagHandler();
    public LogEventHandler logHandler = new LogEventHandler();
    public LaunchHandler launchHandler = new LaunchHandler();

    private HandlerRegistry() {

    }

    /**
     * Synchronized, so concurrent first calls still create a single registry; every handler is
     * constructed at that moment along with it.
     */
    public static synchronized HandlerRegistry getInstance() {
        if (instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }
}
