package alex.params;

/** Parameter keys of the module's own events (AlexProcessor collects the EVENT_PARAM* values). */
public class ParameterDefinitions {
    public static final String EVENT_PARAM_NAME = "name_s";
    public static final String EVENT_PARAM_DURATION = "duration_l";
    public static final String EVENT_PARAM_LIVE_TIME = "live_time_l";
    public static final String EVENT_PARAM_SCREEN_ON_TIME = "screen_on_time_l";
}
