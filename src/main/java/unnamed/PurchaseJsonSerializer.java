/*
 * Serializes purchase data into JSON strings. ApiError becomes a code/message object, and
 * RecordSummary becomes a subscription-focused object. RecordHolder becomes an object combining
 * its record's store details with its optional summary. The two record builders catch
 * JSONException and return an error object with code -100 and the exception message in place of
 * the data. The list variants apply the same builders to each element, and the class holds no
 * state.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.brilaria.billing.unity.PurchasingManager;

public final class PurchaseJsonSerializer {
    public static final PurchaseJsonSerializer INSTANCE = new PurchaseJsonSerializer();

    private PurchaseJsonSerializer() {
    }

    /**
     * Falls back to "" only when buildResultJson returned null, which happens when JSONObject.put
     * throws.
     */
    public static final String toJsonString(ApiError error) {
        JSONObject jsonObject = buildResultJson(error);
        if (jsonObject != null) {
            String result = jsonObject.toString();
            if (result != null) {
                return result;
            }
        }
        return "";
    }

    /**
     * A null object from the builder becomes the text "null" through String.valueOf.
     */
    public static final String toJsonString(RecordSummary purchase) {
        return String.valueOf(buildPurchaseJson(purchase));
    }

    public static final String toJsonString(RecordHolder purchaseWrapper) {
        return String.valueOf(buildPurchaseWrapperJson(purchaseWrapper));
    }

    /**
     * A null list throws NullPointerException at iterator(), while an empty list gives "[]".
     */
    public static final String toJsonArrayString(List<? extends RecordHolder> purchases) {
        JSONArray jsonArray = new JSONArray();
        Iterator<? extends RecordHolder> iterator = purchases.iterator();
        while (iterator.hasNext()) {
            jsonArray.put(buildPurchaseWrapperJson(iterator.next()));
        }

        return jsonArray.toString();
    }

    public static final String toJsonArrayString2(List<? extends RecordSummary> purchases) {
        JSONArray jsonArray = new JSONArray();
        Iterator<? extends RecordSummary> iterator = purchases.iterator();
        while (iterator.hasNext()) {
            jsonArray.put(buildPurchaseJson(iterator.next()));
        }

        return jsonArray.toString();
    }

    /**
     * A null error writes code 0 and an empty message.
     */
    private static JSONObject buildResultJson(ApiError error) {
        JSONObject result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            int code = 0;
            String message = "";

            jsonObject.put(StringDecoder.decode("LOOo+7ZRMQOhXH3UkIA4hg"), error != null ? error.getCode() : code);
            // A null message leaves this key out, since org.json's put removes a key when given
            // null.
            jsonObject.put(StringDecoder.decode("UJdH8dNLqDspunyQ67oqVg"), error != null ? error.getMessage() : message);
            result = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the wrapper builder, this one reads purchase, its subscription, the subscription's
     * meta and its entitlement directly. Only JSONException is turned into the error object.
     */
    private static JSONObject buildPurchaseJson(RecordSummary purchase) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("FUXiikaRdzhrpnb41pXD1A"), purchase.productId);
            jsonObject.put(StringDecoder.decode("IUX4h13ItD8JR9uVJJLhgw"), purchase.state);
            jsonObject.put(StringDecoder.decode("XKhBTJus3eonY1W7ro/Gyg"), purchase.signature);

            String s = StringDecoder.decode("zup5Ccv2kQirfQjX3erjlA");
            Date date = purchase.purchaseDate;
            jsonObject.put(s, date.getTime());

            String s2 = StringDecoder.decode("LbPhE8lsxBIBGY81yssYJA");
            SubscriptionRecord subscriptionRecord = purchase.subscription;
            // A missing subscription passes null to put, which omits the key instead of writing a
            // null value.
            String s3 = subscriptionRecord != null ? subscriptionRecord.recordId : null;
            jsonObject.put(s2, s3);

            String s4 = StringDecoder.decode("hulZXwc3O6RgnQ0Nudlt/A");
            SubscriptionRecord subscription = purchase.subscription;
            SubscriptionMeta specs = subscription != null ? subscription.meta : null;
            // A missing meta or planId writes the integer 0, so this field can hold either type.
            Object missingPlanId = 0;
            Object e = (specs == null || (specs.planId) == null ? missingPlanId : specs.planId);
            jsonObject.put(s4, e);

            jsonObject.put(StringDecoder.decode("sK+r7w0IF1aHUYNTzDMdy+2xFEoH7rwz1OAenKDbJtI"), purchase.subscription.meta.planName);
            jsonObject.put(StringDecoder.decode("AV4c1RHlOEYcfexNOYAbAQ"), purchase.subscription.meta.planPeriod);
            jsonObject.put(StringDecoder.decode("jkEMpTvEe/mbM5deStGnDA"), purchase.subscription.meta.planPrice);
            // Expiry in milliseconds from the entitlement, or 0 when the subscription or its
            // entitlement is absent.
            long durationMillis = purchase != null && (subscription != null) && (subscription.entitlement != null) ? subscription.entitlement.getExpiryMillis() : 0;
            jsonObject.put(StringDecoder.decode("WbAjoOVR1FpqGBDKvQrxcBgh9Jlso/SsxqYvG2foqUw"), durationMillis);
            // The subscription flag comes from PurchasingManager.isSubscribe for the product id,
            // with false passed as the second argument.
            jsonObject.put(StringDecoder.decode("PIcouiFB1gHuheF3GthKCg"), PurchasingManager.isSubscribe(purchase.productId, false));

            String s7 = StringDecoder.decode("rxmFLBTRH8xUrXwcE+38Og");
            Entitlement entitlement = purchase.subscription.entitlement;
            long nextCheckMillis = entitlement.getNextCheckMillis();
            jsonObject.put(s7, nextCheckMillis);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = buildResultJson(new ApiError(-100, e.getMessage()));
        }
        return jsonObject;
    }

    /**
     * Combines the store-side record from getRecord with the optional summary from getSummary.
     * Every summary-derived field accepts a null summary, subscription, meta or entitlement and
     * falls back to 0, false or null. The record and its SKU details are read directly.
     */
    private static JSONObject buildPurchaseWrapperJson(RecordHolder purchaseWrapper) {
        JSONObject jsonObject = null;
        try {
            JSONObject jsonObject1 = new JSONObject();
            EntitlementHolder purchase = purchaseWrapper.getRecord();
            RecordSummary subPurchase = purchaseWrapper.getSummary();

            String s = StringDecoder.decode("FUXiikaRdzhrpnb41pXD1A");
            jsonObject1.put(s, purchase.getProductId());
            String s2 = StringDecoder.decode("AO6v5wvbRJ8/mJl/6WyX4w");
            PurchaseHistoryRecord source = purchase.getSkuDetails();
            // Purchase time, order id and quantity all come from the SKU details, which are
            // fetched again for each field.
            jsonObject1.put(s2, source.getPurchaseTime());
            String s3 = StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg");
            PurchaseHistoryRecord source2 = purchase.getSkuDetails();
            jsonObject1.put(s3, source2.getOrderId());
            String s4 = StringDecoder.decode("pWx9IYTA64VW7gdKmHO+DQ");
            ChannelType purchaseType = purchase.getType();
            jsonObject1.put(s4, purchaseType.getValue());
            jsonObject1.put(StringDecoder.decode("RxBmu5Gaf+C5/ZhU+36Inw"), purchase.getExpiry());
            jsonObject1.put(StringDecoder.decode("bt6dxYpsUpXXHmMSjwDW2g"), purchase.getStatus());
            String s5 = StringDecoder.decode("NGkG5nb6uABee2t1JrZuqA");
            PurchaseHistoryRecord source3 = purchase.getSkuDetails();
            jsonObject1.put(s5, source3.getQuantity());
            String s6 = StringDecoder.decode("PIcouiFB1gHuheF3GthKCg");
            String productId = purchase.getProductId();
            // limitDays is the 0 written as the purchase date below when the summary has no date.
            int limitDays = 0;
            jsonObject1.put(s6, PurchasingManager.isSubscribe(productId, false));
            String s7 = StringDecoder.decode("CP3LCvD2E7Vhix+2HXv99+2xFEoH7rwz1OAenKDbJtI");
            SubscriptionRecord subscription = subPurchase != null ? subPurchase.subscription : null;
            Purchase product = null;
            if (subscription != null) {
                product = subscription.product;
            }
            // Auto-renewing stays false unless the summary's subscription has a product that
            // reports it.
            boolean autoRenewing = false;
            if (product != null) {
                autoRenewing = product.isAutoRenewing();
            }
            jsonObject1.put(s7, autoRenewing);

            String s8 = StringDecoder.decode("+Pqx4o/wBhLgJ8aXOkMrSg");
            SubscriptionRecord subscription2 = subPurchase != null ? subPurchase.subscription : null;
            SubscriptionMeta specs = subscription2 != null ? subscription2.meta : null;
            Object missingPlanId = 0;
            Object eName = (specs == null || (specs.planId) == null ? missingPlanId : specs.planId);
            jsonObject1.put(s8, eName);

            String s9 = StringDecoder.decode("PPc9Mm/GagvL9mTvXchJOw");
            Date date = subPurchase != null ? subPurchase.purchaseDate : null;
            // The ternary mixes long and int, so the 0 fallback is widened and the stored value is
            // always a long.
            jsonObject1.put(s9, date != null ? date.getTime() : limitDays);
            String s10 = StringDecoder.decode("WbAjoOVR1FpqGBDKvQrxcBgh9Jlso/SsxqYvG2foqUw");
            Entitlement expiryEntitlement = null;
            if (subPurchase != null) {
                SubscriptionRecord subscription3 = subPurchase.subscription;
                if (subscription3 != null) {
                    expiryEntitlement = subscription3.entitlement;
                }
            }
            long expiryMillis = 0;
            if (expiryEntitlement != null) {
                expiryMillis = expiryEntitlement.getExpiryMillis();
            }
            jsonObject1.put(s10, expiryMillis);

            String s11 = StringDecoder.decode("rxmFLBTRH8xUrXwcE+38Og");
            // A null here leaves the key out of the object, whereas the expiry field above writes
            // 0 when data is missing.
            Long l = null;
            if (subPurchase != null) {
                SubscriptionRecord subscription4 = subPurchase.subscription;
                if (subscription4 != null) {
                    Entitlement entitlement = subscription4.entitlement;
                    if (entitlement != null) {
                        l = entitlement.getNextCheckMillis();
                    }
                }
            }
            jsonObject1.put(s11, l);

            String s12 = StringDecoder.decode("vyt6go0AvoTC+GeAZmdZIRBYG1TGgI4nt9K9XZUSwqc");
            PurchaseHistoryRecord source4 = purchase.getSkuDetails();
            jsonObject1.put(s12, source4.getPriceMicros());
            String s13 = StringDecoder.decode("vyt6go0AvoTC+GeAZmdZIcEBNw37pOIzTNA0JEDUOVs");
            PurchaseHistoryRecord source5 = purchase.getSkuDetails();

            // A null intro period is replaced by "" before parsing, as the trial period below.
            String introPeriod = source5.getIntroPeriod();
            Period pr = Period.parse((CharSequence) (introPeriod != null ? introPeriod : ""));
            // Only a non-null parsed period is converted to milliseconds; otherwise null is passed
            // to put and the key is left out.
            Long introMillis = pr != null ? Long.valueOf(pr.toMillis()) : null;
            jsonObject1.put(s13, introMillis);
            String s14 = StringDecoder.decode("vyt6go0AvoTC+GeAZmdZIU6/UN/dzsZdnpcRq826I8c");
            PurchaseHistoryRecord source6 = purchase.getSkuDetails();
            jsonObject1.put(s14, source6.getIntroCycles());
            String s15 = StringDecoder.decode("a2DisYbGTF+De0LV4ZE+Nw");
            PurchaseHistoryRecord source7 = purchase.getSkuDetails();
            String trialPeriod = source7.getTrialPeriod();
            String iso = trialPeriod != null ? trialPeriod : "";
            Period tp = Period.parse((CharSequence) iso);

            // The trial period is stored in milliseconds, or omitted when parsing yields null.
            Long trialMillis = tp != null ? Long.valueOf(tp.toMillis()) : null;
            jsonObject1.put(s15, trialMillis);

            jsonObject = jsonObject1;
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = buildResultJson(new ApiError(-100, e.getMessage()));
        }
        return jsonObject;
    }
}
