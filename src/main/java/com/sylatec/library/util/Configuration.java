/*
 * Maps a key name to a string resource in the app's own package, using a Context captured at
 * construction.
 */
package com.sylatec.library.util;

import android.content.Context;
import android.content.res.Resources;

import unnamed.StringDecoder;

public class Configuration {
    public final Context context;
    public final Resources resources;

    public Configuration(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public String get(String key) {
        String packageName = context.getPackageName();
        int resId = resources.getIdentifier(key, StringDecoder.decode("aChYDemH6qDJ4JikVKCRug"), packageName);
        // getIdentifier yields 0 when no such resource exists; returning null signals the caller
        // to fall back.
        if (resId <= 0) {
            return null;
        }
        return resources.getString(resId);
    }

}
