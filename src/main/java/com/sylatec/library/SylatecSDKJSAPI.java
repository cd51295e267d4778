package com.sylatec.library;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Mach Bird sdk view js api
 */

public class SylatecSDKJSAPI {
    /**
     * Tag shared by every debug and error log here. The class has only static methods. Each one
     * forwards its arguments to SylaTecSDK, except that JSON-array parameter strings are first
     * turned into a Bundle or map.
     */
    public static final String TAG = StringDecoder.decode("G1gSmqoyOY7LP9GQPQMmRO2xFEoH7rwz1OAenKDbJtI");

    /**
     * Convert json2 bundle
     *
     * @param params params
     * @return the bundle
     */
    public static Bundle convertJson2Bundle(String params) {
        // Builds one Bundle entry per array element. An empty array gives an empty Bundle. If a
        // later element repeats a key, it overwrites the earlier one, because a Bundle keeps one
        // value per key.
        Bundle bundle = new Bundle();
        // Only JSONException is caught here. Malformed text, a top level that is not an array, an
        // element that is not an object, or a missing field stops the loop. The Bundle is then
        // returned with the entries added so far, so a bad third element still leaves the first
        // two in place.
        try {
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                // The two field names come from decoded constants and must match what the calling
                // script sends. logByFlurry reads the same two names.
                String key = entry.getString(StringDecoder.decode("umPiCcAfQhN3RqUYZRgEjA"));
                // get returns the parsed Java object, so the branches below test its exact class
                // rather than using instanceof.
                Object value = entry.get(StringDecoder.decode("y2vW8dQP9GTXtjfSyDRJrg"));
                // Decimal values are narrowed to float. For example, 1.23456789 becomes 1.2345679,
                // and anything above about 3.4e38 becomes Infinity.
                Class<?> vc = value.getClass();
                if (vc == String.class) {
                    bundle.putString(key, (String) value);
                } else if (vc == Integer.class) {
                    // Whole numbers that fit in an int are parsed as Integer. Larger ones are
                    // parsed as Long and take the next branch.
                    bundle.putInt(key, (Integer) value);
                } else if (vc == Long.class) {
                    bundle.putLong(key, (Long) value);
                } else if (value == JSONObject.NULL) {
                    // A JSON null carries no value, so no entry is added for its key.
                } else if (vc == Float.class || vc == Double.class) {
                    // JSON parsing yields Double for decimal numbers
                    bundle.putFloat(key, ((Number) value).floatValue());
                } else if (vc == Boolean.class) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    // This exception is not caught by the JSONException handler. A nested object
                    // or an array therefore aborts the whole call, and the calling log method
                    // never forwards its event.
                    throw new IllegalArgumentException("Not support value type, " + key + ", " + value);
                }
            }
        } catch (JSONException e) {
            // Written even when appDebuggable is off, unlike the debug messages in the other
            // methods.
            Log.e(TAG, "convertJson2Bundle: ", e);
        }
        // Never null. On a parse failure it holds whatever was added before the error.
        return bundle;
    }


    /**
     * Get cid string.
     *
     * @return the string
     */
    public static String getCID() {
        return SylaTecSDK.getCID();
    }

    /**
     * Get channel id string.
     *
     * @return the string
     */
    public static String getChannelID() {
        return SylaTecSDK.getChannelID();
    }

    /**
     * Get cloud attribute value string.
     *
     * @param attrKey        the attr key
     * @param defaultAttrVal the default attr val
     * @return the string
     */
    public static String getCloudAttributeValue(String attrKey, String defaultAttrVal) {
        // The debug text is built only when appDebuggable is set, so the decoding and
        // concatenation are skipped otherwise. As in every gated block below, it records the
        // request before the call, not the value that comes back.
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("PA0iaXdfIB4og2DkjJiYGWYTtg8a8ShDBuAaTUT17ef9MZovu9fyhdVIVnQM1vtTvHrnr3ChWJz45+OZK4J13Q")
                    + attrKey + StringDecoder.decode("a2Qv99HC87xeJWBonim4+Lx6569woVic+OfjmSuCdd0")
                    + defaultAttrVal + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Both arguments pass through unchanged. When defaultAttrVal is returned is decided inside
        // SylaTecSDK, not here.
        return SylaTecSDK.getCloudAttributeValue(attrKey, defaultAttrVal);
    }

    /**
     * Get cloud file content string.
     *
     * @param fileName the file name
     * @return the string
     */
    public static String getCloudFileContent(String fileName) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("urOZSnirFJ1LTwhAQEkqcWEahnzsu6iWX8RxFkUsFftJD8kKyVsQtnfv7GJ2RkCh")
                    + fileName + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        return SylaTecSDK.getCloudFileContent(fileName);
    }

    /**
     * Is europe boolean.
     *
     * @return the boolean
     */
    public static boolean isEurope() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("Kwgi4Mr1/kR1DDFkFZZVpI6hBzUKsQ4JyBDHcYYXIgk"));
        }
        return SylaTecSDK.isEurope();
    }

    /**
     * Is personalized ad enable boolean.
     *
     * @return the boolean
     */
    public static boolean isPersonalizedAdEnable() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("dRCz73IjmJ4nXxpG60UBTEs3jjS5aj1MNGvyNG3WUg4"));
        }
        return SylaTecSDK.isPersonalizedAdEnable();
    }

    /**
     * Log adv close.
     *
     * @param adType     the ad type
     * @param adNetwork  the ad network
     */
    public static void logAdvClose(String adType, String adNetwork) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("S+QANSGAI/4wwlzFJTAMhs//lI6I7hcja/FKn6CvnSaY5D/Bmemx7fYezd67ftKW")
                    + adType + StringDecoder.decode("zgiJYvVrWZkbtSImttdmeg") + adNetwork + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvClose(adType, adNetwork);
    }

    /**
     * Log adv content click.
     *
     * @param adType     the ad type
     * @param adNetwork  the ad network
     */
    public static void logAdvContentClick(String adType, String adNetwork) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("moVBX+aWVaffpnsmYgGcmllixNuI/97olalhiETKeBHXlaDMwaZqG7f/LYuJK7+1")
                    + adType + StringDecoder.decode("zgiJYvVrWZkbtSImttdmeg") + adNetwork + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvContentClick(adType, adNetwork);
    }

    /**
     * Log adv content show.
     *
     * @param adType     the ad type
     * @param adNetwork  the ad network
     */
    public static void logAdvContentShow(String adType, String adNetwork) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("B1K3ZT5zjZxEzJQGmGM8+LWY3SdcuIPtYQH+XA37EqcX0GFPXUwaR0AGc5z8a+Hd")
                    + adType + StringDecoder.decode("zgiJYvVrWZkbtSImttdmeg") + adNetwork + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvContentShow(adType, adNetwork);
    }

    /**
     * Log adv open.
     *
     * @param adType     the ad type
     * @param adNetwork  the ad network
     */
    public static void logAdvOpen(String adType, String adNetwork) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("ugRckNtpBKLqAw+tu6+e8cbuVCk9VAoQZiNEvVQHBZkeR0OmpVNpipamZfwADXFX")
                    + adType + StringDecoder.decode("zgiJYvVrWZkbtSImttdmeg") + adNetwork + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvOpen(adType, adNetwork);
    }

    /**
     * Log adv ready.
     *
     * @param adType     the ad type
     * @param adNetwork  the ad network
     * @param isAdReady  the is ad ready
     */
    public static void logAdvReady(String adType, String adNetwork, int isAdReady) {
        // isAdReady is an int, not a boolean, and is passed on as given.
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("1aBpgVFxHsxRxNYwumQwvs//lI6I7hcja/FKn6CvnSaY5D/Bmemx7fYezd67ftKW")
                    + adType + StringDecoder.decode("zgiJYvVrWZkbtSImttdmeg") + adNetwork + StringDecoder.decode("sUJSVISSEPF7/NyVJEmRTA") + isAdReady + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvReady(adType, adNetwork, isAdReady);
    }

    /**
     * Log adv rewarded.
     *
     * @param adType the ad type
     */
    public static void logAdvRewarded(String adType) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("xtUgldzETcOG7dIN+KSWkA/C1tsTWFVQfm913PJEFSyAKkhftS67tT/7+RlU+Sqh")
                    + adType + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logAdvRewarded(adType);
    }

    /**
     * Log buy.
     *
     * @param itemCode the item code
     * @param itemType the item type
     * @param price    the price
     */
    public static void logBuy(String itemCode, int itemType, float price) {
        // price is a float. In the debug text it prints through Float.toString, so 0.5f shows as
        // "0.5" and 1e-4f shows as "1.0E-4".
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("WdQamQ/UETMFu025I6joQ/asPwb5+kAJl1CDqMNRWPg1fkSM3Nn4lMPc3wxSzTbv")
                    + itemCode + StringDecoder.decode("IfCv/4duAhSBhNwlh8X0og") + itemType + StringDecoder.decode("EPexx5ro1h3SO8ZmtXyYge8n4yAA6m1C5UCu4+KxBOE")
                    + price + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logBuy(itemCode, itemType, price);
    }

    /**
     * Log buy with item name.
     *
     * @param itemName the item name
     */
    public static void logBuyWithItemName(String itemName) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("oNFlXam3y1IiPof3glccmHygZmBXBmH4FjJPWQCac2CbeZmRg/z5nQYR1eK4QS0F")
                    + itemName + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Calls the one-argument logBuy overload, not the (code, type, price) form used by logBuy
        // above.
        SylaTecSDK.logBuy(itemName);
    }

    /**
     * Log by adjust.
     *
     * @param eventName the event name
     */
    public static void logByAdjust(String eventName) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("kwxw8wQRviHMDFb43ajmem1rTjlXBUE+psMgfmCV8AQVUx9G1WiEOYnriQ9atsRo")
                    + eventName + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logByAdjust(eventName);
    }

    /**
     * Log by facebook.
     *
     * @param eventName  the event name
     * @param parameters the parameters
     */
    public static void logByFacebook(String eventName, String parameters) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("ouxsuNgO6QveIcn9H5OyNVyx2sRs0RTnqkpmgvDrZzNLWAw5RwLG05ckmUk/sG+Y")
                    + eventName + StringDecoder.decode("ox1Z/D+b4uCjTSeL7TGXh7x6569woVic+OfjmSuCdd0") + parameters + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // parameters goes through convertJson2Bundle. An unsupported value type throws out of this
        // method before the event is sent. Malformed JSON still sends the event, with a partial or
        // empty Bundle.
        SylaTecSDK.logByFacebook(eventName, convertJson2Bundle(parameters));
    }

    /**
     * Log by flurry.
     *
     * @param eventName  the event name
     * @param parameters the parameters
     */
    public static void logByFlurry(String eventName, String parameters) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("vICBzVa9ttHGgyXxAOABvW1rTjlXBUE+psMgfmCV8AT9sU36hzEf2o1zlWZpVuQV")
                    + eventName + StringDecoder.decode("ox1Z/D+b4uCjTSeL7TGXh7x6569woVic+OfjmSuCdd0") + parameters + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Unlike convertJson2Bundle, every value is read with getString, which on Android turns
        // numbers and booleans into text. A value of 3 arrives as "3", and no value type throws
        // here. When a key repeats, the HashMap keeps the last value.
        HashMap<String, String> params = new HashMap<>();
        // On a JSONException the map keeps the pairs read so far, and the event is still forwarded
        // below.
        try {
            JSONArray jsonArray = new JSONArray(parameters);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                params.put(entry.getString(StringDecoder.decode("umPiCcAfQhN3RqUYZRgEjA")), entry.getString(StringDecoder.decode("y2vW8dQP9GTXtjfSyDRJrg")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "logByFlurry: ", e);
        }
        SylaTecSDK.logByFlurry(eventName, params);
    }

    /**
     * Log by flurry no params.
     *
     * @param eventName the event name
     */
    public static void logByFlurryNoParams(String eventName) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("zfud3huo+ln26ZzR71xj+MYOKqYecqjrVxTiRCbQg3p8SJ0XvUcyL4Cj/zpWTI8c7bEUSgfuvDPU4B6coNsm0g")
                    + eventName + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Uses the overload without a map rather than passing an empty HashMap.
        SylaTecSDK.logByFlurry(eventName);
    }

    /**
     * Log click.
     *
     * @param eventName the event name
     * @param params    extra info, a JSON array of key/value objects
     */
    public static void logClick(String eventName, String params) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("dwUccj81hCt6vO71RnBL2Rx0Yrsv8Q4kLmHLO/NQwY7tsRRKB+68M9TgHpyg2ybS")
                    + eventName + StringDecoder.decode("ox1Z/D+b4uCjTSeL7TGXh7x6569woVic+OfjmSuCdd0") + params + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // params follows the same conversion and failure rules as logByFacebook.
        SylaTecSDK.logClick(eventName, convertJson2Bundle(params));
    }

    /**
     * Log click no params.
     *
     * @param eventName the event name
     */
    public static void logClickNoParams(String eventName) {
        if (BaseSylaTecProvider.appDebuggable) {
            // Uses the same leading decoded text as logClick, so the two calls look alike in the
            // debug log apart from the params part.
            String debuggable = StringDecoder.decode("dwUccj81hCt6vO71RnBL2Rx0Yrsv8Q4kLmHLO/NQwY7tsRRKB+68M9TgHpyg2ybS")
                    + eventName + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logClick(eventName);
    }

    /**
     * Log core click.
     *
     * @param name the name
     */
    public static void logCoreClick(String name) {
        // The three logCore methods and logDebug forward at once, with no debug log even when
        // appDebuggable is set.
        SylaTecSDK.logCoreClick(name);
    }

    /**
     * Log core operation.
     *
     * @param name      the name
     * @param operation the operation
     */
    public static void logCoreOperation(String name, String operation) {
        SylaTecSDK.logCoreOperation(name, operation);
    }

    /**
     * Log core show.
     *
     * @param name the name
     */
    public static void logCoreShow(String name) {
        SylaTecSDK.logCoreShow(name);
    }

    /**
     * Log custom event.
     *
     * @param eventName the event name
     * @param info      extra info
     */
    public static void logCustomEvent(String eventName, String info) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("BVPWM4wTao9/Mx35GzJSh/GFr3lSXJPhXrZ0b9ULZBx4iyNdGdKuoXlO4jr4WFqD")
                    + eventName + StringDecoder.decode("PMw6QjxzdxtvOOY+xV23mnSj82eaQmMT4U8tHDDijWs") + info + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // info is forwarded as a raw string and is never parsed as JSON here.
        SylaTecSDK.logCustomEvent(eventName, info);
    }

    /**
     * Log debug.
     *
     * @param eventId   the event id
     * @param eventName the event name
     * @param msg       the msg
     * @param info1     the info 1
     * @param info2     the info 2
     */
    public static void logDebug(String eventId, String eventName, String msg, String info1, String info2) {
        SylaTecSDK.logDebug(eventId, eventName, msg, info1, info2);
    }

    /**
     * Log event.
     *
     * @param eventId the event id
     * @param params  the params
     */
    public static void logEvent(int eventId, String params) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("qf7iPPnM1YRd7JogoD4Ny4XlWe00u1hSCAT79N/+XyPvJ+MgAOptQuVAruPisQTh")
                    + eventId + StringDecoder.decode("ox1Z/D+b4uCjTSeL7TGXh7x6569woVic+OfjmSuCdd0") + params + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // params follows the same conversion and failure rules as logByFacebook. eventId goes on
        // as an int.
        SylaTecSDK.logEvent(eventId, convertJson2Bundle(params));
    }

    /**
     * Log gdpr agree.
     */
    public static void logGdprAgree() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("0ySjbm6yyD3ElX5EjuEtKZqXYRV8ufRN33AKi79k5KQ"));
        }
        SylaTecSDK.logGdprAgree();
    }

    /**
     * Log gdpr disagree.
     */
    public static void logGdprDisagree() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("JWYZ4KXrFx7fJuA6rCuqaueP3hhh3oCPmSlcFP7jQ8M"));
        }
        SylaTecSDK.logGdprDisagree();
    }

    /**
     * Log gdpr page show.
     */
    public static void logGdprPageShow() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("bqzf7pgB0lurUhzKirM27+eP3hhh3oCPmSlcFP7jQ8M"));
        }
        SylaTecSDK.logGdprPageShow();
    }

    /**
     * Log login.
     *
     * @param server the server
     * @param character the character
     */
    public static void logLogin(String server, String character) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("IKmYi0bPjMvQ7xsX0H65EWJDKHjGxQAITkz7D7TBKHkJLwyZrrTeQWy+fjnl8pCK")
                    + server + StringDecoder.decode("OaTn40LPMdVG4XBnrlICj7x6569woVic+OfjmSuCdd0")
                    + character + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logLogin(server, character);
    }

    /**
     * Log login.
     */
    public static void logLoginNoParam() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("Yirq0G+Qa7MvdYsPVNigEOeP3hhh3oCPmSlcFP7jQ8M"));
        }
        SylaTecSDK.logLogin();
    }

    /**
     * Log main page show.
     */
    public static void logMainPageShow() {
        if (BaseSylaTecProvider.appDebuggable) {
            Log.d(TAG, StringDecoder.decode("cB1f045TpooqnzUtiWGMY+eP3hhh3oCPmSlcFP7jQ8M"));
        }
        SylaTecSDK.logMainPageShow();
    }

    /**
     * Log pay success.
     *
     * @param orderID           the order id
     * @param productID         the product id
     * @param currency          the currency
     * @param cost              the cost
     * @param quantity          the quantity
     * @param transactionCode   the transaction code
     * @param transactionOrigin the transaction.
     */
    public static void logPaySuccess(String orderID, String productID, String currency, float cost, int quantity, String transactionCode, int transactionOrigin) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("oZ5n90pDVmeKzFt4KYNa+mMXY2iOYA/BEvABzWY3SMGLRNq9xGX0rbFut7jtwI6F")
                    + orderID + StringDecoder.decode("XuDjSDKl5zMYoj++gejQzA")
                    + productID + StringDecoder.decode("m8PrnnU+JQ+If/lugWOlSrx6569woVic+OfjmSuCdd0")
                    + currency + StringDecoder.decode("5q7F8PLItc1SOLpzZjy3SzV+RIzc2fiUw9zfDFLNNu8")
                    + cost + StringDecoder.decode("Tuwy7Dp1rX/TmlFELaP8h3ppwwNm1Xn5PKaU2p34XEw")
                    + quantity + StringDecoder.decode("m8k1WFQJtnamfD+A35pwrg")
                    + transactionCode + StringDecoder.decode("QswERuS8Li6QU5YUX3XoLw")
                    + transactionOrigin + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // cost is a float, so amounts carry float precision only. For example, 19.99 is held as
        // 19.98999977..., although the debug text prints it as "19.99".
        SylaTecSDK.logPaySuccess(orderID, productID, currency, cost, quantity, transactionCode, transactionOrigin);
    }

    /**
     * Log quest begin.
     *
     * @param questID       the quest id
     * @param questName     the quest name
     * @param questCategory the quest type
     * @param chapter       the chapter
     * @param levelIndex    the level index
     * @param score         the score
     */
    public static void logQuestBegin(int questID, String questName, String questCategory, String chapter, int levelIndex, int score) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("5exgvh97jQ3/MguiQXjKM0CE5+shi1VC2yK+Dskw9bfaPFTKZ2XxhLHS1zC5HgvT")
                    + questID + StringDecoder.decode("71ZEcomVJ9JEM2UTK07Jz+2xFEoH7rwz1OAenKDbJtI")
                    + questName + StringDecoder.decode("FUX/sdLQzU2SSPtjGRE9KA")
                    + questCategory + StringDecoder.decode("6AhdM3X/hCPrzdFAw8DBWe2xFEoH7rwz1OAenKDbJtI")
                    + chapter + StringDecoder.decode("EYxFSOEmfosQIvJqE0e3/Q")
                    + levelIndex + StringDecoder.decode("dd6Ty9w9xkgTia6BD3zcfw")
                    + score + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logQuestBegin(questID, questName, questCategory, chapter, levelIndex, score);
    }

    /**
     * Log quest begin.
     *
     * @param questID the quest id
     */
    public static void logQuestBeginWithIndex(int questID) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("Wzppokv/dFNYnLEqXpAuFHtdLzIStqQ4ItDqBpBx2Qp8ao15jkkVpVDzoheCOp9wxU9sGko1C3alaAov6hlVzw")
                    + questID + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Calls the one-int overload of logQuestBegin.
        SylaTecSDK.logQuestBegin(questID);
    }

    /**
     * Log quest completed.
     *
     * @param questID             the quest id
     * @param timeTakenSecond     the time taken second
     */
    public static void logQuestCompleted(int questID, int timeTakenSecond) {
        if (BaseSylaTecProvider.appDebuggable) {
            // Every logQuestCompleted overload uses the same leading decoded text, so only the
            // trailing fields tell them apart in the debug log.
            String debuggable = StringDecoder.decode("AFulKFiOVIuVq9sc8HPatgh1JJCzgcfvTMB8gdKE0Lo+NrKMf3JsCWTVIPDJNOOU")
                    + questID + StringDecoder.decode("73j2aSe+/+Z/3Lk+E5TVLrx6569woVic+OfjmSuCdd0")
                    + timeTakenSecond + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logQuestCompleted(questID, timeTakenSecond);
    }

    /**
     * Log quest completed.
     *
     * @param questID       the quest id
     * @param questName     the quest name
     * @param questCategory the quest type
     * @param chapter       the chapter
     * @param levelIndex    the level index
     * @param score         the score
     */
    public static void logQuestCompleted(int questID, String questName, String questCategory, String chapter, int levelIndex, int score) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("AFulKFiOVIuVq9sc8HPatgh1JJCzgcfvTMB8gdKE0Lo+NrKMf3JsCWTVIPDJNOOU")
                    + questID + StringDecoder.decode("71ZEcomVJ9JEM2UTK07Jz+2xFEoH7rwz1OAenKDbJtI")
                    + questName + StringDecoder.decode("FUX/sdLQzU2SSPtjGRE9KA")
                    + questCategory + StringDecoder.decode("6AhdM3X/hCPrzdFAw8DBWe2xFEoH7rwz1OAenKDbJtI")
                    + chapter + StringDecoder.decode("EYxFSOEmfosQIvJqE0e3/Q")
                    + levelIndex + StringDecoder.decode("dd6Ty9w9xkgTia6BD3zcfw")
                    + score + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logQuestCompleted(questID, questName, questCategory, chapter, levelIndex, score);
    }

    /**
     * Log quest completed.
     *
     * @param questID       the quest id
     * @param questName     the quest name
     * @param questCategory the quest type
     * @param chapter       the chapter
     * @param levelIndex    the level index
     * @param score         the score
     * @param rankIndex     the rank index
     */
    public static void logQuestCompleted(int questID, String questName, String questCategory, String chapter, int levelIndex, int score, int rankIndex) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("AFulKFiOVIuVq9sc8HPatgh1JJCzgcfvTMB8gdKE0Lo+NrKMf3JsCWTVIPDJNOOU")
                    + questID + StringDecoder.decode("71ZEcomVJ9JEM2UTK07Jz+2xFEoH7rwz1OAenKDbJtI")
                    + questName + StringDecoder.decode("FUX/sdLQzU2SSPtjGRE9KA")
                    + questCategory + StringDecoder.decode("6AhdM3X/hCPrzdFAw8DBWe2xFEoH7rwz1OAenKDbJtI")
                    + chapter + StringDecoder.decode("EYxFSOEmfosQIvJqE0e3/Q")
                    + levelIndex + StringDecoder.decode("dd6Ty9w9xkgTia6BD3zcfw")
                    + score + StringDecoder.decode("hfpE9uIxiDIfBZX69jm23kkddSlV+cFI3ylOd1AhZxc")
                    + rankIndex + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logQuestCompleted(questID, questName, questCategory, chapter, levelIndex, score, rankIndex);
    }

    /**
     * Log quest completed.
     *
     * @param questID             the quest id
     */
    public static void logQuestCompletedWithIndex(int questID) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("AFulKFiOVIuVq9sc8HPatm7nXRlnFngd7JT2DHwGvKltjRm5N9VBYPVx8nmDrLb9rIa2XuEkk7S0fiOqm1/L+A")
                    + questID + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Calls the one-int overload of logQuestCompleted, which is separate from the (questID,
        // timeTakenSecond) form above.
        SylaTecSDK.logQuestCompleted(questID);
    }

    /**
     * Log quest failed.
     *
     * @param questID       the quest id
     * @param questName     the quest name
     * @param questCategory the quest type
     * @param chapter       the chapter
     * @param levelIndex    the level index
     * @param score         the score
     */
    public static void logQuestFailed(int questID, String questName, String questCategory, String chapter, int levelIndex, int score) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("aSflIUD3krSydUT9Z37Tq+wMCLkAld7113S2VszfYKQcmzKrqj12FGplVrvyxnPl")
                    + questID + StringDecoder.decode("71ZEcomVJ9JEM2UTK07Jz+2xFEoH7rwz1OAenKDbJtI")
                    + questName + StringDecoder.decode("FUX/sdLQzU2SSPtjGRE9KA")
                    + questCategory + StringDecoder.decode("6AhdM3X/hCPrzdFAw8DBWe2xFEoH7rwz1OAenKDbJtI")
                    + chapter + StringDecoder.decode("EYxFSOEmfosQIvJqE0e3/Q")
                    + levelIndex + StringDecoder.decode("dd6Ty9w9xkgTia6BD3zcfw")
                    + score + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logQuestFailed(questID, questName, questCategory, chapter, levelIndex, score);
    }

    /**
     * Log quest failed.
     *
     * @param questID             the quest id
     */
    public static void logQuestFailedWithIndex(int questID) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("Gz25zHDYIZ/fVxKgaSQy+CyZ0+yRNqTXsQxJV/ArQPxqVotGe0j6y4ba2hD5ZHD3JTvWLqO4jcrYI8L46U67og")
                    + questID + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // Calls the one-int overload of logQuestFailed.
        SylaTecSDK.logQuestFailed(questID);
    }

    /**
     * Log register.
     *
     * @param type the type
     * @param account the account
     * @param success the success
     * @param status the status
     */
    public static void logRegister(String type, String account, int success, int status) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("ls3Ts9rlb1U5VG4IO/PlNhidlaBcu1cfU+xD1xq1TzlmRt9Lc91MRSI/2MuPczyf")
                    + type + StringDecoder.decode("dbtj2tl7bPiQwQXHo1CmzDV+RIzc2fiUw9zfDFLNNu8")
                    + account + StringDecoder.decode("saaUNp9NhWJ+YhCxKyr1bw")
                    + success + StringDecoder.decode("lFOAHdxSRDhlCus9d5P8Cw")
                    + status + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // success and status are ints and are forwarded unchanged.
        SylaTecSDK.logRegister(type, account, success, status);
    }

    /**
     * Log sell.
     *
     * @param itemCode the item code
     * @param itemType the item type
     * @param price    the price
     */
    public static void logSell(String itemCode, int itemType, float price) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("0uyhtXCFB+g65FM7qlFOLCcopLSqe5PRL9KDWNI695+8euevcKFYnPjn45krgnXd")
                    + itemCode + StringDecoder.decode("IfCv/4duAhSBhNwlh8X0og") + itemType + StringDecoder.decode("EPexx5ro1h3SO8ZmtXyYge8n4yAA6m1C5UCu4+KxBOE") + price + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logSell(itemCode, itemType, price);
    }

    /**
     * Log subscribe.
     *
     * @param itemCode    the item code
     * @param itemName    the item name
     * @param orderId     the order id
     * @param price       the price
     */
    public static void logSubscribe(String itemCode, String itemName, String orderId, float price) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("I/K5mCWUwRRzFKYbgdyl1wDut9pxjtSKY7WI2PLt/S/Rhc/Fi9LihnitTxwwwp3J")
                    + itemCode + StringDecoder.decode("XuDjSDKl5zMYoj++gejQzA")
                    + itemName + StringDecoder.decode("m8PrnnU+JQ+If/lugWOlSrx6569woVic+OfjmSuCdd0")
                    + orderId + StringDecoder.decode("5q7F8PLItc1SOLpzZjy3SzV+RIzc2fiUw9zfDFLNNu8")
                    + price + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.logSubscribe(itemCode, itemName, orderId, price);
    }

    /**
     * Set personalized ad agree.
     *
     * @param agree the agree
     */
    public static void setPersonalizedAdAgree(boolean agree) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("6ygqTSppWeCFEG+OBY7l1dLFhPDeaNfLZnnNqsvd4PwAOKGSjd6CO3/YZAWJ18/N")
                    + agree + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        // This class keeps no state of its own. The flag goes straight to SylaTecSDK, and
        // isPersonalizedAdEnable asks SylaTecSDK again rather than reading anything here.
        SylaTecSDK.setPersonalizedAdAgree(agree);
    }

    /**
     * Share text.
     *
     * @param title     the title
     * @param content   the content
     * @param shareTool the share tool
     */
    public static void shareText(String title, String content, String shareTool) {
        if (BaseSylaTecProvider.appDebuggable) {
            String debuggable = StringDecoder.decode("JZ/ICGlp8vJ5txUGo13pJ/A1NOf21aSx1344nJLMT4N4LUQg0OUwksRgVj7gF3qo")
                    + title + StringDecoder.decode("7zWIuVa0JD2drkr9fjPkQA")
                    + content + StringDecoder.decode("g1jLq0yhasWLMN0/JEYw5w")
                    + shareTool + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw");
            Log.d(TAG, debuggable);
        }
        SylaTecSDK.shareText(title, content, shareTool);
    }
}
