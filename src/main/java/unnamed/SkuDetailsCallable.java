/*
 * Wraps the request's single sku in a one-element list and sends it to the service's zza with
 * version 5, the stored type, a string from str_res_loader and a null, returning the reply Bundle
 * unparsed. The request's sku list is not read.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.concurrent.Callable;

final class SkuDetailsCallable implements Callable {
    private final BillingClient client;
    private final PurchaseInfo request;
    private final String type;

    SkuDetailsCallable(BillingClient client, PurchaseInfo request, String type) {
        this.client = client;
        this.request = request;
        this.type = type;
    }

    public final Object call() throws Exception {
        Bundle bundle = this.client.service.zza(5, this.client.context.getPackageName(), Arrays.asList(new String[]{this.request.getSku()}), this.type, str_res_loader.getString(""), null);
        return bundle;
    }
}
