/*
 * Resolves configured URLs by key. Each key is a decoded string constant, looked up first as a
 * string resource of the app through a shared Configuration and otherwise matched against a fixed
 * chain of built-in defaults. init must run before any get call, because get uses the static
 * instance without checking it. Keys with neither a resource nor a default are logged and yield an
 * empty string.
 */
package com.sylatec.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import unnamed.StringDecoder;

public class Configurations {
    /**
     * Each constant serves both as the resource name tried first and as the value compared in the
     * fallback chain, so changing one changes both lookups.
     */
    public static final String ALEX_URL = StringDecoder.decode("LEB8OsT8VP3+U1Q6hvvgKA");

    public static final String ALEX_ADVERTISEMENT_URL = StringDecoder.decode("sh/4cQIaB7pvwJQGW+1YIala/PxGuq6ZSDJdOVnWsEQ");
    public static final String CLOUD_ATTRIBUTE_URL = StringDecoder.decode("aHhTubHkZDfibB1tEIEaeD21+S49K7UzJHMOcoI6xoA");

    public static final String CLOUD_FILE_URL = StringDecoder.decode("V5v9LoZ59LElXHbj2ZYmBA");
    public static final String ODIN_DEVICE_STABLE_URL = StringDecoder.decode("6JTb/OkH4TEIaUppqo4tXr1hxaDDWtSDBtfIG8nTTfA");
    public static final String ODIN_DEVICE_DYNAMIC_URL = StringDecoder.decode("k610Esnhmg9sIK22uRgY+nNPjMvQ39eJqm3SdyvntwM");
    public static final String ODIN_USER_URL = StringDecoder.decode("qni6KHV4QOw8gxYRU9AETg");
    public static final String HERA_URL = StringDecoder.decode("ZSBx9K77J1AfUcyTSnZXkQ");
    public static final String GDPR_REPORT_URL = StringDecoder.decode("mYdEqYqcQ5/3VbsxDVFhvQ");

    public static final String REG_URL = StringDecoder.decode("AZ5Dfd+5ZsghGFny7GI4GA");
    public static final String REG_USERTAG_URL = StringDecoder.decode("wmPRwkX5yFLwA5UVN6Etcw");

    public static final String TAG = StringDecoder.decode("aqUkx46fAxioQlDZie8e4g");

    /**
     * Holds the Context for the process lifetime; each init call replaces it rather than merging
     * with it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Configuration sInstances;

    public static void init(Context context) {
        sInstances = new Configuration(context);
    }

    /**
     * Never returns null: it gives the resource text if that exists, else the matching default,
     * else an empty string.
     */
    public static String get(String urlKey) {
        // Throws NullPointerException if init has not been called yet.
        String value = sInstances.get(urlKey);
        if (value != null) {
            return value;
        }
        // No resource override defined: fall back to the built-in default
        if (urlKey.equals(ALEX_URL)) {
            // Comparison uses equals, so the caller's key must match the constant's decoded text
            // exactly, not by reference.
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5f4Aqxo/wOPxIaQ1NadcaLgbPmuTSgUTrNHwBgGmCgKc7bEUSgfuvDPU4B6coNsm0g");
        } else if (urlKey.equals(ALEX_ADVERTISEMENT_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5cwd8YPUjN4iZRxZLh7nA69rK2GXCWclYmx/jhKGB0rJ");
        } else if (urlKey.equals(CLOUD_ATTRIBUTE_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5YJgFwziE3LxwuRvWKDrLBjS4XTx+xmigAoRCCgc+miq");
        } else if (urlKey.equals(CLOUD_FILE_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5YJgFwziE3LxwuRvWKDrLBiA5XDizL5+1G3a45XCb4yj");
        } else if (urlKey.equals(ODIN_DEVICE_STABLE_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5elfJ4euBB4I4+8owlmq5x47IHW7gF/icuutDZdFb8He");
        } else if (urlKey.equals(ODIN_DEVICE_DYNAMIC_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5elfJ4euBB4I4+8owlmq5x6ql4NOR9s1ky6VCzilToJD");
        } else if (urlKey.equals(ODIN_USER_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5elfJ4euBB4I4+8owlmq5x7yydMDMlR8z9jP4F3BJaVh");
        } else if (urlKey.equals(HERA_URL)) {
            return StringDecoder.decode("rBeFE5bPl5tOsynz341fnvbcyalYohPlcA6ZopDpanydkYTx/0Jioz+jIIkzQAG0");
        } else if (urlKey.equals(GDPR_REPORT_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5aJch7Z+GcGSsmznzzq3T26YZKsWMLnkWTcD55MCIMoP");
        } else if (urlKey.equals(REG_URL)) {
            return StringDecoder.decode("NMy6vntHMFzU6DMrPfGk6ZhkqxYwueRZNwPnkwIgyg8");
        } else if (urlKey.equals(REG_USERTAG_URL)) {
            return StringDecoder.decode("ZJ7m1ycKOQ4+EKtPljPw5YJgFwziE3LxwuRvWKDrLBisUAOeYMzuyiTD7N/73k6/");
        } else {
            // Unknown keys are logged at error level with the key embedded in the message.
            Log.e(TAG, StringDecoder.decode("mjqOBSFX3vIK5pt214+bTBacbSvRHNhyztYCiW9MI/3n0kWeWM/e1/LpNOaQfmQ7") + urlKey + StringDecoder.decode("HnpqJDBlnbRfFx291B9sHw"));
            // Callers receive an empty string rather than null, so they must check for emptiness
            // to detect this case.
            return "";
        }
    }
}
