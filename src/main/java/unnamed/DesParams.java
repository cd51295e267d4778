package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The common parameters that the game's web requests carry, as a query string: client id,
 * channel, app id, package, app version, language and OS level, then the caller's extra ones.
 */
public class DesParams {
    private static final DesParams INSTANCE = new DesParams();

    public static DesParams getInstance() {
        return INSTANCE;
    }

    public String build(Context context, String cid, String channel, String extra) {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("app_id", AppContext3.getAppId())
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("vc", String.valueOf(AppContext3.getLatestVersion()))
                .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
                .appendQueryParameter("os", String.valueOf(Build.VERSION.SDK_INT));
        String query = builder.build().getEncodedQuery();
        return TextUtils.isEmpty(extra) ? query : query + "&" + extra;
    }
}
