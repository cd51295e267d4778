package app.config;

/**
 * The module's switches and limits. Each has a default; the server's reply to an upload may
 * change some of them (ReportEventParser → ConfigStore), and the stored value then wins.
 */
public class ConfigKeys {

    public static final Key ENABLE_ALEX = new Key("enable_alex", 1);
    public static final Key ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS = new Key("enable_time_ticks", 0);
    public static final Key ENABLE_UPLOAD_INNER_EVENT = new Key("enable_inner_event", 1);
    public static final Key ENABLE_SCREEN_ON_OR_OFF_INNER_DOT = new Key("enable_screen_inner_dot", 0);
    public static final Key ENABLE_SCREEN_ON_OR_OFF_COUNT_DOT = new Key("enable_screen_count_dot", 0);
    public static final Key ENABLE_TRACK_SCREEN_ON_DURATION = new Key("enable_screen_on_duration", 1);
    public static final Key ENABLE_TRACK_APP_LIVE_TIME = new Key("enable_app_live_time", 1);
    public static final Key ENABLE_PROCESS_START_INNER_DOT = new Key("enable_process_start_dot", 1);
    public static final Key ENABLE_UPLOAD_EXTENDED_BASIC_PARAMETERS = new Key("enable_extended_basic", 0);
    public static final Key MAX_EVENT_COUNT_FOR_UPLOAD = new Key("max_event_count", 200);
    public static final Key APPROACH_NEXT_DAY_UPLOAD_STRATEGY_PERCENT = new Key("next_day_percent", 0);
    public static final Key MAX_INTERVAL_MILLISECOND_FOR_JUST_INSTALL = new Key("just_install_ms", 3600000);

    /** Reads the stored values once so that the first broadcast does not wait on the disk. */
    public static void initialize() {
        ConfigStore.prefs().getAll();
    }

    public static class Key {
        public final String name;
        public final int defaultValue;

        Key(String name, int defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public boolean isEnabled() {
            return getValue() != 0;
        }

        public int getValue() {
            return ConfigStore.prefs().getInt(name, defaultValue);
        }
    }
}
