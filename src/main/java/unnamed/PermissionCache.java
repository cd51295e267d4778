/*
 * Answers three permission questions by checking each once against the app context and caching the
 * answer in a static AtomicBoolean for the rest of the process. Each public method fills its own
 * field on first call and afterwards returns the stored value, so a grant or revoke made later is
 * not seen.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PermissionCache {
    private static AtomicBoolean cachedPermission1;
    private static AtomicBoolean cachedPermission2;
    private static AtomicBoolean cachedPermission3;

    public static boolean hasFineLocationPermission() {
        AtomicBoolean cached;
        // Unsynchronized check-then-set, so concurrent first calls may each query the permission,
        // and the last write stands.
        if (cachedPermission1 != null) {
            cached = cachedPermission1;
        } else {
            cached = cachedPermission1 = new AtomicBoolean(isPermissionGranted(StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09aCnojAl7fDXyvg58DmOpJAAGCKNAMSW9J/Y17Y3GXZI")));
        }

        return cached.get();
    }

    private static boolean isPermissionGranted(String permission) {
        Context context = AppContext.getContext();
        if (context != null) {
            // checkCallingOrSelfPermission accepts a grant held either by this process or by an
            // IPC caller being served.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            AppLog.log(6, StringDecoder.decode("l0S8BBMjXAuizcM+jFRmjQ"), StringDecoder.decode("7ckMqyruGzALOyfOggoISt+c/QlhRuV6zOiz+wc3hcGx+w+hNwuwz/mlM16OJiII"));
            // This false is cached as well, so a missing context on the first call makes the
            // permission read as denied afterwards.
            return false;
        }
    }

    public static boolean hasCoarseLocationPermission() {
        AtomicBoolean cached;
        if (cachedPermission2 != null) {
            cached = cachedPermission2;
        } else {
            cached = cachedPermission2 = new AtomicBoolean(isPermissionGranted(StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09R0vUicXqCh6R9rpR/d5xaI3IOrI41caUbXpVehfoHnt")));
        }

        return cached.get();
    }

    public static boolean hasNetworkStatePermission() {
        AtomicBoolean cached;
        if (cachedPermission3 != null) {
            cached = cachedPermission3;
        } else {
            cached = cachedPermission3 = new AtomicBoolean(isPermissionGranted(StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09Sdvx1FOKXLTo2fFcGCRoedbN+YXHZhENwnlB8LTifeK")));
        }

        return cached.get();
    }
}
