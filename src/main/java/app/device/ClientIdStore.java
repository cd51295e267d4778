package app.device;

import android.content.Context;

/** The client id that the analytics upload made and keeps in its "MainAlex" preferences. */
public class ClientIdStore {

    public static String getClientId(Context context, String defaultValue) {
        return context.getSharedPreferences("MainAlex", Context.MODE_PRIVATE)
                .getString("_client_id", defaultValue);
    }
}
