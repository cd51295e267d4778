/*
 * Wraps an Android Context to report the active network, whether mobile data is roaming, the clock
 * time and a long read from SettingsStore, and cancels notifications by id. The notification
 * manager is fetched once in the constructor, while the connectivity and telephony services are
 * looked up on every call.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceStatus {
    public Context context;
    public NotificationManager notificationManager;

    public DeviceStatus(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(StringDecoder.decode("cD9av+hS4uBBG8Aa55bEBQ"));
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The type argument is unused: the result is always the active network, or null when the
     * connectivity service is unavailable.
     */
    public NetworkInfo getNetworkInfo(int type) {
        ConnectivityManager cm;
        if ((cm = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"))) == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * The long id is cast to int, so values above the int range wrap; for example, 4294967297
     * cancels notification 1.
     */
    public void cancelNotification(long requestId) {
        notificationManager.cancel((int) requestId);
    }

    public boolean isMobileRoaming() {
        ConnectivityManager cm;
        if ((cm = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"))) == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean mobile = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;

        TelephonyManager telephony =
                (TelephonyManager) context.getSystemService(
                        StringDecoder.decode("b1fR62pSbfqk5P5WE2Mx/g"));
        // Roaming is queried only when the active network is mobile, so Wi-Fi or no network gives
        // false.
        return mobile && telephony.isNetworkRoaming();
    }

    public Long readLongValue() {
        return SettingsStore.readLong(context);
    }
}
