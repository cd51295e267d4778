/*
 * Keeps the update server's package list as one JSON string in the "sync" store under "records",
 * through StorageCleaner. saveRecords replaces the whole list and broadcasts action to this app
 * only. loadRecords parses the list back into SyncRecords, and reportPackage rewrites it without
 * one package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the package list of the last update-server reply and announces it with a broadcast.
 */
public final class SyncReporter {
    public static final String action = "unnamed.SyncReporter.SYNCED";
    private static final String STORE = "sync";
    private static final String RECORDS = "records";

    /**
     * Keeps the reply's packages and sends the sync broadcast to this app.
     */
    public static void saveRecords(Context context, JSONArray packages, boolean success, int sequence, long spendTime) {
        StorageCleaner.putString(context, STORE, RECORDS, packages.toString());
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode("xyxP74MUJy3UDRkAJ8ilOg"), success);
        intent.putExtra(StringDecoder.decode("Fa1AKX1X07d6r/9cVnQdZA"), sequence);
        intent.putExtra(StringDecoder.decode("yrH8M0xx6JiKWenDOkHrLw"), spendTime);
        context.sendBroadcast(intent);
    }

    public static List<SyncRecord> loadRecords(Context context) {
        List<SyncRecord> records = new ArrayList<>();
        try {
            // An absent store yields "[]" and so an empty list; a JSON error midway returns the
            // records parsed before it.
            JSONArray array = new JSONArray(StorageCleaner.getString(context, STORE, RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                records.add(SyncRecord.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return records;
    }

    /**
     * The package has reached its synced version: it leaves the stored list.
     */
    public static void reportPackage(Context context, String packageName) {
        try {
            JSONArray array = new JSONArray(StorageCleaner.getString(context, STORE, RECORDS, "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                // Every entry with the matching packageName is dropped, e.g. reporting a on [a, b,
                // a] keeps [b]; an entry that is not an object throws and leaves the stored list
                // unchanged.
                if (!packageName.equals(array.getJSONObject(i).optString("packageName"))) {
                    kept.put(array.get(i));
                }
            }
            StorageCleaner.putString(context, STORE, RECORDS, kept.toString());
        } catch (JSONException ignored) {
        }
    }
}
