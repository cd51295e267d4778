package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * A package with a stored record that is installed or replaced goes back to UpdateManager.
 */
public final class PackageActionReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageActionReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        PackageRecord record = PackageUtils.findRecord(context, data.getSchemeSpecificPart());
        if (record.versionCode > -1) {
            UpdateManager.registerPackage(context, record);
        }
    }
}
