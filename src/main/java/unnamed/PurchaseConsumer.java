/*
 * Finishes a stored purchase: it is acknowledged when the product type matches the decoded
 * constant (isSubs) and consumed otherwise, and the local stores are then cleaned. consumePurchase
 * checks the billing client and then the record StoreRegistry holds for the token. It reports
 * INVALID_PURCHASE_STATE unless that record has a token, is in PURCHASED state and is not yet
 * acknowledged. The billing service answers through onAcknowledgeResponse or onConsumeResponse,
 * which remove the token from stores, refresh the remaining entries from a fresh query and call
 * the listener's onSuccess. purchaseToken is shared state that consumePurchase must set before a
 * response arrives.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 发起消耗逻辑，isSubs的时候去Acknowledge，默认去consume
 */
public class PurchaseConsumer extends PreferenceStore2
        implements AcknowledgeListener, ConsumeListener {

    public static final String TAG = StringDecoder.decode("GCfUBJTcM8uTHdkGsFJDXugT9n74ratdhqshhPQErdw");

    /**
     * Token of the latest consumePurchase call, read by both response methods. A second call made
     * before the first answer arrives therefore changes which entry the first response cleans.
     */
    private String purchaseToken;
    private SyncListener listener;
    private BillingService billingClient;


    public PurchaseConsumer(Context context, BillingService billingClient) {
        super(context);
        this.billingClient = billingClient;
    }

    private void notifySuccess() {
        if(null != listener) {
            listener.onSuccess();
        }
    }

    // 用最新的purchase刷新缓存中的记录
    private void refreshEntry(VersionedStore prefs, String purchaseToken){
        // Only tokens already present in prefs are rewritten. The stored entitlement is kept and
        // paired with the purchase returned by queryFirstItem; if that returns null, the old entry
        // stays unchanged.
        if(prefs.getKeys().contains(purchaseToken)){
            SubscriptionRecord oriPurchase = prefs.getEntry(purchaseToken);
            Purchase purchase = UpdateDataLoader.queryFirstItem(billingClient, purchaseToken);
            if(null != purchase) {
                prefs.putEntry(purchaseToken, oriPurchase.entitlement, purchase, purchase.getPackageName());
            }

        }
    }

    private void reportError(ApiError error){
        if(null != listener) {
            listener.onError(error);
        }
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }


    /**
     * Errors go to the listener through reportError, so with no listener set every failure path
     * here ends silently.
     */
    public void consumePurchase(String purchaseToken,ChannelType productType) {
        this.purchaseToken = purchaseToken;
        if(null != billingClient && billingClient.isReady()) {
            String type = UpdateUtils.getTypeKey(productType);
            boolean isSubs = UpdateUtils.matchesType(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"), productType);
            StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());

            // The cached item is looked up by token together with the type key from
            // UpdateUtils.getTypeKey.
            RecordSummary recentPurchase = prefsInstance.getItem(purchaseToken, type);
            // 校验缓存中的订单状态
            if (null == recentPurchase || null == recentPurchase.record.meta
                    || TextUtils.isEmpty(recentPurchase.record.meta.purchaseToken)) {
                reportError(new ApiError(ErrorResponse.INVALID_PURCHASE_STATE));
                return;
            }

            int purchaseState = recentPurchase.record.meta.purchaseState;
            boolean acknowledged = recentPurchase.record.meta.acknowledged;
            if (purchaseState != PurchaseState.PURCHASED){
                reportError(new ApiError(ErrorResponse.INVALID_PURCHASE_STATE));
                return;
            }
            // An already acknowledged purchase is reported with the same INVALID_PURCHASE_STATE
            // code as a wrong state, so listeners see the same error for both.
            if(acknowledged){
                reportError(new ApiError(ErrorResponse.INVALID_PURCHASE_STATE));
                return;
            }

            // Both branches pass the token stored in the summary rather than the argument, and
            // register this object as the callback. The result therefore arrives in one of the two
            // response methods below.
            if (isSubs) {
                // 去acknowledge吧
                PurchaseToken token = PurchaseToken.newBuilder()
                        .setPurchaseToken(recentPurchase.purchaseToken).build();
                billingClient.acknowledgePurchase(token, this);
            } else {
                // 去consume当前的item
                AcknowledgeRequest params = AcknowledgeRequest.newBuilder()
                        .setPurchaseToken(recentPurchase.purchaseToken).build();
                billingClient.consumePurchase(params, this);
            }
        }else{
            reportError(new ApiError(ErrorResponse.SERVICE_DISCONNECTED));
        }
    }

    @Override
    public void onAcknowledgeResponse(BillingResult billingResult) {
        // On a non-zero code the listener gets the code and debug message, and no store is
        // changed.
        if (billingResult.getResponseCode() != 0) {
            reportError(new ApiError(billingResult.getResponseCode(), billingResult.getDebugMessage()));
            String errorStr = StringDecoder.decode("3EKs8ny6p6or/Iln9/x/CUVW0s+Y35roO/6w0dY47dc");
            Log.e(TAG, String.format(errorStr, purchaseToken));
            return;
        }

        //清理掉当前的recent订单
        StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());
        // The acknowledge path clears the token from both the primary and secondary stores and
        // refreshes it in both the pending and recent stores. The consume path below touches only
        // the primary and recent stores.
        prefsInstance.getPrimaryStore().removeEntry(purchaseToken);
        prefsInstance.getSecondaryStore().removeEntry(purchaseToken);

        refreshEntry(prefsInstance.getPendingStore(),purchaseToken);
        refreshEntry(prefsInstance.getRecentStore(),purchaseToken);

        String message = "Successfully consumed " + purchaseToken + " purchase.";
        Log.d(TAG, message);
        notifySuccess();
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String outToken) {
        if (billingResult.getResponseCode() != 0) {
            reportError(new ApiError(billingResult.getResponseCode(), billingResult.getDebugMessage()));
            String errorStr = StringDecoder.decode("3EKs8ny6p6or/Iln9/x/CUVW0s+Y35roO/6w0dY47dc");
            Log.e(TAG, String.format(errorStr, purchaseToken));
            return;
        }

        StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());
        //清理掉当前的recent订单
        prefsInstance.getPrimaryStore().removeEntry(purchaseToken);

        refreshEntry(prefsInstance.getRecentStore(),purchaseToken);

        String message = "Successfully consumed " + purchaseToken + " purchase.";
        Log.d(TAG, message);
        notifySuccess();
    }
}
