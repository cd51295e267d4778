package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class InstallerUtils {

    /**
     * True when a market app can take the package's update.
     */
    public static boolean isReadyToInstall(Context context, InstalledPackage info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, MarketLauncher.marketUri(info));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * True when this app was installed by a store.
     */
    public static boolean isInstalledByStore(Context context) {
        return !TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
