// Stand-in for Facebook's SDK entry (com.facebook.FacebookSdk), an outside tracking service:
// sdkInitialize records that startup initialised it.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static volatile Context initializedWith;

    public static void sdkInitialize(Context context) {
        initializedWith = context;
    }
}
