/*
 * Declares the mediation setting keys, each pairing a settings-map name with a typed default.
 */
package unnamed;

/**
 * The mediation (MAX) settings of the ad SDK, in the same settings map as SettingKeys.
 */
public final class ConfigKey<T> extends SettingKeys<T> {

    /**
     * Empty-string defaults mark text settings that are absent until the settings supply a value.
     */
    public static final ConfigKey<String> CUSTOM_DATA = new ConfigKey<>("custom_data", "");
    public static final ConfigKey<String> CUSTOM_TAGS = new ConfigKey<>("custom_tags", "");
    /**
     * Defaults to one attempt.
     */
    public static final ConfigKey<Integer> FETCH_RETRY_ATTEMPTS = new ConfigKey<>("fetch_retry_attempts", 1);
    public static final ConfigKey<Boolean> INCLUDE_QUERY_PARAMETERS = new ConfigKey<>("include_query_parameters", false);
    public static final ConfigKey<Boolean> INCLUDE_STATS_COUNTERS = new ConfigKey<>("include_stats_counters", false);
    public static final ConfigKey<String> INSTALL_SOURCE = new ConfigKey<>("install_source", "");
    public static final ConfigKey<Boolean> OMIT_SDK_KEY_HEADER = new ConfigKey<>("omit_sdk_key_header", false);
    /**
     * The L suffix boxes the default as Long and not as Integer, so the key's type and its default
     * match.
     */
    public static final ConfigKey<Long> QUERY_PARAMETERS_WINDOW_MILLIS = new ConfigKey<>("query_parameters_window_millis", 0L);
    public static final ConfigKey<Boolean> REFRESH_ADAPTER_VERSIONS = new ConfigKey<>("refresh_adapter_versions", false);
    public static final ConfigKey<String> SEGMENT_ID = new ConfigKey<>("segment_id", "");
    public static final ConfigKey<String> SEGMENT_NAME = new ConfigKey<>("segment_name", "");
    public static final ConfigKey<Boolean> SEND_AD_UNIT_COUNT = new ConfigKey<>("send_ad_unit_count", false);
    public static final ConfigKey<Boolean> SEND_MEDIATION_PROVIDER = new ConfigKey<>("send_mediation_provider", false);
    public static final ConfigKey<Boolean> SEND_TARGETING_DATA = new ConfigKey<>("send_targeting_data", false);
    public static final ConfigKey<Boolean> SEND_USER_SEGMENT = new ConfigKey<>("send_user_segment", false);
    public static final ConfigKey<String> SERVER_PLUGIN_VERSION = new ConfigKey<>("server_plugin_version", "");
    /**
     * Sixty minutes unless the settings override it.
     */
    public static final ConfigKey<Long> STATS_RESET_INTERVAL_MINUTES = new ConfigKey<>("stats_reset_interval_minutes", 60L);
    public static final ConfigKey<Boolean> WARN_ON_MAIN_THREAD_FETCH = new ConfigKey<>("warn_on_main_thread_fetch", false);

    /**
     * The constructor is private, so the constants above are the only keys of this type.
     */
    private ConfigKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
