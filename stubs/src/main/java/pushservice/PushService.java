// Stand-in for the push platform: it issues the device token the push module binds (made once per
// install and kept), and delivers a message's data map to the module's entry, PushSdk.onMessageReceived.
package pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.wasp.sdk.push.PushSdk;

import java.util.Map;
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

    public static void deliver(Context context, Map<String, String> data) {
        PushSdk.onMessageReceived(context, data);
    }
}
