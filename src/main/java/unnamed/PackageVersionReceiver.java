/*
 * Listens for one broadcast action whose bundle maps package names to int version codes. For each
 * entry it saves a download record through DownloadRecordUpdater. register attaches a new instance
 * at runtime for that action only.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

public class PackageVersionReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter =
                new IntentFilter(StringDecoder.decode("E/JyyJsJp/1uXelDSr8+fpGUkH71XARIAaFv1MOAXKY"));
        context.registerReceiver(new PackageVersionReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!StringDecoder.decode("E/JyyJsJp/1uXelDSr8+fpGUkH71XARIAaFv1MOAXKY").equals(action)) {
            return;
        }
        Bundle updates = intent.getBundleExtra(
                StringDecoder.decode("t6K7m2A25aIQw/w4iszn60OBKmW/1rBI7sDuBpNzg5Y"));
        if (updates == null) {
            return;
        }
        Set<String> packages = updates.keySet();
        if (packages.isEmpty()) {
            return;
        }
        // Empty names are skipped. Bundle.getInt returns 0 for a missing or non-int value, and
        // create false makes each entry a saved record.
        for (String filters : packages) {
            if (!TextUtils.isEmpty(filters)) {
                DownloadRecordUpdater.updateVersion(
                        context, filters, updates.getInt(filters), false
                );
            }
        }
    }


}
