/*
 * Verifies one stored purchase with the server and writes the result back to the local stores.
 * sync does nothing when the ad config switch is on or the entitlement is already verified;
 * otherwise it sends the purchase token and sku through ConfigListenerHelper. On success the
 * entitlement's type picks the pending or recent store, the entry is marked valid and synced with
 * the returned expiry, and all four stores reload. A failure changes nothing.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PurchaseSync {

    private static final String TAG = StringDecoder.decode("S9zmfRX8/wRow7V/Op50Q3hLKzCcgUYHnatXyjUNWHc");


    private Context context;
    // 当前的发票
    private RecordSummary purchaseInfo;
    // 客户端
    private BillingService billingClient;

    public PurchaseSync(Context context, BillingService billingClient, RecordSummary purchaseInfo) {
        this.context = context;
        this.billingClient = billingClient;
        this.purchaseInfo = purchaseInfo;
    }

    // 同步purchase，服务端校验后更新本地缓存
    private void syncPurchase(SubscriptionRecord oriPurchase, Entitlement config,
                              PageLoadRecord basicRecord) {
        // Without stored meta there is no token to send, so nothing is verified.
        if (null == oriPurchase || null == oriPurchase.meta) {
            return;
        }

        ShareItemV1 request = new ShareItemV1(config.getSku(), oriPurchase.meta.purchaseToken);

        ConfigListenerHelper loader = new ConfigListenerHelper();
        loader.verify(context, Collections.singletonList(request), new ConfigListenerHelper.Callback() {
            @Override
            public void onVerified(List<ShareItemV2> vos) {
                // The entitlement is read again from purchaseInfo rather than from the config
                // argument, and only the first response element's expiry is used.
                Entitlement config = purchaseInfo.record.entitlement;
                String type = UpdateUtils.getTypeKey(config.getType());
                updatePurchase(type, config.getSku(), true, vos.get(0).getData().getExpiryTime());
                refreshAll();
            }

            @Override
            public void onFailed(String itemId, ApiError error) {
            }
        });
    }

    /**
     * A missing entry is left alone. An existing one has its entitlement mutated and is rewritten
     * with its original json and package name.
     */
    private void updatePurchase(String type, String subscriptionId, boolean isValid, long expiryTimeMillis) {
        StoreRegistry prefsInstance = StoreRegistry.getInstance(context);
        VersionedStore prefs;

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
     * Pairs the primary and recent stores with one decoded type and the secondary and pending
     * stores with the other.
     */
    private void refreshAll() {
        String postfix = StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w");
        UpdateDataLoader.cacheItemsAsync(postfix, billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getPrimaryStore());
        postfix = StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw");
        UpdateDataLoader.cacheItemsAsync(postfix, billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getSecondaryStore());

        postfix = StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w");
        UpdateDataLoader.cacheItemsAsync(postfix, billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getRecentStore());
        postfix = StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw");
        UpdateDataLoader.cacheItemsAsync(postfix, billingClient, StoreRegistry.getInstance(AppContext2.getContext()).getPendingStore());
    }

    public void sync() {
        SubscriptionRecord oriPurchase = purchaseInfo.record;
        Entitlement config = purchaseInfo.record.entitlement;
        PageLoadRecord basicRecord = new PageLoadRecord();
        if (AdConfig.getInstance(context).isSwitchOn() || config.isVerified()) {
            return;
        }
        syncPurchase(oriPurchase,config,basicRecord);
    }


}
