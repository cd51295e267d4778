/*
 * Sends one acknowledge request through the client's service and hands the outcome to the listener
 * on the main thread. call runs doAcknowledge, which posts either an AcknowledgeErrorRunnable or
 * an AcknowledgeResultRunnable; both read the package-visible listener field.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class AcknowledgeCallable implements Callable {
    private final BillingClient client;
    private final AcknowledgeRequest request;
    final AcknowledgeListener listener;

    AcknowledgeCallable(BillingClient client, AcknowledgeRequest request, AcknowledgeListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    private final Void doAcknowledge() {
        int responseCode;
        String debugMessage;

        Bundle bundle;
        try {
            bundle = this.client.service.zzd(9, this.client.context.getPackageName(), this.request.getToken(), BillingLogger.buildAcknowledgeBundle(this.request, this.client.developerPayload));
        } catch (Exception e) {
            // A failed service call returns at once, before any response code is read, and the
            // posted runnable reports serviceDisconnected instead.
            BillingClient.postToMainThread(this.client, new AcknowledgeErrorRunnable(this,e));
            return null;
        }

        responseCode = BillingLogger.getResponseCode(bundle, str_res_loader.getString(""));
        debugMessage = BillingLogger.getDebugMessage(bundle, str_res_loader.getString(""));
        BillingClient.postToMainThread(this.client, new AcknowledgeResultRunnable(this,responseCode, debugMessage));

        return null;
    }

    public final Object call() throws Exception {
        return this.doAcknowledge();
    }
}
