/*
 * Turns a push payload JSON string into a NotificationConfig, and the icon resource type decides
 * which fields are read. Type 3 gets only the common fields plus color, shortcut and category.
 * Types 1 and 2 get title, text, sort key and channel, and type 1 also gets the rich notification
 * fields. Missing fields take org.json's opt defaults: 0, an empty string, or true for
 * auto-cancel. Malformed input returns null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class PushMessageParser {
    public static NotificationConfig parse(String json) {
        NotificationConfig config = new NotificationConfig();
        try {
            // Null or malformed input throws here, and the catch turns that into a null result.
            JSONObject jsonObject = new JSONObject(json);

            int largeResId = jsonObject.optInt(StringDecoder.decode("8/bZqQk/mD0py9qvFITgFg"));
            config.setLargeIconResId(largeResId);

            // 通知类型，1-富文本通知，2-默认通知
            int iconResId = jsonObject.optInt(StringDecoder.decode("ULC8mCkyo4n6VScshh2Jhg"));
            config.setIconResId(iconResId);

            int notifyId = jsonObject.optInt(StringDecoder.decode("jYna4H83SPyzSw+EcuDfpw"));
            config.setNotifyId(notifyId);

            // Auto-cancel defaults to true when the field is absent.
            config.setAutoCancel(jsonObject.optBoolean(StringDecoder.decode("7fLM46mLaYbwQNdth8/9CQ"), true));

            // Type 3 returns early, so title, text and the later fields stay unset.
            if(iconResId == 3){
                config.setColor(jsonObject.optInt(StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww")));
                config.setShortcut(jsonObject.optString(StringDecoder.decode("mkIgZKLzk1/qpV6xcK2/wg")));
                config.setCategory(jsonObject.optString(StringDecoder.decode("R3gyXX+lMMo537lhMjQyYg")));
                return config;
            }

            config.setTitle(jsonObject.optString(StringDecoder.decode("T2YAp4Ot98z8nGHCazixHQ")));
            config.setText(jsonObject.optString(StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg")));
            String bigText = jsonObject.optString(StringDecoder.decode("gFJmnL6uMJhszIjuYPc3qA"));
            // The URL is read only together with a non-empty big text.
            if (!TextUtils.isEmpty(bigText)) {
                config.setBigText(bigText);
                config.setUrl(jsonObject.optString(StringDecoder.decode("wQ8kGsaH0g/hhioX7MkUpQ")));
            }
            config.setSortKey(jsonObject.optString(StringDecoder.decode("2SIX/HX0Dsngpsk3upzEgg")));
            config.setChannelId(jsonObject.optString(StringDecoder.decode("lGE8nyNM9Qiz7DcdSZiIHQ")));
            // Types other than 1 and 2, including 0, get neither the group nor the rich fields.
            if (iconResId == 1) {
                // 富文本通知
                config.setSubText(jsonObject.optString(StringDecoder.decode("wHDde6gLXuME2ZDm/p+9UA")));
                // NotificationHelper3 later loads this ticker value as the large icon URL.
                config.setTicker(jsonObject.optString(StringDecoder.decode("OSUaIDf1lv/px/TjeX1QCA")));
                // Content info is read only when no big text was given.
                if (TextUtils.isEmpty(bigText)) {
                    config.setContentInfo(jsonObject.optString(StringDecoder.decode("eHlIxXiUE6tXEd4fqXmprg")));
                }
                config.setGroup(jsonObject.optString(StringDecoder.decode("AO6v5wvbRJ8/mJl/6WyX4w")));
            } else if (iconResId == 2) {
                // 默认通知
                config.setGroup(jsonObject.optString(StringDecoder.decode("AO6v5wvbRJ8/mJl/6WyX4w")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }
        return config;
    }
}
