/*
 * Application-wide singleton that connects a BillingService, reports locally stored purchase
 * records once setup succeeds, and offers purchase, verification and history queries. configure
 * stores three keys in Defaults and, by default, calls getPrefs, which builds the client and
 * connects; client stays null until then, and every show, query and verify method passes it on.
 * Results reach the Callback given to setCallback: onComplete and then per-record onItem after a
 * successful setup, onFailure when setup fails. One encoded type key is paired with the recent
 * store, another with the pending store used by the Cached methods and queryByTag.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.List;

public class SdkManager extends PreferenceStore2 {
    public static final String PREF_NAME = StringCodec.decode("NB505aUYJrACiSPywOHdQQ");
    private static final String logTag = StringCodec.decode("UcWBFwyHwO0+7zuzJmicsA");


    /**
     * Double-checked locking on the volatile instance; only the application context is kept, so an
     * Activity passed in is not retained.
     */
    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static volatile SdkManager instance;

    /**
     * Null until getPrefs has run; each later getPrefs call replaces it.
     */
    private BillingService client;
    private SdkManager.Callback callback;

    private SdkManager(Context context) {
        super(context.getApplicationContext());
    }

    /**
     * 建立连接，成功后上报本地记录
     */
    public void getPrefs() {
        client = BillingService.newBuilder(getContext()).withDefaults()
                .setHandler(PurchaseUpdateHandler.getInstance()).build();
        client.connect(new ConnectionListener() {
            @Override
            public void onDisconnected() {
                // Reconnects with the same listener on every disconnect, with no delay or attempt
                // limit.
                client.connect(this);

            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();


                // Only code 0 counts as success; any other code logs and reports the debug message
                // through onFailure.
                if (responseCode == 0) {
                    notifyComplete();
                    // notifyComplete runs first, so callers see onComplete before any onItem from
                    // the reports.
                    reportEach(getContext(), client);
                    reportAll(getContext(), client);

                    // The cast relies on the stored context being the Application object, which
                    // getInstance supplies through getApplicationContext.
                    ActivityTracker.register((Application) getContext());
                } else {
                    Log.e(logTag, billingResult.getDebugMessage());
                    notifyError(new ApiError(113, billingResult.getDebugMessage()));
                }

            }
        });
    }

    public void show(final Activity activity, final EntitlementHolder item, final PageInfo page, final ActionListener payment) {
        // Same as showWithFlag with flag true; showDefault does exactly the same.
        showWithFlag(activity, item, page, payment, true);
    }

    public void showWithFlag(final Activity activity, final EntitlementHolder item, final PageInfo page, final ActionListener payment, boolean flag) {
        // A fresh PurchaseFlow per call, sharing only the context and the current client.
        new PurchaseFlow(getContext(), client).startPurchase(activity, item, page, payment, flag);
    }

    public void showForKey(final Activity activity, String key, final EntitlementHolder item, final PageInfo page, final ActionListener payment) {
        showForKeyWithFlag(activity, key, item, page, payment, true);
    }

    public void showForKeyWithFlag(final Activity activity, String key, final EntitlementHolder item, final PageInfo page, final ActionListener payment, boolean flag) {
        // Like showWithFlag, but also hands key to startPurchaseWithPayload.
        new PurchaseFlow(getContext(), client).startPurchaseWithPayload(activity, key, item, page, payment, flag);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 通知错误
     */
    private void notifyError(ApiError billingError) {
        if (callback != null) {
            callback.onFailure(billingError);
        }
    }

    public void queryAll(final ResultListener setupFinishedListener) {
        PurchaseVerifier queryEvent = new PurchaseVerifier(getContext(), client);
        queryEvent.verifyPurchases(StringCodec.decode("ZuDyGytA9gxkKkhbG6eL3w"), StoreRegistry.getInstance(getContext()).getRecentStore(), setupFinishedListener);
    }

    public void queryDefault(final HistoryListener billingConsumeEventListener) {
        // Passes an empty type to queryTagged.
        queryTagged("", billingConsumeEventListener);
    }

    public void queryTagged(String type, final HistoryListener billingConsumeEventListener) {
        fetchWithTag(StringCodec.decode("ZuDyGytA9gxkKkhbG6eL3w"), type, billingConsumeEventListener);
    }

    public void configure(String appWindowId, String appWindowVersion, String appWindowSubId) {
        configureWithAutoStart(appWindowId, appWindowVersion, appWindowSubId, true);
    }

    /**
     * 保存三项默认参数，autoStart 为 true 时立即建立连接
     */
    public void configureWithAutoStart(String appWindowId, String appWindowVersion, String appWindowSubId, boolean autoStart) {
        // The ID load starts before the keys are stored and before any connection attempt.
        new IdServiceConnection(getContext()).loadId();
        Defaults.sourceKey = appWindowId;
        Defaults.targetKey = appWindowVersion;
        Defaults.defaultKey = appWindowSubId;
        if (autoStart) {
            getPrefs();
        }
    }

    /**
     * Runs after a successful setup over the same getAllItems list as reportAll, so each record
     * goes through both PurchaseReport and PurchaseSync.
     */
    private void reportEach(Context context, BillingService activityRequest) {
        StoreRegistry storePublisher = StoreRegistry.getInstance(context);

        // Every stored record is reported here, and callback.onItem fires when each one is consumed.
        // Report errors are dropped.
        for (RecordSummary purchaseInfo : storePublisher.getAllItems()) {
            PurchaseReport reportPurchaseEvent = new PurchaseReport(context, activityRequest, purchaseInfo);
            reportPurchaseEvent.report(new SyncListener() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onItem(purchaseInfo);
                    }
                }

                @Override
                public void onError(ApiError p0) {

                }
            });
        }
    }

    private void reportAll(Context context, BillingService activityRequest) {
        StoreRegistry storePublisher = StoreRegistry.getInstance(context);
        for (RecordSummary purchaseInfo : storePublisher.getAllItems()) {
            new PurchaseSync(context, activityRequest, purchaseInfo).sync();
        }
    }

    /**
     * Checks the recent store; isCached checks the pending store.
     */
    public boolean isReady(String sku) {
        return StoreRegistry.getInstance(getContext()).isRecentActive(sku);
    }

    public RecordSummary getItem(EntitlementHolder item) {
        return ProductCache.getInstance().toPurchaseInfo(item);
    }

    public void showDefault(Activity activity, EntitlementHolder item, PageInfo page, ActionListener payment) {
        showWithFlag(activity, item, page, payment, true);
    }

    /**
     * 通知全部完成
     */
    private void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * onItem fires once per record whose report succeeds, onFailure on a setup error, onComplete
     * once per successful setup.
     */
    public interface Callback {
        void onItem(RecordSummary purchaseInfo);

        void onFailure(ApiError purchaseException);

        void onComplete();
    }

    /**
     * Same as queryAll but with the other type key and the pending store.
     */
    public void queryAllCached(ResultListener setupFinishedListener) {
        PurchaseVerifier queryEvent = new PurchaseVerifier(getContext(), client);
        queryEvent.verifyPurchases(StringCodec.decode("MNPd4ZkKg6kkg9BPcBhNXw"), StoreRegistry.getInstance(getContext()).getPendingStore(), setupFinishedListener);
    }

    public void queryDefaultCached(HistoryListener billingConsumeEventListener) {
        queryCached("", billingConsumeEventListener);
    }

    public void queryCached(String type, HistoryListener billingConsumeEventListener) {
        fetchWithTag(StringCodec.decode("MNPd4ZkKg6kkg9BPcBhNXw"), type, billingConsumeEventListener);
    }

    /**
     * Reports false when the result list is null or verification fails; otherwise calls onResult
     * once for each record whose productId equals tag and whose record, entitlement, meta and
     * endTime are all present, so there may be zero, one or several calls.
     */
    public void queryByTag(String tag, final BooleanCallback resultCallback) {
        PurchaseVerifier queryEvent = new PurchaseVerifier(getContext(), client);
        queryEvent.verifyPurchases(StringCodec.decode("MNPd4ZkKg6kkg9BPcBhNXw"), StoreRegistry.getInstance(getContext()).getPendingStore(), new ResultListener() {
            @Override
            public void onLoaded(List<RecordSummary> result) {
                if (result == null) {
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                    return;
                }
                for (final RecordSummary purchaseInfo : result) {
                    if (purchaseInfo.productId.equals(tag)) {
                        if (purchaseInfo == null) {
                            continue;
                        }

                        SubscriptionRecord purchaseCtx = purchaseInfo.record;
                        if (purchaseCtx == null) {
                            continue;
                        }

                        Entitlement entitlement = purchaseCtx.entitlement;
                        if (entitlement == null) {
                            continue;
                        }

                        SubscriptionMeta subscriptionMeta = purchaseCtx.meta;
                        if (subscriptionMeta == null) {
                            continue;
                        }

                        Date endTime = subscriptionMeta.endTime;
                        if (endTime == null) {
                            continue;
                        }

                        // nowTime holds endTime in milliseconds, and that value is what isExpired
                        // receives.
                        long nowTime = endTime.getTime();
                        ActionType actionType = subscriptionMeta.actionType;
                        boolean isAutoRenew = actionType == ActionType.AUTO_RENEW;
                        // True only for an auto-renew record whose endTime has not passed.
                        boolean valid = isAutoRenew && !entitlement.isExpired(nowTime);
                        if (resultCallback != null) {
                            resultCallback.onResult(valid);
                        }


                    }
                }

            }

            @Override
            public void onError(ApiError error) {
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        });
    }

    public boolean isCached(String sku) {
        return StoreRegistry.getInstance(getContext()).isPendingActive(sku);
    }

    private void fetchWithTag(String storeType, String type, HistoryListener billingConsumeEventListener) {
        // Shared by queryTagged and queryCached, which differ only in the store type key; each
        // call builds a new PurchaseQuery.
        PurchaseQuery queryPurchaseEvent = new PurchaseQuery(getContext(), client, billingConsumeEventListener);
        queryPurchaseEvent.query(storeType, type);
    }
}
