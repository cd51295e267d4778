/*
 * Checks purchases with the server through ConfigListenerHelper. When the server answers, each
 * verified purchase found in the store is marked valid and synced with the server's expiry,
 * written back, and added as a fresh summary to the caller's list. Success is reported to the
 * session record as code 200 with the loader's type before the listener runs; a failure is
 * reported and forwarded unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Checks owned purchases with the server, records the answer in the store and hands the valid
 * stored purchases to the listener.
 */
public class ShareItemV1Loader {
    private final Context context;
    private final String type;
    private final VersionedStore store;
    private final SessionRecord record;

    public ShareItemV1Loader(Context context, String type, VersionedStore store, SessionRecord record) {
        this.context = context;
        this.type = type;
        this.store = store;
        this.record = record;
    }

    public void verify(List<HistoryRecord> history, List<ShareItemV1> items, final List<RecordSummary> result,
                       final ResultListener listener) {
        new ConfigListenerHelper().verify(context, items, new ConfigListenerHelper.Callback() {
            @Override
            public void onVerified(List<ShareItemV2> verified) {
                for (ShareItemV2 item : verified) {
                    SubscriptionRecord entry = store.getEntry(item.getSku());
                    // A verified product with no stored entry is skipped, so it is neither written
                    // nor added to the result.
                    if (entry == null) {
                        continue;
                    }
                    entry.entitlement.setValid(true);
                    entry.entitlement.setSynced(true);
                    entry.entitlement.setExpiryMillis(item.getData().getExpiryTime());
                    store.putEntry(item.getSku(), entry.entitlement, entry.json, entry.packageName);
                    // Reads the entry back after putEntry so the summary reflects what was just
                    // written.
                    result.add(new RecordSummary(store.getEntry(item.getSku())));
                }
                SessionReporter.report(record, new ApiError(200, type));
                if (listener != null) {
                    listener.onLoaded(result);
                }
            }

            @Override
            public void onFailed(String itemId, ApiError error) {
                SessionReporter.report(record, error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
