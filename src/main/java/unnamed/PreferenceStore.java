/*
 * Static read and write helpers over one private SharedPreferences file fetched from AppContext on
 * each call. Every method passes the caller's key through the same Locale.US format pattern, so a
 * value written under a key is read and removed under the identical stored name. Writes use apply,
 * which updates the in-memory map at once and saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class PreferenceStore {
    public static void remove2(String key) {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).edit();
        // Removes the key with the same format pattern that the put and get methods apply.
        editor.remove(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key)).apply();
    }

    /**
     * Example: putInt("k", 3) followed by getInt2("k", 0) returns 3 at once, even before the
     * background write finishes.
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).edit();
        editor.putInt(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).edit();
        editor.putLong(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).edit();
        editor.putString(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the formatted key is absent; a value stored there under another
     * type makes getInt throw ClassCastException.
     */
    public static int getInt2(String key, int defaultValue) {
        return AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).getInt(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), defaultValue);
    }

    /**
     * Same lookup for longs; an int written by putInt is not widened and throws ClassCastException
     * here.
     */
    public static long getLong2(String key, long defaultValue) {
        return AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).getLong(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), defaultValue);
    }

    /**
     * putString with a null value removes the entry, so this then returns defaultValue.
     */
    public static String getString2(String key, String defaultValue) {
        return AppContext.getContext().getSharedPreferences(StringDecoder.decode("mp4oEb9wznyHJwcdkwasVVuabrmpIhooik8D0KR+p8E"), Context.MODE_PRIVATE).getString(String.format(Locale.US, StringDecoder.decode("ZYjPyIvlAt0wuaFxEa20qw2TDcNVDUPb9jBDR1hiUpI"), key), defaultValue);
    }
}
