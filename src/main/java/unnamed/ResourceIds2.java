/*
 * Exposes the library's small push icon drawable id, which the notification code uses as its
 * default small icon.
 */
package unnamed;

import com.sylatec.library.R;

/**
 * SDK资源类
 */
public final class ResourceIds2 {
    public static final class Drawable2{
        public static int push_small_icon = R.drawable.push_small_icon;
    }
}
