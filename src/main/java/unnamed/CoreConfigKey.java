/*
 * Defines the five typed settings that control the mediation fetch's retries, delays, timeout and
 * extra parameters. Each setting pairs a name in the shared settings map with a default value,
 * both handed to SettingKeys.
 */
package unnamed;

/**
 * The core request settings of the mediation fetch, in the same settings map as SettingKeys.
 */
public final class CoreConfigKey<T> extends SettingKeys<T> {

    public static final CoreConfigKey<Integer> BACKUP_RETRY_ATTEMPTS = new CoreConfigKey<>("backup_retry_attempts", 1);
    public static final CoreConfigKey<Integer> BACKUP_RETRY_DELAY_MILLIS = new CoreConfigKey<>("backup_retry_delay_millis", 0);
    public static final CoreConfigKey<Integer> FETCH_RETRY_DELAY_MILLIS = new CoreConfigKey<>("fetch_retry_delay_millis", 0);
    /**
     * 30000 ms is thirty seconds.
     */
    public static final CoreConfigKey<Integer> FETCH_TIMEOUT_MILLIS = new CoreConfigKey<>("fetch_timeout_millis", 30000);
    public static final CoreConfigKey<Boolean> SEND_EXTRA_PARAMETERS = new CoreConfigKey<>("send_extra_parameters", false);

    /**
     * Private, so these five constants are the only instances.
     */
    private CoreConfigKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
