package unnamed;

/**
 * Keys of the sampling switches in Preferences, which the config readers use when their asset is
 * missing.
 */
public final class PreferenceKeys {
    public static final String PRIMARY_PERCENT = "primary_percent";
    public static final String SECONDARY_PERCENT = "secondary_percent";
    public static final String THIRD_PERCENT = "third_percent";

    private PreferenceKeys() {
    }
}
