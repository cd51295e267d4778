/*
 * Gathers device details from three sources: a keyed value read line by line from a file, the
 * secure settings ID, and the OpenGL ES version reported by ActivityManager. getOptions puts the
 * GL ES version into a Bundle under "gles", but only when AppContext returns a context.
 * readKeyedValue and getSecureId swallow errors and return null instead of throwing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 收集设备信息
 *
 */

public class DeviceInfo2 {

    /**
     * 逐行查找包含关键字的行，返回分隔符之后的值
     */
    public static String readKeyedValue() {
        String value = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))));
            // The limit lets lineTotal run from 1 to 99, so at most 99 lines are examined and a
            // key placed further down is never found.
            int lineTotal = 1;
            while (lineTotal < 100) {
                String strLine = reader.readLine();
                if (strLine == null) {
                    break;
                }
                // Lower-casing with Locale.US keeps the match independent of the device's locale
                // rules.
                strLine = strLine.toLowerCase(Locale.US);
                int stIndex = strLine.indexOf(StringDecoder.decode(""));
                int spIndex = strLine.indexOf(StringDecoder.decode(""));
                // The key must appear somewhere on the line and the separator after position 0,
                // and the value is everything after the first separator. If that remainder is
                // empty, the loop breaks and later lines are not checked.
                if (stIndex > -1 && spIndex > 0) {
                    value = strLine.substring(spIndex + 1);
                    if(!TextUtils.isEmpty(value)){
                        return value.trim();
                    }
                    break;
                }
                lineTotal++;
            }
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached at end of file, at the line limit, on an empty value, or after an IOException.
        return null;
    }

    /** Device options sent with the push register request: the GL ES version. */
    public static android.os.Bundle getOptions() {
        android.os.Bundle options = new android.os.Bundle();
        Context context = AppContext.getContext();
        if (context != null) {
            options.putString("gles", getGlEsVersion(context));
        }
        return options;
    }

    @Deprecated
    public static String getLegacyId(Context context) {
        return null;
    }

    public static String getSecureId(Context context) {
        String secureId = null;
        try {
            // Any failure, including a null context, is caught and leaves secureId null.
            secureId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Exception ignored) {
        }
        return secureId;
    }

    public static String getGlEsVersion(Context ctx) {
        // Starting with an empty string means a missing service or configuration yields "" rather
        // than null.
        String versionStr = "";

        ActivityManager actMg = (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
        if (actMg != null) {
            ConfigurationInfo configInfo = actMg.getDeviceConfigurationInfo();
            if (configInfo != null) {
                versionStr = configInfo.getGlEsVersion();
            }
        }

        return versionStr;
    }

}
