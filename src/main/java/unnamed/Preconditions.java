package unnamed;

import android.os.Looper;

/**
 * Argument and state checks of the viewability sessions; each throws when its condition fails.
 */
public final class Preconditions {

    private Preconditions() {}

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method called on a thread other than the main thread");
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String value, int maxLength, String message) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Owner.NONE can't own the impression. */
    public static void checkOwner(Owner owner) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
    }

    public static void checkNotFinished(AdSessionImpl session) {
        if (session.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkNotTerminated(AdSessionImpl session) {
        if (session.isTerminated()) {
            throw new IllegalStateException("AdSession is terminated");
        }
    }

    /** Only a session whose impression the native side owns may be refreshed from it. */
    public static void checkRefreshAllowed(AdSessionImpl session) {
        if (!session.isNativeOwner()) {
            throw new IllegalStateException("Impression event is not owned by native");
        }
    }
}
