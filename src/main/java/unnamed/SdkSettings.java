package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The product ids the push module reports, written with the device's options as one parameter
 * string: "pid=a,b" then "&key=value" for each option and extra.
 */
public class SdkSettings {

    static final SdkSettings instance = new SdkSettings();

    String[] productIds = new String[0];

    public static void configure(String[] productIds) {
        instance.productIds = productIds;
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public String buildParams(Context context, Bundle extras, Bundle options) {
        StringBuilder params = new StringBuilder("pid=").append(TextUtils.join(",", productIds));
        for (Bundle bundle : new Bundle[]{options, extras}) {
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    params.append('&').append(key).append('=').append(bundle.get(key));
                }
            }
        }
        return params.toString();
    }
}
