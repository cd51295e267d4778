package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a package's link in the app that handles it.
 */
public abstract class IntentLauncher {

    public abstract Uri buildUri(InstalledPackage info, String url);

    public boolean launch(Context context, InstalledPackage info, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, buildUri(info, url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The link as it stands. */
    public static class RawUrlLauncher extends IntentLauncher {
        @Override
        public Uri buildUri(InstalledPackage info, String url) {
            return Uri.parse(url);
        }
    }

    /** The link with the package named in its query. */
    public static class InfoUrlLauncher extends IntentLauncher {
        @Override
        public Uri buildUri(InstalledPackage info, String url) {
            return Uri.parse(url).buildUpon().appendQueryParameter("id", info.packageName).build();
        }
    }
}
