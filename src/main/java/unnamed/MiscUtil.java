package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * The permission module's helpers: a permission's state, this process's name, and the target's
 * methods that answer a request code.
 */
public final class MiscUtil {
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

    /** The name of this process: the first commit's ProcessNameUtil reads it. */
    public static String readCachedFileId() {
        return ProcessNameUtil.getProcessName();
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
