/*
 * Stores one flag in its own preferences file. isFirstEnterMainPage stays true until enterMainPage
 * is first called, and false afterwards.
 */
package com.sylatec.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext3;

/** Remembers whether the game's main page has been entered once on this install. */
public class SharedPrefUtil {
    private static final String PREFS = "sylatec_sdk";
    private static final String KEY_MAIN_PAGE_ENTERED = "main_page_entered";

    private static SharedPreferences prefs() {
        return AppContext3.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstEnterMainPage() {
        return !prefs().getBoolean(KEY_MAIN_PAGE_ENTERED, false);
    }

    public static void enterMainPage() {
        // apply writes to disk later, but the in-memory value changes at once, so an immediate
        // isFirstEnterMainPage already returns false.
        prefs().edit().putBoolean(KEY_MAIN_PAGE_ENTERED, true).apply();
    }
}
