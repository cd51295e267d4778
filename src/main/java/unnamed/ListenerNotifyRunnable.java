/*
 * Delivers a setup result under the ConnectionState lock, so the null check and the callback see
 * the same listener; when the listener is null, the result is dropped.
 */
package unnamed;

final class ListenerNotifyRunnable implements Runnable {
    private final ConnectionState holder;
    private final BillingResult result;

    ListenerNotifyRunnable(ConnectionState holder, BillingResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        Object lock = holder.lock;
        synchronized(lock) {
            if (this.holder.listener != null) {
                this.holder.listener.onSetupFinished(this.result);
            }
        }
    }
}
