/*
 * Gives the library's permission failure message resource a local constant name.
 */
package unnamed;

import com.sylatec.library.R;

public final class PermissionResIds {

    public static final class Strings {
        public static final int permission_fail = R.string.permission_fail;
    }
}
