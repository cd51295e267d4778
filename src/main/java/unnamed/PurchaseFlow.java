/*
 * Runs one purchase from launch to bookkeeping. startPurchase or startPurchaseWithPayload stores
 * the item, listener and options in fields, persists a type string under the app tag, and launches
 * the billing flow. The instance registers with PurchaseUpdateHandler in its constructor and
 * unregisters on the first onPurchasesUpdated call. On success, handleProducts writes each
 * returned purchase into the primary or secondary store and the recent or pending store, chosen by
 * the persisted type. It then informs the listener, optionally consumes, and either marks the
 * entry valid at once or sends it to server verification. A verified result updates the stored
 * entitlement and reloads all four stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PurchaseFlow extends PreferenceStore2 implements PurchaseUpdateListener {
    private static final String LOG_TAG = StringDecoder.decode("ZLcKjOyvSNlflmiZwptvAW6Jak8fld3r1OyRgTfkEwU");

    /**
     * Appended to getAppTag() to form the preference key that savePurchaseType writes and
     * loadPurchaseType reads. The key is shared by every instance with the same app tag.
     */
    private static final String SUBS_SUFFIX = StringDecoder.decode("J9wvb5+EeA5ZVcCDhjfIIeMSv1DY1ICulCaGi4MCuSI");

    /**
     * Report record built for each launch by ReportFactory.buildRecord. handleProducts and
     * finishPurchase dereference it, so they assume a launch has happened first.
     */
    private PageLoadRecord tracker;
    private EntitlementHolder purchaseItem;//触发此次操作的Item
    private ActionListener listener;
    private PageInfo purchaseRequest;//发起的request
    private BillingService billingClient;
    private String developerPayload; // Developer payload
    /**
     * Read in handleProducts; when true, each returned purchase is also passed to a new
     * PurchaseConsumer.
     */
    private boolean autoConsume = false;

    public PurchaseFlow(Context context, BillingService billingClient) {
        super(context);
        this.billingClient = billingClient;

        PurchaseUpdateHandler.getInstance().addListener(this);
    }

    /**
     * Starts four cache reloads. The primary and recent stores are paired with one decoded type,
     * and the secondary and pending stores with the other.
     */
    private void refreshAll() {
        UpdateDataLoader.cacheItemsAsync(StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w"),
                billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getPrimaryStore());
        UpdateDataLoader.cacheItemsAsync(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"),
                billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getSecondaryStore());
        UpdateDataLoader.cacheItemsAsync(StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w"),
                billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getRecentStore());
        UpdateDataLoader.cacheItemsAsync(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"),
                billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getPendingStore());
    }

    private void notifyError(ApiError error) {
        if (null != listener) {
            listener.onError(error);
        }
    }

    /**
     * A new PurchaseConsumer is built on each call. It receives the item's sku and channel type,
     * and its FlowCallback reports the outcome on the current tracker.
     */
    private void consumeItem(EntitlementHolder item) {

        PurchaseConsumer helper = new PurchaseConsumer(getContext(), billingClient);
        helper.setListener(new FlowCallback(tracker));
        ChannelType itemType = item.getChannelType();
        helper.consumePurchase(item.getSkuDetails().getSku(), itemType);

    }

    /**
     * Does nothing for a null request or an empty type. Otherwise it picks one of two encoded
     * config keys, depending on whether type equals the decoded constant, and decodes only the
     * chosen key.
     */
    private void applyAppSetting(PageInfo request, String type) {
        if (null != request
                && !TextUtils.isEmpty(type)) {

            String configKey = "ICDa3+nK1P/UGzJjJyYirg";
            if (!StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(type)) {
                configKey = "uISuADcN13Z4mLyugH5Nig";
            }

            String configValue = StringDecoder.decode(configKey);
            request.setConfig(configValue);
        }
    }

    /**
     * 处理developer payload
     */
    private void clearPayloadEntry(String entitlementType) {
        StoreRegistry storeRegistry = StoreRegistry.getInstance(getContext());
        VersionedStore prefs = storeRegistry.getRecentStore();
        // Without a payload nothing is removed. The payload serves as the entry key: it is removed
        // from the pending store when the type equals the decoded constant, and from the recent
        // store otherwise.
        if (!TextUtils.isEmpty(developerPayload)) {
            if(entitlementType.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))){
                prefs = storeRegistry.getPendingStore();
            }
            prefs.removeEntry(developerPayload);
        }
    }
    /**
     * 给订阅类型的Item增加过期时间
     */
    private void attachSubscriptionTag(String type, EntitlementHolder item, Purchase purchase) {
        // Acts only for the decoded type with item, entitlement, details and purchase all
        // non-null; an empty or unparseable period leaves the expiry unset. Example: a purchase
        // time of 1,000,000 ms plus a period whose toMillis() is 86,400,000 sets the expiry to
        // 87,400,000.
        if (StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(type)
                && null != item
                && null != item.getEntitlement()
                && null != item.getSkuDetails()
                && null != purchase) {

            Entitlement config = item.getEntitlement();

            String subscriptionPeriod = item.getSkuDetails().getSubscriptionPeriod();
            if (TextUtils.isEmpty(subscriptionPeriod)) {
                return;
            }

            Period period = Period.parse(subscriptionPeriod);
            if (null == period) {
                return;
            }
            long rightSubscriptionTime = purchase.getPurchaseTime() + period.toMillis();
            config.setExpiryMillis(rightSubscriptionTime);
        }
    }

    /**
     * Stores the whole composed string; getPurchaseType later reduces it to one of two decoded
     * types by its prefix.
     */
    private void savePurchaseType(String type) {
        putString(getAppTag() + SUBS_SUFFIX, type);
    }
    /**
     * The store is chosen by the persisted type, not by the purchase. If no entry exists under
     * subscriptionId, nothing is written. Otherwise the entitlement object is mutated and put back
     * with the entry's original json and package name.
     */
    private void updatePurchaseState(String subscriptionId, boolean isValid,
                                     long expiryTimeMillis) {
        StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());
        VersionedStore prefs;

        String type = getPurchaseType();
        if (type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
            prefs = prefsInstance.getPendingStore();
        } else {
            prefs = prefsInstance.getRecentStore();
        }

        SubscriptionRecord oriPurchase = prefs.getEntry(subscriptionId);
        if (null != oriPurchase) {
            Entitlement config = oriPurchase.entitlement;
            config.setValid(isValid);
            config.setSynced(true);
            config.setExpiryMillis(expiryTimeMillis);
            prefs.putEntry(subscriptionId, oriPurchase.entitlement, oriPurchase.json, oriPurchase.packageName);
        }
    }

    /**
     * Writes the purchase under its sku with state PURCHASED into the pending or recent store,
     * according to the persisted type. It then removes any payload-keyed entry from that same
     * store.
     */
    private void recordPurchase(Purchase purchase) {

        StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());
        VersionedStore prefs = prefsInstance.getRecentStore();
        String type = getPurchaseType();
        if(type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))){
            prefs = prefsInstance.getPendingStore();
        }

        prefs.putEntryWithState(purchase.getSku(), purchaseItem.getEntitlement(),
                purchase, purchase.getPackageName(),PurchaseState.PURCHASED);

        clearPayloadEntry(type);
    }

    /**
     * A null or empty list counts as NO_PURCHASE and is reported on the tracker and to the
     * listener. Otherwise each purchase is reported with code 200, stored under its sku with
     * purchaseItem's entitlement, and finished. With several purchases, every one is paired with
     * the same purchaseItem.
     */
    private void handleProducts(List<Purchase> purchases) {
        if (null == purchases || purchases.size() == 0) {
            ApiError error = new ApiError(ErrorResponse.NO_PURCHASE);
            ReportFactory.applyResult(tracker, error);
            notifyError(error);
            return;
        }

        StoreRegistry prefsInstance = StoreRegistry.getInstance(getContext());
        for (Purchase purchase : purchases) {

            // tracker is reused for each purchase, so after the loop it holds the last order id.
            tracker.orderId = purchase.getOrderId();
            ReportFactory.applyResult(tracker,
                    new ApiError(200, StringDecoder.decode("oSZRvARtOdNSos/S8Trgqw")));


            VersionedStore prefs = prefsInstance.getPrimaryStore();
            // 支持多条购买记录currentItems
            String type = getPurchaseType();
            if(type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))){
                prefs = prefsInstance.getSecondaryStore();
            }
            prefs.putEntry(purchase.getSku(), purchaseItem.getEntitlement(), purchase, purchase.getPackageName());
            recordPurchase(purchase);

            // The expiry is attached only when a listener exists, just before the listener
            // receives the summary.
            if (null != listener) {
                attachSubscriptionTag(type, purchaseItem, purchase);
                listener.onPurchased(purchase.getSku(), new RecordSummary(new SubscriptionRecord(this.purchaseItem.getEntitlement(), purchase,
                        purchase.getPackageName())));
            }
            if (autoConsume) {
                consumeItem(this.purchaseItem);
            }
            finishPurchase(purchase);
        }
    }

    /**
     * No consume happens here. When the ad config switch is on or the item is already verified,
     * the entry is marked valid with expiry 0 and all stores reload; otherwise server verification
     * decides.
     */
    private void finishPurchase(Purchase acceptedPurchase) {
        // 这里不进行consume提交
        ReportFactory.applyTrackInfo(tracker, purchaseItem.getTrackInfo());

        boolean isSwitchOn = AdConfig.getInstance(getContext()).isSwitchOn();

        if (isSwitchOn || purchaseItem.isVerified()) {
            updatePurchaseState(acceptedPurchase.getSku(), true, 0L);
            refreshAll();
        } else {
            verifyPurchase(acceptedPurchase);
        }
    }
    /**
     * Sends a single sku and token pair, and on success uses only the first response element's
     * expiry. A failure changes no store; it is reported on the tracker unless it is a network or
     * timeout error.
     */
    private void verifyPurchase(final Purchase acceptedPurchase) {
        ShareItemV1 item = new ShareItemV1(acceptedPurchase.getSku(),
                acceptedPurchase.getPurchaseToken());
        ConfigListenerHelper loader = new ConfigListenerHelper();
        loader.verify(getContext(), Collections.singletonList(item), new ConfigListenerHelper.Callback() {
            @Override
            public void onVerified(List<ShareItemV2> response) {
                updatePurchaseState(acceptedPurchase.getSku(), true,
                        response.get(0).getData().getExpiryTime());
                refreshAll();
            }

            @Override
            public void onFailed(String itemId, ApiError error) {
                if(!error.isNetworkError() && !error.isTimeout()) {
                    ReportFactory.applyResponse(tracker, error);
                }
            }
        });
    }
    /**
     * Any stored value that is empty or does not start with the decoded constant maps to the other
     * decoded type, so a missing preference falls back to that type. Example: a saved value of the
     * constant, the separator and a sku maps back to the constant.
     */
    private String getPurchaseType() {
        String purchaseType = loadPurchaseType();
        if (TextUtils.isEmpty(purchaseType)
                || !purchaseType.startsWith(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
            purchaseType = StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w");
        } else {
            purchaseType = StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw");
        }
        return purchaseType;
    }

    private String loadPurchaseType() {
        return getString(getAppTag() + SUBS_SUFFIX, null);
    }

    /**
     * Fields are assigned before validation, so even a rejected call replaces the listener and
     * item of an earlier launch.
     */
    public void startPurchase(Activity activity, EntitlementHolder item, PageInfo request,
                              ActionListener listener,
                              boolean autoConsume) {
        this.autoConsume = autoConsume;
        this.listener = listener;
        this.purchaseItem = item;
        this.purchaseRequest = request;

        // A missing item or missing details fails before a tracker exists, so only the listener
        // hears of it.
        if (null == item || null == item.getSkuDetails()) {
            notifyError(new ApiError(ErrorResponse.ITEM_UNAVAILABLE));
            return;
        }

        PurchaseHistoryRecord wantedItem = item.getSkuDetails();
        String type = UpdateUtils.getTypeKey(item.getChannelType());
        applyAppSetting(request, type);

        tracker = ReportFactory.buildRecord(purchaseRequest, item);

        if (null != billingClient && billingClient.isReady()) {
            // Example: type T and sku s give T, the decoded separator and s. When T is not the
            // decoded constant, a random UUID is appended as a third part, which makes each saved
            // value unique.
            String purchaseType = type + StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A") + wantedItem.getSku();
            // 类型当成一个补充属性传递
            if (!type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
                purchaseType += StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A") + UUID.randomUUID().toString();
            }

            // Saved before launching so that onPurchasesUpdated, which arrives later through the
            // listener, can recover the type.
            savePurchaseType(purchaseType);
            FlowRequest request1 = FlowRequest.newBuilder()
                    .setSkuDetails(wantedItem).build();

            billingClient.launchBillingFlow(activity, request1);
        } else {
            ApiError error = new ApiError(ErrorResponse.ITEM_UNAVAILABLE);
            notifyError(error);
            ReportFactory.applyResult(tracker, error);
        }


    }

    /**
     * Follows the same steps as startPurchase, but also keeps the payload for clearPayloadEntry
     * and attaches it to the flow request.
     */
    public void startPurchaseWithPayload(Activity activity, String payload, EntitlementHolder item, PageInfo request,
                              ActionListener listener,
                              boolean autoConsume) {
        this.autoConsume = autoConsume;
        this.listener = listener;
        this.purchaseItem = item;
        this.purchaseRequest = request;
        this.developerPayload = payload;

        if (null == item || null == item.getSkuDetails()) {
            notifyError(new ApiError(ErrorResponse.ITEM_UNAVAILABLE));
            return;
        }

        PurchaseHistoryRecord wantedItem = item.getSkuDetails();
        String type = UpdateUtils.getTypeKey(item.getChannelType());
        applyAppSetting(request, type);

        tracker = ReportFactory.buildRecord(purchaseRequest, item);

        if (null != billingClient && billingClient.isReady()) {
            String purchaseType = type + StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A") + wantedItem.getSku();
            // 类型当成一个补充属性传递
            if (!type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
                purchaseType += StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A") + UUID.randomUUID().toString();
            }

            savePurchaseType(purchaseType);
            FlowRequest request1 = FlowRequest.newBuilder()
                    .setSkuDetails(wantedItem).setDeveloperPayload(payload).build();

            billingClient.launchBillingFlow(activity, request1);
        } else {
            ApiError error = new ApiError(ErrorResponse.ITEM_UNAVAILABLE);
            notifyError(error);
            ReportFactory.applyResult(tracker, error);
        }


    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Unregistering first means this instance reacts to one update; later updates do not reach
        // it unless it is added again.
        PurchaseUpdateHandler.getInstance().removeListener(this);
        switch (billingResult.getResponseCode()) {
            case 0:
                handleProducts(purchases);
                break;
            // Code 7 is logged and then falls through to the default branch, so it is still
            // reported as an error.
            case 7:
                Log.i(LOG_TAG,StringDecoder.decode("tX3N+3gOT4Ypx7xLEvtkSwBe9oDeY3cLPyfneWPyqlecEjTvYgUm0+nBtsNkjPUI8xj5XyIJO2vpc3eHWqkBRQ"));
                // 继续按失败上报
            default:
                ApiError error = new ApiError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                ReportFactory.applyResult(tracker, error);
                notifyError(error);
        }

    }

    /**
     * Given to PurchaseConsumer so that consume or acknowledge outcomes are reported on the
     * launch's tracker, with success reported as code 200.
     */
    static class FlowCallback implements SyncListener {
        private PageLoadRecord tracker;
        public FlowCallback(PageLoadRecord tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onSuccess() {
            ReportFactory.applyResponse(tracker, new ApiError(200, StringDecoder.decode("LvPu47N9ulkZwXUMZlnvHQ")));
        }

        @Override
        public void onError(ApiError error) {
            ReportFactory.applyResponse(tracker, error);
        }
    }

}
