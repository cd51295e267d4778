/*
 * Starts the SDK once per process. The first init call registers activity monitoring and then
 * initializes session tracking with the host's config class; later calls return at once.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 初始化入口
 */
public class SdkInitializer {
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static final String TAG = StringDecoder.decode("");

    /**
     * sdk的初始化，只执行一次
     */
    public static void init(Application application, Class<? extends ConfigProvider3> configClass) {
        // getAndSet flips the flag atomically, so only one caller proceeds even when calls
        // overlap. Because the flag is set before the work runs, a failure in that work is not
        // retried.
        if (initialized.getAndSet(true)) {
            return;
        }

        ActivityMonitor.register(application);

        SessionTracker.init(application, configClass);
    }

    /**
     * SDK是否已初始化
     *
     */
    public static boolean isInitialized() {
        return initialized.get();
    }
}
