/*
 * A static bridge that lets a game-engine layer run in-app purchases and subscriptions through
 * SdkManager, reporting each outcome as a JSON string on a single UnityCallBack. init must succeed
 * first, and every other public method checks the initialized flag, returning false, null or
 * nothing until it is set. The two list queries fill caches keyed by product id, and
 * purchaseProduct, subscribe, upgradeSubscribe and getProduct look records up in those caches, so
 * the matching list must be loaded before those calls can find a product. SDK results arrive
 * asynchronously through listeners that read the static callback when they run. isPurchased, and
 * isSubscribe without remote, answer at once from SDK state and the subscription cache.
 */
package org.brilaria.billing.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brilaria.billing.unity.listener.UnityCallBack;

import unnamed.AppContext2;
import unnamed.SdkManager;
import unnamed.ActionListener;
import unnamed.ResultListener;
import unnamed.BooleanCallback;
import unnamed.HistoryListener;
import unnamed.ApiError;
import unnamed.EntitlementHolder;
import unnamed.PageInfo;
import unnamed.RecordSummary;
import unnamed.RecordHolder;
import unnamed.AppMetaDataReader;
import unnamed.PurchaseJsonSerializer;
import unnamed.StringDecoder;

/**
 * 供unity相关类调用.
 * 包括: 初始化, 获取商品, 购买, 判断能否购买.
 */
public class PurchasingManager {
    /**
     * The loading flags stop overlapping list queries. Only the query callbacks set them back to
     * false.
     */
    private static boolean subscriptionListLoading = false;
    private static boolean purchaseListLoading = false;
    /**
     * Set to true only at the end of a successful init and never reset, so a later init that
     * returns early on blank values leaves an earlier initialization in effect.
     */
    private static boolean initialized = false;
    /**
     * Both maps are keyed by product id and filled from query results. Entries are added or
     * overwritten, never removed, and a later record with the same id replaces the earlier one.
     */
    private static Map<String, RecordHolder> subscriptionProducts;
    private static Map<String, RecordHolder> purchaseProducts;

    /**
     * There is one callback for all operations, and each init replaces it.
     */
    private static UnityCallBack callback;

    /**
     * TextUtils.isEmpty already treats null as empty, so the null test only short-circuits; a
     * string of spaces does not count as blank here.
     */
    private static boolean isBlank(String s) {
        return s == null || TextUtils.isEmpty(s);
    }

    /**
     * 是否能购买
     *
     * @param activity  上下文activity
     * @param productId 商品id
     */
    private static boolean canPurchase(Activity activity, String productId) {
        // Without initialization the call is rejected silently, with no callback, unlike the
        // activity and product id checks below.
        if (!isInitialized()) {
            return false;
        }
        // Rejections are reported as ApiError code -2 through onPurchaseFinish, and only when a
        // callback is set.
        if (activity == null && callback != null) {
            callback.onPurchaseFinish(productId, false,
                    PurchaseJsonSerializer.toJsonString(new ApiError(-2, StringDecoder.decode("sA8v7oavWOAWi+XNuTdZP+2xFEoH7rwz1OAenKDbJtI"))));
            return false;
        } else if ((productId == null || TextUtils.isEmpty(productId)) && callback != null) {
            callback.onPurchaseFinish(productId, false,
                    PurchaseJsonSerializer.toJsonString(new ApiError(-2, StringDecoder.decode("ZZhXmM6Cb8mULZTS78VtMxno0F/UHIYAwyIpyA0zFKc"))));
            return false;
        }
        return true;
    }

