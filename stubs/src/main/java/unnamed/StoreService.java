// Stand-in for the store app's billing service interface (the AIDL that the Play Billing library binds to),
// with the calls that the library's renamed internals make.
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface StoreService {
    /** Whether billing of the type is supported at the API version: 0 when it is. */
    int zza(int apiVersion, String packageName, String type);

    /** A buy intent, API version 3. */
    Bundle zza(int apiVersion, String packageName, String type, String sku, String developerPayload);

    /** A buy intent with extra parameters. */
    Bundle zza(int apiVersion, String packageName, String type, String sku, String developerPayload, Bundle extras);

    /** Product details of the skus. */
    Bundle zza(int apiVersion, String packageName, List<String> skus, String type, String developerPayload, Bundle extras);

    /** Acknowledges the purchase with the token. */
    Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras);
}
