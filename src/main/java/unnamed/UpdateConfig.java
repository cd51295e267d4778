/*
 * Abstract configuration for an update flow. Subclasses must supply a downloader factory, an
 * official URL and a notification icon, and may override the rest. Every onIntercept hook returns
 * false by default, the dialog and notification factories and the reporter return null, and the
 * two display checks return true. getImageLoader and getDownloader create their objects lazily
 * under this object's lock, falling back to reflection when nothing else supplies them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public abstract class UpdateConfig {

    /**
     * Cache for getDownloader; because the field is public, a value set directly here skips
     * creation.
     */
    public Downloader downloader;
    public ImageLoader imageLoader;


    public abstract Downloader createDownloader();

    public abstract String getOfficialUrl();

    public abstract int getNotificationIconRes();

    /**
     * A static no-argument method reached by reflection on an optional class supplies the loader.
     * Any failure (class or method missing, invocation error, wrong type) falls back to
     * ImageLoader3. A null result stays null, so the next call tries again.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (this) {
                if (imageLoader == null) {
                    // Use the optional loader class if it is present, otherwise the built-in one
                    try {
                        Class<?> clazz = Class.forName(StringDecoder.decode("2zeWT6oLu5DsTxNIvnEWypLlbNDsxLNxkx9EVAMWRj4"));
                        Method method = clazz.getDeclaredMethod(StringDecoder.decode("dNetHwAX/LmMzLblx8QeoQ"));
                        imageLoader = (ImageLoader) method.invoke(null);
                    } catch (Exception e) {
                        imageLoader = new ImageLoader3();
                    }
                }
            }
        }
        return imageLoader;
    }

    public Downloader getDownloader() {
        if (downloader == null) {
            synchronized (this) {
                if (downloader == null) {
                    // The subclass factory comes first; a class named by the decoded string is
                    // instantiated only when it returns null, and if that fails as well the field
                    // stays null and later calls try again.
                    downloader = createDownloader();
                    if (downloader == null) {
                        downloader = this.newInstanceForClassName(StringDecoder.decode("pRW6+mtl/ylhtvLIVMvYUH9zWxmHBqLx2hNnHsvlEaRInwD0dZ1yPJYaGE749fB5"));
                    }
                }
            }
        }
        return downloader;
    }

    public boolean onInterceptGotoOfficialUrl(Context context, String url) {
        return false;
    }

    public boolean onInterceptStartDownloadToast(Context context, InstalledPackage installedPackage) {
        return false;
    }

    public boolean onInterceptDownloadFailToast(Context context, InstalledPackage installedPackage) {
        return false;
    }

    public boolean onInterceptManualCheckUpdateToast(Context context) {
        return false;
    }

    public boolean onInterceptAlreadyLatestVersionToast(Context context, InstalledPackage installedPackage) {
        return false;
    }

    public boolean onInterceptNormalInstallToast(Context context, InstalledPackage installedPackage) {
        return false;
    }

    public boolean onInterceptSilentInstallToast(Context context, InstalledPackage installedPackage) {
        return false;
    }

    public boolean currentCanShowUpdateNotification(Context context, UpdateSettings.NotifyScene scene) {
        return true;
    }

    public boolean isRootAvailable(Context context) {
        return false;
    }

    public boolean isCurrentCanShowDialog(Context context) {
        return true;
    }

    public PopupProvider createManualUpdateDialog(Context context, InstalledPackage installedPackage) {
        return null;
    }

    public PopupProvider createUpdateDialog(Activity activity, InstalledPackage installedPackage) {
        return null;
    }

    public NotificationProvider createUpdateNotification(UpdateSettings.NotifyScene scene) {
        return null;
    }

    public Drawable getDefaultDialogImage(Context context) {
        return null;
    }

    public long getDialogPopupMinIntervalInMs() {
        // 4 hours, which is 14400000 ms.
        return TimeUnit.HOURS.toMillis(4L);
    }

    public long getNotificationPopupMinIntervalInMs() {
        // 48 hours, which is 172800000 ms.
        return TimeUnit.HOURS.toMillis(48L);
    }

    public long getForceDialogPopupMinIntervalInMs() {
        // 1 hour, which is 3600000 ms.
        return TimeUnit.HOURS.toMillis(1L);
    }

    public int getDialogNotShowAfterUserClickNotShownTimes() {
        return 4;
    }

    public UpdateReporter getNoxReporter() {
        return null;
    }

    public boolean handleDeepLink(Context context, InstalledPackage installedPackage) {
        return false;
    }



    /**
     * Instantiates a class through its no-argument constructor, private ones included because of
     * setAccessible; any failure gives null. The cast to T is unchecked here, so a wrong type
     * shows up as a ClassCastException where the caller assigns the result.
     */
    public <T> T newInstanceForClassName(String className) {
        Object instance = null;

        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (Exception ignored) {
            ;
        }

        return (T) instance;
    }

    public Class<UpdateConfig> getType() {
        // Returns the base class itself, not the runtime subclass.
        return UpdateConfig.class;
    }


}
