package app.token;

import android.content.Context;

/**
 * The token the push platform issued and that waits to be bound; empty once it is bound.
 */
public class PushTokenStore {

    static final String PREFS = "wasp_push_token";

    public static void saveToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token)
                .apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "");
    }
}