    private static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取商品列表
     */
    public static void getPurchaseProduct() {
        // A call made while a query is in flight is dropped without any callback, so the caller
        // sees only the first query's result.
        if (purchaseListLoading || !isInitialized())
            return;
        // The flag stays set until onLoaded or onError runs, and until then later calls return at
        // once.
        purchaseListLoading = true;
        Context applicationContext = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        // One-time products are queried with queryDefault, while getSubscriptionProduct uses
        // queryDefaultCached; both return RecordHolder lists to the same listener shape.
        sdkManager.queryDefault(new HistoryListener() {
            @Override
            public final void onLoaded(List<RecordHolder> result) {
                // The map is created only on the first successful load, so purchaseProducts stays
                // null until then, which purchaseProduct and getProduct treat as not loaded.
                if (PurchasingManager.purchaseProducts == null) {
                    PurchasingManager.purchaseProducts = new HashMap<>();
                }
                // Example: results with ids a, b, a leave two entries, and key a holds the second
                // a record.
                for (RecordHolder entitlementHolder : result) {
                    PurchasingManager.purchaseProducts.put(entitlementHolder.getRecord().getProductId(), entitlementHolder);
                }
                // The callback receives the whole result list rather than the map, so duplicate
                // ids still appear in the JSON.
                if (callback != null)
                    callback.onGetPurchaseListFinish(true,  PurchaseJsonSerializer.toJsonArrayString(result));
                // The flag is cleared after the callback returns, so a query started from inside
                // onGetPurchaseListFinish is dropped.
                purchaseListLoading = false;
            }

            @Override
            public final void onError(ApiError apiError) {
                if (callback != null)
                    callback.onGetPurchaseListFinish(false, PurchaseJsonSerializer.toJsonString(apiError));
                // A failed query leaves entries cached by earlier successful loads in place.
                purchaseListLoading = false;
            }
        });
    }

    /**
     * 查询订阅商品列表
     */
    public static void getSubscriptionProduct() {
        if (subscriptionListLoading || !isInitialized())
            return;
        subscriptionListLoading = true;
        Context applicationContext = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        sdkManager.queryDefaultCached(new HistoryListener() {
            @Override
            public final void onLoaded(List<RecordHolder> result) {
                // Same lazy creation as for purchases: subscriptionProducts stays null until a
                // subscription query succeeds, and subscribe and upgradeSubscribe depend on it.
                if (PurchasingManager.subscriptionProducts == null) {
                    PurchasingManager.subscriptionProducts = new HashMap<>();
                }
                for (RecordHolder entitlementHolder : result) {
                    PurchasingManager.subscriptionProducts.put(entitlementHolder.getRecord().getProductId(), entitlementHolder);
                }
                if (callback != null)
                    callback.onGetSubscriptionListFinish(true,  PurchaseJsonSerializer.toJsonArrayString(result));
                // Cleared after the callback, like the purchase flag, so a re-query from inside
                // onGetSubscriptionListFinish is dropped.
                subscriptionListLoading = false;
            }

            @Override
            public final void onError(ApiError apiError) {
                if (callback != null)
                    callback.onGetSubscriptionListFinish(false, PurchaseJsonSerializer.toJsonString(apiError));
                subscriptionListLoading = false;
            }
        });
    }

    /**
     * 初始化
     */
    public static void init(String pageId, String adId, String appId, UnityCallBack callBack) {
        // A blank argument falls back to app metadata. If any of the three values is still blank,
        // init returns without setting the callback or marking the manager initialized.
        if (isBlank(pageId)) {
            // A blank page id falls back to the channel id from app metadata.
            pageId = AppMetaDataReader.getChannelId();
        }
        if (isBlank(adId)) {
            adId = AppMetaDataReader.getAdId();
        }
        if (isBlank(appId)) {
            appId = AppMetaDataReader.getAppId();
        }
        // These checks run only after all three fallbacks, so metadata is read for every blank
        // field even when an earlier one stays blank.
        if (isBlank(pageId)) {
            return;
        }
        if (isBlank(adId)) {
            return;
        }
        if (isBlank(appId)) {
            return;
        }
        // The callback is stored before setCallback and configure, so events raised while
        // configure runs can already reach it.
        callback = callBack;
        Context applicationContext = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        // The SDK listener reads the static callback at call time, so events go to the most recent
        // init's callback.
        sdkManager.setCallback(new SdkManager.Callback() {
            @Override
            public final void onItem(RecordSummary item) {
                // Item events from the SDK are forwarded as onConsumed.
                if (callback != null)
                    callback.onConsumed(PurchaseJsonSerializer.toJsonString(item));
            }

            @Override
            public final void onComplete() {
                if (callback != null)
                    callback.onInitialized();
            }

            @Override
            public final void onFailure(ApiError error) {
                if (callback != null)
                    callback.onInitializeFail(PurchaseJsonSerializer.toJsonString(error));
            }
        });
        sdkManager.configure(pageId, adId, appId);
        // The manager counts as initialized once configure returns. This does not wait for
        // onInitialized.
        initialized = true;
    }

