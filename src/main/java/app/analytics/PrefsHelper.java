/*
 * Thin wrapper over one named SharedPreferences store, obtained through PrefsFactory with the
 * app-wide context. Getters read with caller-supplied defaults. Each single-value setter opens its
 * own editor and applies at once, while putIntWithEditor only stages a value so that callers can
 * batch several writes into one apply.
 */
package app.analytics;

import android.content.SharedPreferences;

import java.util.Set;

import app.base.AppContext;
import app.prefs.PrefsFactory;

public class PrefsHelper {

    /**
     * Name of the preferences store that every method here reads and writes.
     */
    private static final String PREFS_NAME = "MainAlex";

    /**
     * Fetched again through PrefsFactory on each call, so callers hold no instance of their own.
     */
    public static SharedPreferences getPrefs() {
        return PrefsFactory.getSharedPreferences(AppContext.getContext() ,  PREFS_NAME);
    }

    public static SharedPreferences.Editor getPrefsEditor() {
        return PrefsFactory.getSharedPreferences(AppContext.getContext() ,  PREFS_NAME).edit();
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, so a read right after this
     * call already sees the new value.
     */
    public static void putLong(String key , long value) {
        SharedPreferences.Editor preferencesEditor =  getPrefsEditor();
        preferencesEditor.putLong(key , value) ;
        preferencesEditor.apply();
    }

    public static long getLong2(String key , long def ) {
        return getPrefs().getLong(key ,  def);
    }

    public static boolean getBoolean2(String key, boolean def) {
        return getPrefs().getBoolean(key ,  def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor preferencesEditor =  getPrefsEditor();
        preferencesEditor.putBoolean(key , value) ;
        preferencesEditor.apply();
    }

    public static int getInt2(String key, int def) {
        return getPrefs().getInt(key ,  def);
    }

    /**
     * Only stages the value; nothing is saved until the caller applies or commits this editor.
     */
    public static void putIntWithEditor(String key, int value ,  SharedPreferences.Editor editor) {
        editor.putInt(key , value);
    }
    public static void putInt(String key, int value) {
        SharedPreferences.Editor preferencesEditor =  getPrefsEditor();
        putIntWithEditor(key,value , preferencesEditor);
        preferencesEditor.apply();
    }

    public static Set<String> getStringSet2(String key , Set<String> def) {
        return getPrefs().getStringSet(key ,  def);
    }

    public static void remove2(String key) {
        getPrefsEditor().remove(key).apply();
    }



}
