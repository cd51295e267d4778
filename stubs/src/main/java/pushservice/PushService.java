// Stand-in for the push platform (the service that issues a device token and delivers messages to
// the app's push module). The token is made once per install and kept; a message is handed to the
// module the way the platform does: stored as a row, then announced by the broadcast the module's
// dispatcher listens for.
package pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

import unnamed.PushEntityFactory;

public class PushService {

    public static final String ACTION_MESSAGE = "com.wasp.push.onreceivemsg";

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    /** Delivers one message (its fields keyed as the module's factory reads them). */
    public static void deliver(Context context, Map<String, String> message) {
        PushEntityFactory.create(context, message, 0);
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName()));
    }
}
