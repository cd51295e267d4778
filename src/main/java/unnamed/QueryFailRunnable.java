/*
 * On run, gives the query listener serviceNotConnected with a null purchase list; the client
 * argument is not stored.
 */
package unnamed;

final class QueryFailRunnable implements Runnable {
    private final ConsumeResponseListener listener;

    QueryFailRunnable(BillingClient client, ConsumeResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onQueryResponse(BillingResults.serviceNotConnected, null);
    }
}
