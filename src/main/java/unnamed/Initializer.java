package unnamed;

import android.app.Application;

/**
 * Registers the receiver of handled-version broadcasts.
 */
public final class Initializer {

    public static void register(Application application) {
        PackageVersionReceiver.register(application);
    }
}
