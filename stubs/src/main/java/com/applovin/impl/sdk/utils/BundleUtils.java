package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for AppLovin's bundle helper (an ad service's SDK that can't be had): a bundle's
   entries as a map, nested bundles as nested maps; no bundle gives an empty map. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
            }
        }
        return map;
    }
}
