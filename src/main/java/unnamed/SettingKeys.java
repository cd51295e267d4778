/*
 * Declares typed setting keys as shared static constants, each pairing the key string a setting is
 * stored under with a fallback value. The fallback's Java type fixes T, so a SettingKeys<Integer>
 * stands for an Integer setting. Instances never change after construction and are read only
 * through the two getters. The constants are created once, when the class is first initialized.
 */
package unnamed;

/**
 * The ad SDK's settings: each key has a name and the value used until a setting of that name is
 * stored (SdkContext's settings map, which the server's settings and the host app can fill).
 * Endpoints default to empty: the host (or a test) points them at its server.
 */
public class SettingKeys<T> {

    /**
     * A String key falls back to the empty string, not null, so until a value is stored a caller
     * gets an object it can call methods on. Each key string in this class is the constant's name
     * in lower case, e.g. ADMOB_ADAPTER_VERSION uses admob_adapter_version.
     */
    public static final SettingKeys<String> ADMOB_ADAPTER_VERSION = new SettingKeys<>("admob_adapter_version", "");
    public static final SettingKeys<String> ADMOB_APP_ID = new SettingKeys<>("admob_app_id", "");
    public static final SettingKeys<String> ADMOB_EXTRAS = new SettingKeys<>("admob_extras", "");
    public static final SettingKeys<String> ADMOB_VERSION = new SettingKeys<>("admob_version", "");
    /**
     * Boolean defaults are autoboxed from the literal. This is one of only four keys that fall
     * back to true; the others are CLEAR_EXTRA_INFO_AFTER_SEND, INCLUDE_USER_ID and
     * READ_RESPONSE_FOR_ANY_CODE, and every other Boolean key starts as false.
     */
    public static final SettingKeys<Boolean> ADVERTISING_ID_ENABLED = new SettingKeys<>("advertising_id_enabled", true);
    /**
     * Endpoint keys come in main and backup pairs (ad, event, mediation), each half under its own
     * key string, so storing one half leaves the other at its empty default.
     */
    public static final SettingKeys<String> AD_BACKUP_ENDPOINT = new SettingKeys<>("ad_backup_endpoint", "");
    public static final SettingKeys<String> AD_ENDPOINT = new SettingKeys<>("ad_endpoint", "");
    public static final SettingKeys<String> ALT_TOPICS = new SettingKeys<>("alt_topics", "");
    public static final SettingKeys<String> API_KEY = new SettingKeys<>("api_key", "");
    public static final SettingKeys<String> APPENDED_KEY = new SettingKeys<>("appended_key", "");
    public static final SettingKeys<String> APPENDED_KEY_L = new SettingKeys<>("appended_key_l", "");
    public static final SettingKeys<String> APPENDED_KEY_Q = new SettingKeys<>("appended_key_q", "");
    public static final SettingKeys<String> APPENDED_KEY_R = new SettingKeys<>("appended_key_r", "");
    public static final SettingKeys<String> APP_EXTRA_DATA = new SettingKeys<>("app_extra_data", "");
    public static final SettingKeys<String> APP_ID = new SettingKeys<>("app_id", "");
    public static final SettingKeys<String> APP_INSTANCE_ID = new SettingKeys<>("app_instance_id", "");
    public static final SettingKeys<Boolean> AUDIO_OUTPUTS_ENABLED = new SettingKeys<>("audio_outputs_enabled", false);
    public static final SettingKeys<Boolean> AUDIO_OUTPUT_CHECK_ENABLED = new SettingKeys<>("audio_output_check_enabled", false);
    public static final SettingKeys<String> AUTH_TOKEN = new SettingKeys<>("auth_token", "");
    public static final SettingKeys<String> BASE_URL = new SettingKeys<>("base_url", "");
    public static final SettingKeys<Boolean> BATTERY_INFO_ENABLED = new SettingKeys<>("battery_info_enabled", false);
    /**
     * An Integer default of 16384, which is 16 × 1024.
     */
    public static final SettingKeys<Integer> BUFFER_SIZE = new SettingKeys<>("buffer_size", 16384);
    public static final SettingKeys<Boolean> CLEAR_EXTRA_INFO_AFTER_SEND = new SettingKeys<>("clear_extra_info_after_send", true);
    public static final SettingKeys<String> CLIENT_ID = new SettingKeys<>("client_id", "");
    public static final SettingKeys<String> CLIENT_SECRET = new SettingKeys<>("client_secret", "");
    /**
     * Timeouts are Integer milliseconds: 30000 is 30 seconds. EVENT_TIMEOUT_MILLIS,
     * READ_TIMEOUT_MILLIS, VARIABLES_TIMEOUT_MILLIS and SDK_INFO_TIMEOUT share this fallback, yet
     * each has its own key, so a stored value for one leaves the others unchanged.
     */
    public static final SettingKeys<Integer> CONNECT_TIMEOUT_MILLIS = new SettingKeys<>("connect_timeout_millis", 30000);
    /**
     * The 0L literal is what lets the declared SettingKeys<Long> compile; a plain 0 boxes only to
     * Integer. The other delay keys (REJECT_DELAY, RETRY_DELAY, SHOW_DELAY) are Long for the same
     * reason.
     */
    public static final SettingKeys<Long> CONSENT_DIALOG_DELAY = new SettingKeys<>("consent_dialog_delay", 0L);
    public static final SettingKeys<Boolean> CONSENT_DIALOG_ENABLED = new SettingKeys<>("consent_dialog_enabled", false);
    public static final SettingKeys<String> CONSENT_DIALOG_EXTRA = new SettingKeys<>("consent_dialog_extra", "");
    public static final SettingKeys<String> CONSENT_DIALOG_URL = new SettingKeys<>("consent_dialog_url", "");
    public static final SettingKeys<Boolean> CONSENT_ENABLED = new SettingKeys<>("consent_enabled", false);
    public static final SettingKeys<String> CONSENT_STRING = new SettingKeys<>("consent_string", "");
    public static final SettingKeys<Boolean> CUSTOM_PARAM_ONE_ENABLED = new SettingKeys<>("custom_param_one_enabled", false);
    public static final SettingKeys<Boolean> CUSTOM_PARAM_THREE_ENABLED = new SettingKeys<>("custom_param_three_enabled", false);
    public static final SettingKeys<Boolean> CUSTOM_PARAM_TWO_ENABLED = new SettingKeys<>("custom_param_two_enabled", false);
    public static final SettingKeys<String> DEFAULT_ALLOWED_DOMAINS = new SettingKeys<>("default_allowed_domains", "");
    public static final SettingKeys<String> DEVICE_ID = new SettingKeys<>("device_id", "");
    public static final SettingKeys<String> DEVICE_TOKEN = new SettingKeys<>("device_token", "");
    public static final SettingKeys<String> EMULATOR_DEVICE_PATTERNS = new SettingKeys<>("emulator_device_patterns", "");
    public static final SettingKeys<String> EMULATOR_HARDWARE_PATTERNS = new SettingKeys<>("emulator_hardware_patterns", "");
    public static final SettingKeys<String> EMULATOR_MANUFACTURER_PATTERNS = new SettingKeys<>("emulator_manufacturer_patterns", "");
    public static final SettingKeys<String> EMULATOR_MODEL_PATTERNS = new SettingKeys<>("emulator_model_patterns", "");
    public static final SettingKeys<Boolean> ENCODE_SIGNALS_ENABLED = new SettingKeys<>("encode_signals_enabled", false);
    public static final SettingKeys<String> EVENT_BACKUP_ENDPOINT = new SettingKeys<>("event_backup_endpoint", "");
    public static final SettingKeys<String> EVENT_ENDPOINT = new SettingKeys<>("event_endpoint", "");
    public static final SettingKeys<Integer> EVENT_TIMEOUT_MILLIS = new SettingKeys<>("event_timeout_millis", 30000);
    public static final SettingKeys<Boolean> FEATURE_FLAGS_ENABLED = new SettingKeys<>("feature_flags_enabled", false);
    public static final SettingKeys<Boolean> FONT_SCALE_ENABLED = new SettingKeys<>("font_scale_enabled", false);
    public static final SettingKeys<Boolean> FORMATTED_TIME_ENABLED = new SettingKeys<>("formatted_time_enabled", false);
    public static final SettingKeys<Long> FORMATTED_TIME_SOURCE = new SettingKeys<>("formatted_time_source", 0L);
    public static final SettingKeys<Boolean> GRAVITY_SENSOR_ENABLED = new SettingKeys<>("gravity_sensor_enabled", false);
    /**
     * A Float key needs the f suffix: 0.9 alone is a double literal and cannot be boxed to Float,
     * so the declaration would not compile.
     */
    public static final SettingKeys<Float> GYROSCOPE_DECAY_FACTOR = new SettingKeys<>("gyroscope_decay_factor", 0.9f);
    public static final SettingKeys<Boolean> GYROSCOPE_SENSOR_ENABLED = new SettingKeys<>("gyroscope_sensor_enabled", false);
    public static final SettingKeys<Boolean> HIDE_USER_IDENTIFIER = new SettingKeys<>("hide_user_identifier", false);
    public static final SettingKeys<Integer> IMAGE_BUTTON_GRAVITY = new SettingKeys<>("image_button_gravity", 53);
    public static final SettingKeys<Integer> IMAGE_BUTTON_MARGIN = new SettingKeys<>("image_button_margin", 8);
    public static final SettingKeys<Integer> IMAGE_BUTTON_SIZE = new SettingKeys<>("image_button_size", 30);
    public static final SettingKeys<Boolean> INCLUDE_ACTIVITY_INFO = new SettingKeys<>("include_activity_info", false);
    public static final SettingKeys<Boolean> INCLUDE_AD_INFO = new SettingKeys<>("include_ad_info", false);
    public static final SettingKeys<Boolean> INCLUDE_DEVICE_GROUP = new SettingKeys<>("include_device_group", false);
    public static final SettingKeys<Boolean> INCLUDE_EMBEDDED_DATA = new SettingKeys<>("include_embedded_data", false);
    public static final SettingKeys<Boolean> INCLUDE_EXTRA_INFO = new SettingKeys<>("include_extra_info", false);
    public static final SettingKeys<Boolean> INCLUDE_EXTRA_STORE_ENTRIES = new SettingKeys<>("include_extra_store_entries", false);
    public static final SettingKeys<Boolean> INCLUDE_PREFERENCE_SNAPSHOT = new SettingKeys<>("include_preference_snapshot", false);
    public static final SettingKeys<Boolean> INCLUDE_USER_COUNTRY = new SettingKeys<>("include_user_country", false);
    /**
     * The only INCLUDE_ key that defaults to true; the other eight fall back to false.
     */
    public static final SettingKeys<Boolean> INCLUDE_USER_ID = new SettingKeys<>("include_user_id", true);
    public static final SettingKeys<Boolean> LATITUDE_ENABLED = new SettingKeys<>("latitude_enabled", false);
    public static final SettingKeys<Boolean> LIMIT_AD_TRACKING_OVERRIDE = new SettingKeys<>("limit_ad_tracking_override", false);
    public static final SettingKeys<Boolean> LONGITUDE_ENABLED = new SettingKeys<>("longitude_enabled", false);
    public static final SettingKeys<Boolean> MEMORY_INFO_ENABLED = new SettingKeys<>("memory_info_enabled", false);
    public static final SettingKeys<Boolean> OPT_OUT = new SettingKeys<>("opt_out", false);
    public static final SettingKeys<String> MEDIATION_ENDPOINT = new SettingKeys<>("mediation_endpoint", "");
    public static final SettingKeys<String> MEDIATION_BACKUP_ENDPOINT = new SettingKeys<>("mediation_backup_endpoint", "");
    /**
     * PLATFORM and PLATFORM_NAME are the only String keys with a non-empty fallback, both
     * "android". They are separate keys, so a stored value for one does not change the other.
     */
    public static final SettingKeys<String> PLATFORM = new SettingKeys<>("platform", "android");
    public static final SettingKeys<String> PLATFORM_NAME = new SettingKeys<>("platform_name", "android");
    public static final SettingKeys<String> PREFIX_SETTING = new SettingKeys<>("prefix_setting", "");
    public static final SettingKeys<Boolean> PRIORITIZE_BY_AD_TYPE = new SettingKeys<>("prioritize_by_ad_type", false);
    public static final SettingKeys<Integer> PROGRESS_BAR_BOTTOM_MARGIN = new SettingKeys<>("progress_bar_bottom_margin", 0);
    /**
     * A Long key with fallback 0L, so it reads as 0 until a value is stored under publisher_id.
     */
    public static final SettingKeys<Long> PUBLISHER_ID = new SettingKeys<>("publisher_id", 0L);
    public static final SettingKeys<Boolean> READ_RESPONSE_FOR_ANY_CODE = new SettingKeys<>("read_response_for_any_code", true);
    public static final SettingKeys<Integer> READ_TIMEOUT_MILLIS = new SettingKeys<>("read_timeout_millis", 30000);
    public static final SettingKeys<Long> REJECT_DELAY = new SettingKeys<>("reject_delay", 0L);
    public static final SettingKeys<Boolean> REJECT_ENABLED = new SettingKeys<>("reject_enabled", false);
    public static final SettingKeys<Boolean> RESET_REQUIRED = new SettingKeys<>("reset_required", false);
    /**
     * RETRY_COUNT falls back to 1 while RETRY_ENABLED falls back to false. The keys are
     * independent, so neither default changes the other.
     */
    public static final SettingKeys<Integer> RETRY_COUNT = new SettingKeys<>("retry_count", 1);
    /**
     * RETRY_DELAY is a Long and RETRY_DELAY_MILLIS an Integer, both 0 by default, under different
     * key strings, so each holds its own stored value.
     */
    public static final SettingKeys<Long> RETRY_DELAY = new SettingKeys<>("retry_delay", 0L);
    public static final SettingKeys<Integer> RETRY_DELAY_MILLIS = new SettingKeys<>("retry_delay_millis", 0);
    public static final SettingKeys<Boolean> RETRY_ENABLED = new SettingKeys<>("retry_enabled", false);
    public static final SettingKeys<Boolean> REWRITE_ENDPOINTS = new SettingKeys<>("rewrite_endpoints", false);
    public static final SettingKeys<Boolean> ROOT_CHECK_ENABLED = new SettingKeys<>("root_check_enabled", false);
    /**
     * SDK_INFO_ATTEMPTS falls back to 1 and SDK_INFO_RETRY to 0; all three SDK_INFO keys are
     * Integer.
     */
    public static final SettingKeys<Integer> SDK_INFO_ATTEMPTS = new SettingKeys<>("sdk_info_attempts", 1);
    public static final SettingKeys<Integer> SDK_INFO_RETRY = new SettingKeys<>("sdk_info_retry", 0);
    public static final SettingKeys<Integer> SDK_INFO_TIMEOUT = new SettingKeys<>("sdk_info_timeout", 30000);
    public static final SettingKeys<String> SDK_VERSION = new SettingKeys<>("sdk_version", "");
    /**
     * 250 milliseconds between samples works out to 1000 / 250 = 4 samples per second.
     */
    public static final SettingKeys<Integer> SENSOR_SAMPLE_INTERVAL_MILLIS = new SettingKeys<>("sensor_sample_interval_millis", 250);
    public static final SettingKeys<String> SERVER_URL = new SettingKeys<>("server_url", "");
    public static final SettingKeys<String> SESSION_ID = new SettingKeys<>("session_id", "");
    public static final SettingKeys<Long> SHOW_DELAY = new SettingKeys<>("show_delay", 0L);
    public static final SettingKeys<Boolean> SHOW_ENABLED = new SettingKeys<>("show_enabled", false);
    public static final SettingKeys<Boolean> SKIP_API_KEY = new SettingKeys<>("skip_api_key", false);
    public static final SettingKeys<Boolean> STATS_ENABLED = new SettingKeys<>("stats_enabled", false);
    public static final SettingKeys<Boolean> STORAGE_INFO_ENABLED = new SettingKeys<>("storage_info_enabled", false);
    public static final SettingKeys<String> SUFFIX_SETTING = new SettingKeys<>("suffix_setting", "");
    public static final SettingKeys<Boolean> SYSTEM_FEATURE_CHECK_ENABLED = new SettingKeys<>("system_feature_check_enabled", false);
    public static final SettingKeys<Boolean> TABLET_CHECK_ENABLED = new SettingKeys<>("tablet_check_enabled", false);
    public static final SettingKeys<Boolean> TRACK_RESPONSE_CODES = new SettingKeys<>("track_response_codes", false);
    public static final SettingKeys<Integer> VARIABLES_TIMEOUT_MILLIS = new SettingKeys<>("variables_timeout_millis", 30000);
    public static final SettingKeys<String> VERSION_PACKAGE_NAME = new SettingKeys<>("version_package_name", "");
    /**
     * Float 1f; as with GYROSCOPE_DECAY_FACTOR, the suffix is what lets the literal box to Float.
     */
    public static final SettingKeys<Float> VOLUME_SCALE = new SettingKeys<>("volume_scale", 1f);

    /**
     * The key string the setting is stored and looked up under.
     */
    private final String name;
    /**
     * The same reference is returned on every call. For the constants above it is a String or a
     * boxed number or Boolean, all immutable, so callers cannot alter it.
     */
    private final T defaultValue;

    /**
     * Package-private, so only code in this package can create further keys. Neither argument is
     * checked: a null name is accepted, and two keys given the same name would stand for the same
     * stored setting.
     */
    SettingKeys(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
