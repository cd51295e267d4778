/*
 * Re-exports the library's shared corner radius dimension id under a nested holder class.
 */
package unnamed;

import com.sylatec.library.R;

public final class AppResources {

    public static final class DimenResources {
        public static final int common_corner_radius = R.dimen.common_corner_radius;
    }
}
