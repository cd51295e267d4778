/*
 * Comparator that treats every pair of objects as equal, returning 0.
 */
package unnamed;

import java.util.Comparator;

public final class NoOpComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return 0;
    }
}
