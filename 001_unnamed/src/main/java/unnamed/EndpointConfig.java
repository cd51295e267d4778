package unnamed;

/**
 * The mediation server's endpoints: settings the server may replace in its replies.
 */
public final class EndpointConfig {

    private EndpointConfig() {}

    public static String getPrimaryUrl(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.MEDIATION_ENDPOINT);
    }

    public static String getSecondaryUrl(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.MEDIATION_BACKUP_ENDPOINT);
    }
}