    /**
     * 判断是否购买
     */
    public static boolean isPurchased(String productId) {
        if (!isInitialized()) {
            return false;
        }
        final Context applicationContext = AppContext2.getContext();
        final SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        EntitlementHolder entitlement = null;
        // Only the subscription cache supplies a record here, so a one-time purchase counts as
        // owned only through isReady.
        if (subscriptionProducts != null) {
            RecordHolder recordHolder = subscriptionProducts.get(productId);
            entitlement = recordHolder == null ? null : recordHolder.getRecord();
        }
        // A product counts as owned if the SDK reports it ready, or if its cached subscription
        // record maps to an item.
        return sdkManager.isReady(productId) || (entitlement != null && sdkManager.getItem(entitlement) != null);
    }

    /**
     * 判断订阅状态
     *
     * @param remote    是否远程请求, true结果回调onQueryFinish()
     */
    public static boolean isSubscribe(final String productId, boolean remote) {
        if (!isInitialized()) {
            return false;
        }
        final Context applicationContext = AppContext2.getContext();
        final SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        EntitlementHolder entitlement = null;
        if (subscriptionProducts != null) {
            RecordHolder recordHolder = subscriptionProducts.get(productId);
            entitlement = recordHolder == null ? null : recordHolder.getRecord();
        }
        // In remote mode the method returns false at once and the answer arrives through
        // onQueryFinish. When the remote result is false and a record is cached, onQueryFinish
        // fires twice: first with the local item check, then with the remote result.
        if (remote) {
            // The record is captured in a final local, so the callback uses the cached entry from
            // when the query began, even if a later list load replaces it.
            final EntitlementHolder queryEntitlement = entitlement;
            sdkManager.queryByTag(productId, new BooleanCallback() {
                @Override
                public final void onResult(boolean s) {
                    // Example: with a cached record whose item exists and a remote result of
                    // false, the caller gets onQueryFinish(id, true) and then onQueryFinish(id,
                    // false).
                    if (queryEntitlement != null && !s && callback != null) {
                        callback.onQueryFinish(productId, sdkManager.getItem(queryEntitlement) != null);
                    }
                    if (callback != null) {
                        callback.onQueryFinish(productId, s);
                    }
                }
            });
            return false;
        }
        // Local mode uses isCached, where isPurchased uses isReady.
        return sdkManager.isCached(productId) || (entitlement != null && sdkManager.getItem(entitlement) != null);
    }

