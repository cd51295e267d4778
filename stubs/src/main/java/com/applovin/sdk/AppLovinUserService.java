package com.applovin.sdk;

/* Stand-in for AppLovin's user service (an ad service's SDK that can't be had): the consent
   dialog's dismiss callback only. */
public interface AppLovinUserService {
    interface OnConsentDialogDismissListener {
        void onDismiss();
    }
}
