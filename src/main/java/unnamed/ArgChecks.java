/*
 * Null and emptiness checks over a fixed number of leading varargs.
 */
package unnamed;

import android.text.TextUtils;

public final class ArgChecks {
    /**
     * Checks only indexes 0 and 1, so extra values are ignored and fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean allNonNull(Object... values) {
        for(int i = 0; i < 2; ++i) {
            if (values[i] == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks indexes 0 to 3 with TextUtils.isEmpty, so null or zero length fails and fewer than
     * four values throw.
     */
    public static boolean allNonEmpty(String... values) {
        for(int i = 0; i < 4; ++i) {
            if (TextUtils.isEmpty(values[i])) {
                return false;
            }
        }

        return true;
    }
}
