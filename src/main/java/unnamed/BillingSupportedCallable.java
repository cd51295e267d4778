/*
 * Calls the service's zza with version 3, the app's package name, the stored type and sku, and a
 * null last argument. It returns the reply Bundle unparsed, and any exception reaches whoever runs
 * call.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class BillingSupportedCallable implements Callable {
    private final BillingClient client;
    private final String type;
    private final String sku;

    BillingSupportedCallable(BillingClient client, String type, String sku) {
        this.client = client;
        this.type = type;
        this.sku = sku;
    }

    public final Object call() throws Exception {
        Bundle bundle = this.client.service.zza(3, this.client.context.getPackageName(), this.type, this.sku, (String)null);
        return bundle;
    }
}
