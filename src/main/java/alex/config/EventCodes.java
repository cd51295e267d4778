package alex.config;

/** Ids of the module's own events; EventChecker names events after these fields. */
public class EventCodes {
    public static final int PROCESS_START = 67252085;
    public static final int APP_USAGE_TIME = 67293045;
    public static final int PROCESS_USAGE_TIME = 67279221;
    public static final int APP_LIVE_TIME = 67292789;
    public static final int SCREEN_ON_TIME = 67289461;
    public static final int SCREEN_ON = 67260789;
    public static final int SCREEN_OFF = 67295861;
}
