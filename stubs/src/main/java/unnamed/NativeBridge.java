// Stand-in for the app's native library behind SystemUtils.getRiskScore. The library is not in the
// first commit, so the method stays native: a call fails with UnsatisfiedLinkError, as on a device
// whose APK lacks the library.
package unnamed;

import android.content.Context;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static native int getIrf(Context context, String arg);
}
