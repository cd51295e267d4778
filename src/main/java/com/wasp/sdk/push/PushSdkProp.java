package com.wasp.sdk.push;

/**
 * The push module's settings: how often a pending token may be sent, how long messages are kept,
 * and the push server's address (not in the program: empty until a setting gives it).
 */
public class PushSdkProp {

    static final PushSdkProp instance = new PushSdkProp();

    public String baseUrl = "";

    public static PushSdkProp getInstance() {
        return instance;
    }

    public int getBindIntervalHours() {
        return 24;
    }

    public int getRetentionDays() {
        return 7;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