    /**
     * 发起购买
     */
    public static void purchaseProduct(Activity activity, final String productId, String purchaseSource, String entrance, String innerEntrance,
                                       String publisherData) {
        if (!canPurchase(activity, productId))
            return;
        // The SDK instance is obtained from the activity here, not from the application context
        // used by the query methods.
        final SdkManager sdkManager = SdkManager.getInstance(activity);
        EntitlementHolder entitlementHolder = null;
        // When the purchase list was never loaded and a callback is set, the call returns without
        // reporting anything.
        if (null == purchaseProducts && callback != null)
            return;
        // The lookup uses the list loaded by getPurchaseProduct. An id that is not in it is
        // reported below with the id appended to the message.
        final RecordHolder recordHolder = purchaseProducts.get(productId);
        if (recordHolder != null)
            entitlementHolder = recordHolder.getRecord();
        if (entitlementHolder == null && callback != null) {
            callback.onPurchaseFinish(productId, false,
                    PurchaseJsonSerializer.toJsonString(new ApiError(-2, StringDecoder.decode("I+xjy9qaffGNbAuxW0VjrhtY0iF1rbcBiVSw/dNyQ/6m4aUGuPBGrXJdfCiTaVEH") + productId)));
            return;
        }
        // PageInfo carries the four tracking strings in order; one-time products use show, while
        // subscribe uses showDefault.
        sdkManager.show(activity, entitlementHolder, new PageInfo(purchaseSource, entrance, innerEntrance, publisherData), new ActionListener() {
            @Override
            public final void onPurchased(String productId, RecordSummary entitlement) {
                // The listener's productId parameter shadows the outer one, so success reports the
                // id the SDK passes back, while onError reports the requested id.
                if (callback != null)
                    callback.onPurchaseFinish(productId, true, PurchaseJsonSerializer.toJsonString(entitlement));
            }

            @Override
            public final void onError(ApiError error) {
                if (callback != null)
                    callback.onPurchaseFinish(productId, false, PurchaseJsonSerializer.toJsonString(error));
            }
        });
    }

    /**
     * 恢复购买
     */
    public static void restorePurchaseProduct() {
        if (!isInitialized()) {
            return;
        }
        Context applicationContext = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        // Restored purchases are passed straight to the callback and never added to
        // purchaseProducts, so getProduct does not see them.
        sdkManager.queryAll(new ResultListener() {
            @Override
            public final void onLoaded(List<RecordSummary> result) {
                // Restore results are RecordSummary lists and go through toJsonArrayString2, while
                // the list queries serialize RecordHolder lists with toJsonArrayString.
                if (callback != null)
                    callback.onRestorePurchaseFinish(true, PurchaseJsonSerializer.toJsonArrayString2(result));
            }

            @Override
            public final void onError(ApiError apiError) {
                if (callback != null)
                    callback.onRestorePurchaseFinish(false, PurchaseJsonSerializer.toJsonString(apiError));

            }
        });
    }

    /**
     * 恢复订阅
     */
    public static void restoreSubscriptionProduct() {
        if (!isInitialized()) {
            return;
        }
        Context applicationContext = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(applicationContext);
        // Restored subscriptions come from the cached query and likewise leave
        // subscriptionProducts unchanged.
        sdkManager.queryAllCached(new ResultListener() {
            @Override
            public final void onLoaded(List<RecordSummary> purchaseList) {
                if (callback != null)
                    callback.onRestoreSubscriptionFinish(true, PurchaseJsonSerializer.toJsonArrayString2(purchaseList));
            }

            @Override
            public final void onError(ApiError error) {
                if (callback != null)
                    callback.onRestoreSubscriptionFinish(false, PurchaseJsonSerializer.toJsonString(error));
            }
        });
    }

    /**
     * 发起订阅
     */
    public static void subscribe(Activity activity, final String productId, String purchaseSource, String entrance, String innerEntrance,
                                 String publisherData) {
        if (!canPurchase(activity, productId))
            return;
        final SdkManager sdkManager = SdkManager.getInstance(activity);
        EntitlementHolder entitlementHolder = null;
        if (null == subscriptionProducts && callback != null)
            return;
        // Subscriptions must come from the list loaded by getSubscriptionProduct.
        final RecordHolder recordHolder = subscriptionProducts.get(productId);
        if (recordHolder != null)
            entitlementHolder = recordHolder.getRecord();
        // Failures found before the SDK call are reported through onPurchaseFinish, while results
        // from the SDK flow go to onSubscriptionFinish.
        if (entitlementHolder == null && callback != null) {
            callback.onPurchaseFinish(productId, false,
                    PurchaseJsonSerializer.toJsonString(new ApiError(-2, StringDecoder.decode("5qkItLJeYq0ZxQ1MpXTAfbcQDZRPWhQ9JoOyDOg665dSEyjcQuQ/LqIiHrZOmEjM") + productId)));
            return;
        }
        sdkManager.showDefault(activity, entitlementHolder, new PageInfo(purchaseSource, entrance, innerEntrance, publisherData), new ActionListener() {
            @Override
            public final void onPurchased(String productId, RecordSummary entitlement) {
                // As in purchaseProduct, success reports the SDK's product id, and errors report
                // the id the caller asked for.
                if (callback != null)
                    callback.onSubscriptionFinish(productId, true, PurchaseJsonSerializer.toJsonString(entitlement));
            }

            @Override
            public final void onError(ApiError error) {
                if (callback != null)
                    callback.onSubscriptionFinish(productId, false, PurchaseJsonSerializer.toJsonString(error));
            }
        });
    }

