/*
 * Builds a fixed set of BillingResult values once, at class load, so callers can return one shared
 * instance for each outcome instead of building a new one per call. Each entry pairs a response
 * code with a debug message from str_res_loader. Several entries share a code and differ only in
 * their message, so the code alone cannot tell them apart.
 */
package unnamed;

final class BillingResults {
    static final BillingResult registryNotSupported;
    static final BillingResult featureUnsupported;
    static final BillingResult v3Unsupported;
    static final BillingResult developerError;
    static final BillingResult billingUnavailable;
    static final BillingResult itemUnavailable;
    static final BillingResult itemAlreadyOwned;
    static final BillingResult serviceTimeout;
    static final BillingResult serviceUnsupported;
    static final BillingResult serviceUnavailable;
    static final BillingResult itemNotOwned;
    static final BillingResult itemNotConsumable;
    static final BillingResult itemNotFound;
    static final BillingResult subsMissing;
    static final BillingResult subsUpdateMissing;
    static final BillingResult ok;
    static final BillingResult serviceDisconnected;
    static final BillingResult serviceNotConnected;
    static final BillingResult notSupportedOnDevice;
    static final BillingResult pendingUnsupported;
    static final BillingResult networkError;

    static {
        // Four results carry code 3: this one, v3Unsupported, billingUnavailable and
        // featureUnsupported; SetupCallable reports featureUnsupported when its probes end without
        // a final 0.
        registryNotSupported = BillingResult.builder()
                .setResponseCode(3)
                .setDebugMessage(str_res_loader.getString("")).build();
        v3Unsupported = BillingResult.builder()
                .setResponseCode(3)
                .setDebugMessage(str_res_loader.getString("")).build();
        // Code 5 is the most shared: developerError, itemUnavailable, itemAlreadyOwned,
        // itemNotOwned, subsMissing, subsUpdateMissing and networkError all use it.
        developerError = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString(""))
                .build();
        billingUnavailable = BillingResult.builder()
                .setResponseCode(3)
                .setDebugMessage(str_res_loader.getString(""))
                .build();
        itemUnavailable = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
        itemAlreadyOwned = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
        // Five results use -2: serviceTimeout, serviceUnsupported, serviceUnavailable,
        // notSupportedOnDevice and pendingUnsupported.
        serviceTimeout = BillingResult.builder()
                .setResponseCode(-2)
                .setDebugMessage(str_res_loader.getString("")).build();
        serviceUnsupported = BillingResult.builder()
                .setResponseCode(-2)
                .setDebugMessage(str_res_loader.getString("")).build();
        serviceUnavailable = BillingResult.builder()
                .setResponseCode(-2)
                .setDebugMessage(str_res_loader.getString("")).build();
        itemNotOwned = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
        // Code 6 appears only here; BundleParser returns this result for a null bundle and for any
        // reply with code 0 that lacks one of its three lists.
        itemNotConsumable = BillingResult.builder()
                .setResponseCode(6)
                .setDebugMessage(str_res_loader.getString("")).build();
        // No other result in this set uses code 4.
        itemNotFound = BillingResult.builder()
                .setResponseCode(4)
                .setDebugMessage(str_res_loader.getString("")).build();
        subsMissing = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
        subsUpdateMissing = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
        featureUnsupported = BillingResult.builder()
                .setResponseCode(3)
                .setDebugMessage(str_res_loader.getString("")).build();
        // The only result built without a debug message; BundleParser and SetupCallable return it
        // on success.
        ok = BillingResult.builder()
                .setResponseCode(0)
                .build();
        // Code -1; the acknowledge and consume exception runnables report it when the service call
        // throws.
        serviceDisconnected = BillingResult.builder()
                .setResponseCode(-1)
                .setDebugMessage(str_res_loader.getString("")).build();
        // Code -3; AcknowledgeFailRunnable, ConsumeFailRunnable, QueryFailRunnable,
        // ServiceErrorRunnable and DisconnectRunnable all report this result.
        serviceNotConnected = BillingResult.builder()
                .setResponseCode(-3)
                .setDebugMessage(str_res_loader.getString("")).build();
        notSupportedOnDevice = BillingResult.builder()
                .setResponseCode(-2)
                .setDebugMessage(str_res_loader.getString("")).build();
        pendingUnsupported = BillingResult.builder()
                .setResponseCode(-2)
                .setDebugMessage(str_res_loader.getString("")).build();
        networkError = BillingResult.builder()
                .setResponseCode(5)
                .setDebugMessage(str_res_loader.getString("")).build();
    }
}
