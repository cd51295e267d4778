package org.brilaria.billing.unity.listener;

/**
 * 由unity实现, 接收计费结果. Every answer of PurchasingManager arrives here; the JSON texts are made
 * by PurchaseJsonSerializer.
 */
public interface UnityCallBack {
    void onInitialized();

    void onInitializeFail(String errorJson);

    void onConsumed(String purchaseJson);

    void onGetPurchaseListFinish(boolean success, String json);

    void onGetSubscriptionListFinish(boolean success, String json);

    void onPurchaseFinish(String productId, boolean success, String json);

    void onSubscriptionFinish(String productId, boolean success, String json);

    void onQueryFinish(String productId, boolean subscribed);

    void onRestorePurchaseFinish(boolean success, String json);

    void onRestoreSubscriptionFinish(boolean success, String json);
}
