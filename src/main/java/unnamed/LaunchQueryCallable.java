/*
 * Builds a purchase history on a worker thread and posts the outcome to the main thread. call gets
 * the history from the client's buildPurchaseHistory, then wraps it in a
 * QueryResultNotifyRunnable, which delivers it through the package-visible listener field. call
 * itself returns null.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

final class LaunchQueryCallable implements Callable {
    private final BillingClient client;
    private final String packageName;
    private final List skus;
    private final String type;
    final ResultListener2 listener;

    LaunchQueryCallable(BillingClient client, String packageName, List skus, String type, ResultListener2 listener) {
        this.client = client;
        this.packageName = packageName;
        this.skus = skus;
        this.type = type;
        this.listener = listener;
    }

    public final Object call() throws Exception {
        PurchaseHistoryRecord.PurchaseHistoryBuilder historyResult = this.client.buildPurchaseHistory(this.packageName, this.skus, this.type);
        BillingClient.postToMainThread(this.client, new QueryResultNotifyRunnable(LaunchQueryCallable.this,historyResult));
        return null;
    }
}
