package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * The permission module's helpers: a permission's state, this process's name, and the target's
 * methods that answer a request code.
 */
public final class MiscUtil {
    private static String processName;

    private MiscUtil() {
    }

    /**
     * 0 when granted; 1 when denied and the system no longer shows a rationale for it (the user
     * chose not to be asked again), which only an Activity can tell; -1 otherwise.
     */
    public static int checkPackagePermission(Context context, String permission) {
        if (PermissionChecker2.checkOwnPermission(context, permission) == 0) {
            return 0;
        }
        if (context instanceof Activity
                && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
            return 1;
        }
        return -1;
    }

    /** The name of this process, read once: from the platform, else from /proc/self/cmdline. */
    public static String readCachedFileId() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                    byte[] buffer = new byte[256];
                    int length = 0;
                    for (int read; length < buffer.length
                            && (read = in.read(buffer, length, buffer.length - length)) > 0; ) {
                        length += read;
                    }
                    int end = 0;
                    while (end < length && buffer[end] != 0) {
                        end++;
                    }
                    processName = new String(buffer, 0, end, "UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return processName;
    }

    /**
     * Calls each method of the target that carries the annotation with the given request code as
     * its value, passing the argument when the method takes one.
     */
    public static void invokeAnnotatedMethods(Object target, int requestCode,
                                              Class<? extends Annotation> annotationType, Object arg) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(annotationType);
            if (annotation == null) {
                continue;
            }
            try {
                if (((Integer) annotationType.getMethod("value").invoke(annotation)) != requestCode) {
                    continue;
                }
                method.setAccessible(true);
                if (method.getParameterTypes().length == 1) {
                    method.invoke(target, arg);
                } else {
                    method.invoke(target);
                }
            } catch (ReflectiveOperationException e) {
                Log.w("MiscUtil", "cannot call " + method.getName(), e);
            }
        }
    }
}
