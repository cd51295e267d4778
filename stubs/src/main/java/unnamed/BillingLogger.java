// Stand-in for the Play Billing library's logging and bundle helper: reads response codes, messages and
// purchases from the store service's answers.
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class BillingLogger {
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";
    static final String DETAILS_LIST = "DETAILS_LIST";
    static final String PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    static final String DEVELOPER_PAYLOAD = "developerPayload";

    private BillingLogger() {
    }

    static void logInfo(String tag, String message) {
        Log.i(tag.isEmpty() ? "BillingClient" : tag, message);
    }

    static void logError(String tag, String message) {
        Log.w(tag.isEmpty() ? "BillingClient" : tag, message);
    }

    /** 6 (error) when the bundle has no code. */
    static int getResponseCode(Bundle bundle, String tag) {
        // The Play Billing library's helper gives 6 only for a null bundle and treats a bundle
        // without a code as OK (0).
        if (bundle == null || !bundle.containsKey(RESPONSE_CODE)) {
            logError(tag, "no response code");
            return 6;
        }
        return bundle.getInt(RESPONSE_CODE);
    }

    static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString(DEBUG_MESSAGE, "");
    }

    /** null when the bundle holds no purchases. */
    static List<Purchase> getPurchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList(PURCHASE_DATA_LIST);
        ArrayList<String> signatures = bundle.getStringArrayList(SIGNATURE_LIST);
        if (data == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures == null || i >= signatures.size() ? "" : signatures.get(i)));
            } catch (JSONException e) {
                logError("BillingClient", "unreadable purchase: " + e);
                return null;
            }
        }
        return purchases;
    }

    static BillingResult getResultFromIntent(Intent intent, String tag) {
        if (intent == null) {
            return BillingResult.builder().setResponseCode(6).setDebugMessage("no intent").build();
        }
        return BillingResult.builder().setResponseCode(getResponseCode(intent.getExtras(), tag))
                .setDebugMessage(getDebugMessage(intent.getExtras(), tag)).build();
    }

    static Bundle buildAcknowledgeBundle(AcknowledgeRequest request, String developerPayload) {
        Bundle bundle = new Bundle();
        if (developerPayload != null) {
            bundle.putString(DEVELOPER_PAYLOAD, developerPayload);
        }
        return bundle;
    }
}
