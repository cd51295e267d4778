/*
 * Exposes the library's tablet boolean resource ID through a nested Bool class.
 */
package unnamed;

import com.sylatec.library.R;

public final class ResourceIds4 {

    public static final class Bool {
        public static int o_isTablet = R.bool.o_isTablet;
    }
}
