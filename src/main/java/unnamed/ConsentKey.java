package unnamed;

/**
 * Values the ad SDK keeps for the user (SdkContext's stored values).
 */
public enum ConsentKey {
    ADMOB_ADAPTER_VERSIONS, CONSENT_DATA, CUSTOM_ID_ONE, CUSTOM_ID_TWO, STORED_VALUE
}
