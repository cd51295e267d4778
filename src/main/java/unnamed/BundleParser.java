/*
 * Turns a reply Bundle into a BillingResult and logs each reason a reply is rejected. A non-zero
 * code is returned as built from the bundle, a reply with code 0 and all three lists present
 * yields ok, and every other case yields itemNotConsumable.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class BundleParser {

    /**
     * str is passed to every BillingLogger call here, while sku only fills the logged format
     * strings.
     */
    static BillingResult parseResult(Bundle bundle,
                                            String str,
                                            String sku) {
        String errorFmt = null;
        if (bundle == null) {
            BillingLogger.logError(str, String.format(str_res_loader.getString(""), sku));
            return BillingResults.itemNotConsumable;
        }
        int responseCode = BillingLogger.getResponseCode(bundle, str);
        String debugMessage = BillingLogger.getDebugMessage(bundle, str);
        BillingResult result = BillingResult.builder()
                .setResponseCode(responseCode).setDebugMessage(debugMessage).build();
        // For example, a bundle with code 0 and all three keys but a null first list logs its
        // message and falls through to itemNotConsumable, not ok.
        if (responseCode == 0) {
            if (bundle.containsKey(str_res_loader.getString(""))
                    && bundle.containsKey(str_res_loader.getString(""))
                    && bundle.containsKey(str_res_loader.getString(""))) {
                ArrayList<String> skus = bundle.getStringArrayList(str_res_loader.getString(""));
                ArrayList<String> signatures = bundle.getStringArrayList(str_res_loader.getString(""));
                ArrayList<String> tokens = bundle.getStringArrayList(str_res_loader.getString(""));
                if (skus == null) {
                    errorFmt = String.format(str_res_loader.getString(""), sku);
                } else if (signatures == null) {
                    errorFmt = String.format(str_res_loader.getString(""), sku);
                } else if (tokens == null) {
                    errorFmt = String.format(str_res_loader.getString(""), sku);
                } else {
                    return BillingResults.ok;
                }
            } else {
                errorFmt = String.format(str_res_loader.getString(""), sku);
            }
        } else {
            // A non-zero code is logged with the sku and returned as read, together with its own
            // debug message.
            BillingLogger.logError(str, String.format(str_res_loader.getString(""), sku, Integer.valueOf(responseCode)));
            return result;
        }
        BillingLogger.logError(str, errorFmt);
        return BillingResults.itemNotConsumable;
    }
}