    /**
     * 订阅/更新
     */
    public static void upgradeSubscribe(Activity activity, String oldSku, final String productId,
                                        String purchaseSource, String entrance, String innerEntrance,
                                        String publisherData) {
        // The old SKU is validated here, but the record is looked up for the new productId.
        if (!canPurchase(activity, oldSku))
            return;
        EntitlementHolder entitlementHolder = null;
        if (null == subscriptionProducts && callback != null)
            return;
        // Example: upgrading from s1 to s2 needs s2 in subscriptionProducts, while s1 only has to
        // be non-empty to pass canPurchase.
        final RecordHolder recordHolder = subscriptionProducts.get(productId);
        if (recordHolder != null)
            entitlementHolder = recordHolder.getRecord();
        if (entitlementHolder == null && callback != null) {
            callback.onPurchaseFinish(productId, false,
                    PurchaseJsonSerializer.toJsonString(new ApiError(-2, StringDecoder.decode("5qkItLJeYq0ZxQ1MpXTAfbcQDZRPWhQ9JoOyDOg665dSEyjcQuQ/LqIiHrZOmEjM") + productId)));
            return;
        }
        // The SDK instance comes from the application context here, whereas subscribe obtains it
        // from the activity.
        Context context = AppContext2.getContext();
        SdkManager sdkManager = SdkManager.getInstance(context);
        // showForKey gets the old SKU together with the record for the new product, and its
        // results are reported like a new subscription.
        sdkManager.showForKey(activity, oldSku, entitlementHolder, new PageInfo(purchaseSource, entrance, innerEntrance, publisherData), new ActionListener() {
            @Override
            public final void onPurchased(String productId, RecordSummary entitlement) {
                if (callback != null)
                    callback.onSubscriptionFinish(productId, true, PurchaseJsonSerializer.toJsonString(entitlement));
            }

            @Override
            public final void onError(ApiError error) {
                if (callback != null)
                    callback.onSubscriptionFinish(productId, false, PurchaseJsonSerializer.toJsonString(error));
            }
        });
    }

    /**
     * 获取已缓存的购买或订阅商品信息
     */
    public static String getProduct(String productId) {
        if (!isInitialized()) {
            return null;
        }
        // An empty or null id yields null without any callback, unlike the purchase methods.
        if (productId == null || TextUtils.isEmpty(productId))
            return null;
        // The purchase list must be loaded even when the product is a subscription. A purchase
        // entry wins over a subscription entry with the same id.
        if (purchaseProducts == null)
            return null;
        // Example: an id cached in both maps returns the purchase entry, and an id cached only as
        // a subscription is found only when purchaseProducts exists, even if it is empty.
        RecordHolder recordHolder = purchaseProducts.get(productId);
        if (recordHolder == null && subscriptionProducts != null)
            recordHolder = subscriptionProducts.get(productId);
        if (recordHolder == null)
            return null;
        // The whole holder is serialized, so the string has the same shape as one element of the
        // list query results.
        return PurchaseJsonSerializer.toJsonString(recordHolder);
    }
}
