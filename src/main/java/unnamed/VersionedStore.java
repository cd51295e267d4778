/*
 * Reads and writes records in the SharedPreferences file named at construction. putEntryWithState
 * serialises the Entitlement field by field, together with the Purchase's original JSON, its
 * signature, the package name and the state, and commits synchronously. getEntry rebuilds the same
 * objects and a SubscriptionRecord, returning null for a missing or unreadable key. getEntries
 * walks every key of the file and keeps only the readable records.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored purchases in one SharedPreferences file, each under its key as a JSON record of the
 * product, the store's purchase and the purchase state.
 */
public class VersionedStore {
    private static final String TAG = "VersionedStore";
    private final SharedPreferences prefs;

    public VersionedStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SubscriptionRecord getEntry(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // A record without an entitlement object throws here, and getEntry returns null.
            JSONObject e = json.getJSONObject("entitlement");
            Entitlement entitlement = new Entitlement();
            entitlement.setOrderId(e.optString("orderId"));
            entitlement.setCurrency(e.optString("currency"));
            // Missing numbers read back as defaults: price as NaN and the long fields as 0, so an
            // absent expiryMillis leaves the record's endTime null.
            entitlement.setPrice(e.optDouble("price"));
            entitlement.setSku(e.optString("sku"));
            entitlement.setType(ChannelType.fromValue(e.optInt("type")));
            entitlement.setStatus(e.optInt("status"));
            entitlement.setDurationSeconds(e.optLong("durationSeconds"));
            entitlement.setExpiryMillis(e.optLong("expiryMillis"));
            entitlement.setNextCheckMillis(e.optLong("nextCheckMillis"));
            entitlement.setToken(e.optString("token"));
            entitlement.setValid(e.optBoolean("valid"));
            // The synced flag, written from isVerified, is restored with setSynced.
            entitlement.setSynced(e.optBoolean("synced"));
            // optString gives an empty signature when the key is absent.
            Purchase purchase = new Purchase(json.getString("purchase"), json.optString("signature"));
            // A stored state overrides the Purchase's own; records without one take
            // getPurchaseState.
            return new SubscriptionRecord(entitlement, purchase, json.optString("packageName"),
                    json.optInt("state", purchase.getPurchaseState()));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable record " + key, e);
            return null;
        }
    }

    public void putEntry(String key, Entitlement entitlement, Purchase purchase, String packageName) {
        putEntryWithState(key, entitlement, purchase, packageName, purchase.getPurchaseState());
    }

    public void putEntryWithState(String key, Entitlement entitlement, Purchase purchase, String packageName, int state) {
        try {
            JSONObject e = new JSONObject()
                    .put("orderId", entitlement.getOrderId())
                    .put("currency", entitlement.getCurrency())
                    .put("price", entitlement.getPrice())
                    .put("sku", entitlement.getSku())
                    .put("type", entitlement.getType() == null ? 0 : entitlement.getType().getValue())
                    .put("status", entitlement.getStatus())
                    .put("durationSeconds", entitlement.getDurationSeconds())
                    .put("expiryMillis", entitlement.getExpiryMillis())
                    .put("nextCheckMillis", entitlement.getNextCheckMillis())
                    .put("token", entitlement.getToken())
                    .put("valid", entitlement.isValid())
                    .put("synced", entitlement.isVerified());
            JSONObject json = new JSONObject()
                    .put("entitlement", e)
                    .put("purchase", purchase.getOriginalJson())
                    .put("signature", purchase.getSignature())
                    .put("packageName", packageName)
                    .put("state", state);
            // commit writes to disk on the calling thread before returning.
            prefs.edit().putString(key, json.toString()).commit();
        } catch (JSONException e) {
            Log.e(TAG, "record not stored " + key, e);
        }
    }

    public void removeEntry(String key) {
        prefs.edit().remove(key).commit();
    }

    public Set<String> getKeys() {
        return prefs.getAll().keySet();
    }

    public List<SubscriptionRecord> getEntries() {
        List<SubscriptionRecord> entries = new ArrayList<>();
        for (String key : getKeys()) {
            // Each key is read again through getEntry, so an unreadable record is logged and
            // skipped rather than failing the whole list.
            SubscriptionRecord entry = getEntry(key);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
