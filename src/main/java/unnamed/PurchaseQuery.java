/*
 * Loads product details from the billing service for a list of entitlements and passes them,
 * paired with entitlement data, to a listener. query reads the product list from a raw resource,
 * parses it into entitlements and calls queryPurchases. queryPurchases records the request for
 * navigation reporting, then either asks for sku details or reports EMPTY_SKU_LIST or
 * SERVICE_DISCONNECTED. QueryCallback handles the answer: on success it pairs details with
 * entitlements, starts a ProductCache refresh, stores the items in ItemCache and forwards them. On
 * failure it records and forwards the error. query additionally looks up each item's current
 * purchase and sends RecordHolders to historyListener.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PurchaseQuery extends PreferenceStore2 {

    public static final String TAG = StringDecoder.decode("8hblYJ14qca4J1fb9gPWh8/iJdn3MBUfJF0gNy1chog");

    private BillingService billingClient;
    private HistoryListener historyListener;

    public PurchaseQuery(Context context, BillingService billingClient) {
        super(context);
        this.billingClient = billingClient;
    }

    public PurchaseQuery(Context context, BillingService billingClient, HistoryListener historyListener) {
        this(context, billingClient);
        this.historyListener = historyListener;
    }

    /**
     * Asks the store for the products of the given type in the game's product list (the raw
     * resource billing_products), and answers each known one with its owned purchase or null.
     * The tag names no list of its own: there is one product list.
     */
    public void query(String type, String tag) {
        // A missing or unreadable resource yields null here; what the parsers return for it
        // decides whether queryPurchases reports EMPTY_SKU_LIST.
        List<Entitlement> mappings = PurchaseItemParser.parseItems(PurchaseItemParser.parseJsonArray(readProductList()));
        queryPurchases(mappings, type, new ConfigListener() {
            @Override
            public void onItems(List<EntitlementHolder> items) {
                List<RecordHolder> result = new ArrayList<>();
                // findPurchaseInfo queries the billing service once per item, on this callback's
                // thread.
                for (EntitlementHolder item : items) {
                    result.add(new RecordHolder(item, PurchaseUtils.findPurchaseInfo(billingClient, item)));
                }
                historyListener.onLoaded(result);
            }

            @Override
            public void onError(ApiError error) {
                historyListener.onError(error);
            }
        }, new QueryRecord());
    }

    /**
     * Returns null when no raw resource of that name exists (identifier 0) or when reading fails.
     * Try-with-resources closes the stream in either case.
     */
    private String readProductList() {
        Context context = getContext();
        int id = context.getResources().getIdentifier("billing_products", "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            return IoUtils.readToString(in, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void queryPurchases(List<Entitlement> mappings, String type, ConfigListener listener, QueryRecord purchaseRequest) {

        // The names of mappings of the given type become the sku list, both for the request and
        // for reporting.
        List<String> consumptionList = UpdateUtils.getNamesOfType(type, mappings);
        NavigationReporter.recordRequest(purchaseRequest,consumptionList,
                new ApiError(200, StringDecoder.decode("oSZRvARtOdNSos/S8Trgqw")));

        // The timestamp is set after recordRequest and before logNavigation, so the logged event
        // carries it.
        purchaseRequest.timestamp = System.currentTimeMillis();
        EventReporter.logNavigation(purchaseRequest);

        if (null != billingClient && billingClient.isReady()) {

            // The check is made on mappings, not on the filtered name list, so mappings with no
            // entry of this type still send a request.
            if(null != mappings && mappings.size() > 0) {
                PurchaseInfo request = PurchaseInfo.builder()
                        .setSkus(consumptionList)
                        .setSku(type)
                        .build();
                billingClient.querySkuDetails(request, new QueryCallback(billingClient,type,mappings,listener,purchaseRequest));
            } else {
                ApiError error = new ApiError(ErrorResponse.EMPTY_SKU_LIST);
                NavigationReporter.recordNavigation(purchaseRequest, "", consumptionList, new ArrayList<String>(), error);
                listener.onError(error);
            }

        } else {
            ApiError error = new ApiError(ErrorResponse.SERVICE_DISCONNECTED);
            NavigationReporter.recordNavigation(purchaseRequest, "", consumptionList, new ArrayList<String>(), error);
            listener.onError(error);
        }
    }

    /**
     * Carries the query's type, mappings and request record from queryPurchases through to the
     * billing answer.
     */
    static class QueryCallback implements ResultListener2 {

        private String type;
        private ConfigListener listener;
        private List<Entitlement> mappings;
        private BillingService billingClient;
        private QueryRecord purchaseRequest;

        public QueryCallback(BillingService billingClient, String type, List<Entitlement> mappings, ConfigListener listener,
                             QueryRecord purchaseRequest) {
            this.billingClient = billingClient;
            this.type = type;
            this.listener = listener;
            this.mappings = mappings;
            this.purchaseRequest = purchaseRequest;
        }

        /**
         * Records the first detail's text (or an empty string for an empty list) together with the
         * requested names and the returned ids.
         */
        private void reportResult(List<PurchaseHistoryRecord> list, ApiError error) {
            String type = "";
            if (list.size() > 0) {
                type = UpdateUtils.getTextOrEmpty(list.get(0));
            }

            NavigationReporter.recordNavigation(purchaseRequest, type,
                    UpdateUtils.getNames(mappings), UpdateUtils.getIds(list), error);
        }

        @Override
        public void onResult(BillingResult responseCode, List<PurchaseHistoryRecord> purchasesList) {

            if (responseCode.getResponseCode() == 0) {

                reportResult(purchasesList,
                        new ApiError(200, StringDecoder.decode("oSZRvARtOdNSos/S8Trgqw")));

                // The ProductCache refresh runs on the executor, so its maps may still be filling
                // when listener.onItems runs. Items go to ItemCache's secondary list for the
                // decoded type and to the primary list for every other type.
                List<EntitlementHolder> items = UpdateUtils.pairWithItems(mappings, purchasesList);
                ItemCache cache = ItemCache.getInstance();
                ProductCache.getInstance().refreshProducts(billingClient,type, items);

                if (type.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
                    cache.setSecondaryItems(items);
                } else {
                    cache.setPrimaryItems(items);
                }

                if (listener != null) {
                    listener.onItems(items);
                }
            } else {
                ApiError error = new ApiError(responseCode.getResponseCode(), responseCode.getDebugMessage());
                NavigationReporter.recordNavigation(purchaseRequest, "",
                        UpdateUtils.getNames(mappings), new ArrayList<String>(),error);

                if (listener != null) {
                    listener.onError(error);
                }
            }
        }
    }
}
