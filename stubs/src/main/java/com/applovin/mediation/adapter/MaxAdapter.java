package com.applovin.mediation.adapter;

/* Stand-in for AppLovin MAX's adapter interface (an ad service's SDK that can't be had): an ad
   network's adapter, with a public (AppLovinSdk) constructor, its versions and its initialization. */
public interface MaxAdapter {

    enum InitializationStatus {
        INITIALIZED_FAILURE(-1), INITIALIZED_UNKNOWN(0), INITIALIZED_SUCCESS(1), INITIALIZING(2);

        private final int code;

        InitializationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    String getSdkVersion();

    String getAdapterVersion();

    void initialize(Object parameters, android.app.Activity activity, OnCompletionListener listener);
}
