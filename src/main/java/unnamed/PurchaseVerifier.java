/*
 * Checks the store's purchase history against current purchases and sends qualifying ones for
 * server verification. verifyPurchases opens a session record and asks the billing service for
 * history. VerifyCallback receives the history and moves the work onto the executor. There it
 * re-queries current purchases, filters the history events, and hands the resulting sku and token
 * pairs to ShareItemV1Loader. Each failure found by the callback is reported on the session record
 * and then to the listener on the main thread.
 */
package unnamed;

import alex.processor.ExecutorHelper;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseVerifier extends PreferenceStore2 {

    /**
     * Replaced on each verifyPurchases call. Each callback keeps its own reference, so an older
     * callback still reports on its own session.
     */
    private SessionRecord currentRecord;
    private BillingService billingClient;


    public PurchaseVerifier(Context context, BillingService billingClient) {
        super(context);
        this.billingClient = billingClient;
    }

    public void verifyPurchases(String type, VersionedStore prefs, ResultListener listener) {

        currentRecord = SessionReporter.startSession();
        if (null != billingClient && billingClient.isReady()) {
            billingClient.queryPurchaseHistory(type, new VerifyCallback(getContext(),billingClient,
                    type, prefs, listener, currentRecord));
            return;
        }
        // Without a listener, a disconnected client is neither reported nor signalled.
        if(null != listener){
            ApiError error = new ApiError(ErrorResponse.SERVICE_DISCONNECTED);
            SessionReporter.report(currentRecord,error);
            listener.onError(error);
        }
    }

    static class VerifyCallback implements HistoryResultListener {
        private Context context;
        private BillingService billingClient;
        /**
         * Holds the type argument. It is passed to queryPurchases, to the ItemCache lookups and to
         * the loader.
         */
        private String productId;
        private ResultListener listener;
        private VersionedStore store;
        private SessionRecord record;

        public VerifyCallback(Context context, BillingService billingClient,
                              String type, VersionedStore prefs,
                              ResultListener listener, SessionRecord record) {
            this.context = context;
            this.billingClient = billingClient;
            productId = type;
            this.listener = listener;
            store = prefs;
            this.record = record;
        }

        /**
         * Compares the given key with each purchase's sku, returning the first match. Returns null
         * for empty input or when nothing matches.
         */
        private Purchase findMatching(List<Purchase> purchases, String orderId) {
            Purchase wantedPurchase = null;
            if (null != purchases && purchases.size() > 0
                    && !TextUtils.isEmpty(orderId)) {
                for (Purchase purchase : purchases) {
                    if (orderId.equals(purchase.getSku())) {
                        wantedPurchase = purchase;
                        break;
                    }
                }
            }

            return wantedPurchase;
        }

        /**
         * Errors raised in this callback reach the listener on the main thread rather than on the
         * executor thread.
         */
        private void notifyResult(final ApiError error) {
            if(null != listener) {
                MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        }

        private void verifyResult(List<HistoryRecord> eventList, List<ShareItemV1> items,
                                  List<RecordSummary> purchaseInfos, VersionedStore prefs) {
            ShareItemV1Loader loader = new ShareItemV1Loader(context, productId,
                    prefs, record);
            loader.verify(eventList, items, purchaseInfos, listener);
        }


        @Override
        public void onHistoryResult(final BillingResult billingResult, final List<HistoryRecord> eventList) {
            ExecutorHelper.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again because this runs later on the executor, after
                    // the history answer.
                    if (null == billingClient || !billingClient.isReady()) {
                        ApiError error = new ApiError(ErrorResponse.SERVICE_DISCONNECTED);
                        SessionReporter.report(record, error);
                        notifyResult(error);
                        return;
                    }

                    // Checks run in this order: client readiness, history code, purchase query
                    // code, then non-empty history. The first failure is reported and ends the
                    // run.
                    Purchase.ApiResponse result = billingClient.queryPurchases(productId);
                    if (0 != billingResult.getResponseCode()) {
                        ApiError error = new ApiError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        SessionReporter.report(record, error);
                        notifyResult(error);
                        return;
                    }

                    if(0 !=  result.getBillingResult().getResponseCode()){
                        ApiError error = new ApiError(result.getBillingResult().getResponseCode(), result.getBillingResult().getDebugMessage());
                        SessionReporter.report(record, error);
                        notifyResult(error);
                        return;
                    }

                    if (null == eventList || eventList.size() == 0) {
                        ApiError error = new ApiError(ErrorResponse.NO_VALID_PURCHASE);
                        SessionReporter.report(record, error);

                        notifyResult(error);
                        return;
                    }
                    List<Purchase> purchases = result.getPurchasesList();
                    List<RecordSummary> matchingItems = new ArrayList<>();
                    List<ShareItemV1> items = new ArrayList<>();

                    // An event qualifies only if three conditions hold: a current purchase has its
                    // sku, that purchase is in state 1, and the sku exists in ItemCache's primary
                    // items but not in its secondary items for this type.
                    for (HistoryRecord event : eventList) {
                        if (null == event) {
                            continue;
                        }
                        Purchase inactivePurchase = findMatching(purchases, event.getSku());
                        if(null == inactivePurchase){
                            continue;
                        }

                        if(inactivePurchase.getPurchaseState() != 1){
                            continue;
                        }

                        // 只处理仅存在于主缓存中的item
                        EntitlementHolder secondaryItem = ItemCache.getInstance().findSecondaryItem(productId, event.getSku());
                        EntitlementHolder primaryItem = ItemCache.getInstance().findPrimaryItem(productId, event.getSku());
                        // Example: an sku found only in the primary items passes, while one found
                        // in the secondary items, or in neither, is skipped.
                        if (null == secondaryItem && null == primaryItem || null != secondaryItem) {
                            continue;
                        }

                        items.add(new ShareItemV1(inactivePurchase.getSku(), inactivePurchase.getPurchaseToken()));
                    }

                    // When no event qualifies, the listener gets NO_VALID_PURCHASE while the
                    // session record gets code 200.
                    if (items.size() <= 0) {
                        notifyResult(new ApiError(ErrorResponse.NO_VALID_PURCHASE));

                        SessionReporter.report(record,
                                new ApiError(200, StringDecoder.decode("oSZRvARtOdNSos/S8Trgqw")));
                        return;
                    }

                    // The loader receives the full history, the filtered pairs, the summary list
                    // built here and the store given to verifyPurchases.
                    verifyResult(eventList, items, matchingItems, store);
                }
            });
        }
    }
}
