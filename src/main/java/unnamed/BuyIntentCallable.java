/*
 * Forwards one service call from a worker thread. call passes the caller-chosen API version, the
 * package name, the type, the extra string, a null and the extras Bundle to zza, and returns the
 * reply unparsed.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class BuyIntentCallable implements Callable {
    private final int apiVersion;
    private final String type;
    private final Bundle extras;
    private final String extra;
    private final BillingClient client;

    BuyIntentCallable(BillingClient client, int apiVersion, String type, String extra, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.type = type;
        this.extra = extra;
        this.extras = extras;
    }

    public final Object call() throws Exception {
        Bundle bundle = this.client.service.zza(this.apiVersion, this.client.context.getPackageName(), this.type, this.extra, null, this.extras);
        return bundle;
    }
}
