/*
 * A process-wide singleton passes each store purchase update on to the flows that are currently
 * registered. Flows add and remove themselves through the synchronized methods, and the list is
 * guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The store client's one purchase listener: hands each purchase flow's result on to the
 * purchase flows that wait for one.
 */
public class PurchaseUpdateHandler implements PurchaseUpdateListener {
    private static final PurchaseUpdateHandler instance = new PurchaseUpdateHandler();

    private final List<PurchaseUpdateListener> listeners = new ArrayList<>();

    public static PurchaseUpdateHandler getInstance() {
        return instance;
    }

    public synchronized void addListener(PurchaseUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(PurchaseUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        List<PurchaseUpdateListener> copy;
        synchronized (this) {
            // Snapshot under the lock, then call listeners outside it. A listener may then add or
            // remove listeners during its callback without a ConcurrentModificationException and
            // without holding the lock.
            copy = new ArrayList<>(listeners);
        }
        for (PurchaseUpdateListener listener : copy) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }
}
