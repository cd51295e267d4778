// Stand-in for the push platform (the service that issues the device token the push module binds,
// and delivers messages, which then arrive as the broadcast the module's dispatcher listens for).
// The token is made once per install and kept.
package pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushService {

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
