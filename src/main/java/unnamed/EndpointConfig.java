package unnamed;

import org.json.JSONObject;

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

    /** The mediation fetch URL. */
    public static String getEndpoint(SdkContext sdk) {
        return getPrimaryUrl(sdk);
    }

    public static String getBackupEndpoint(SdkContext sdk) {
        return getSecondaryUrl(sdk);
    }

    /** A reply may name a new endpoint ("endpoint"); later fetches go there. */
    public static void processEndpoint(JSONObject response, SdkContext sdk) {
        store(response, "endpoint", SettingKeys.MEDIATION_ENDPOINT, sdk);
    }

    public static void processBackupEndpoint(JSONObject response, SdkContext sdk) {
        store(response, "backup_endpoint", SettingKeys.MEDIATION_BACKUP_ENDPOINT, sdk);
    }

    private static void store(JSONObject response, String field, SettingKeys<String> key, SdkContext sdk) {
        String url = BundleConverter.getString(response, field, null, sdk);
        if (StringUtils2.isNotEmpty(url)) {
            sdk.getSettingsEditor().put(key, url);
            sdk.getSettingsEditor().commit();
        }
    }
}
