/*
 * Loads a native library by name, falling back to a copy taken out of the app's own APK when the
 * normal lookup fails or is skipped on x86. The device ABI is read once from a system property
 * through reflection and cached in a static field, and that value picks the lib folder used when
 * extracting. Extracted copies sit in the app's files dir and are reused until the APK file is
 * newer than them. Failures are swallowed or logged, so callers get no signal that loading failed.
 */
package app.nativelib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    // CPU ABI constants
    private static final String ABI_ARM_V7A = "armeabi-v7a";
    private static final String ABI_ARM = "armeabi";

    // Cached CPU ABI value
    public static String cachedAbi = null;

    public static String getCpuAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }
        // A missing property or a reflection failure yields null, which the next check turns into
        // armeabi.
        cachedAbi = getSystemProperty("ro.product.cpu.abi");
        if (TextUtils.isEmpty(cachedAbi)) {
            cachedAbi = ABI_ARM;
        }
        return cachedAbi;
    }

    public static String getSystemProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, including a missing class or method, leaves value null.
            Class<?> propClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propClass.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            value = (String) getMethod.invoke(null, key);
        } catch (Throwable e) {
        }
        return value;
    }

    public static String findFileInPaths(String libName, String searchPath) {
        if (!TextUtils.isEmpty(searchPath)) {
            // searchPath is a colon-separated list; with "/a:/b" and "libfoo.so" it checks
            // /a/libfoo.so, then /b/libfoo.so, and returns the first readable one.
            for (String p : searchPath.split(":")) {
                File lib = new File(p, libName);
                if (lib.canRead()) {
                    return lib.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Copies the APK entry lib/<abi dir>/<libPath> to dexPath and returns dexPath, or returns null
     * when the entry is absent or any step throws.
     */
    public static String extractLibFromApk(String apkPath, String dexPath, String libPath) {
        ZipFile zipFile = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            zipFile = new ZipFile(apkPath);
            File optimizedFile = new File(dexPath);
            // The old copy is removed first, so a missing entry or a failed copy leaves no stale
            // file at dexPath to be loaded later.
            if (optimizedFile.exists()) {
                optimizedFile.delete();
            }
            // For example, on an arm64-v8a device with libPath libfoo.so, the entry looked up is
            // lib/arm64-v8a/libfoo.so.
            ZipEntry zipEntry = zipFile.getEntry("lib" + "/" + getAbiDirName() + "/" + libPath);
            if (zipEntry != null) {
                in = zipFile.getInputStream(zipEntry);
                out = new FileOutputStream(dexPath);
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 only at the end of the stream, so the loop stops there; a
                // zero-length read writes nothing and the loop continues.
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
                out.flush();
                out.close();
                // Clearing out marks the copy as complete, so the finally block keeps the file.
                out = null;
                // The false second argument grants read and execute to all users, not just the
                // owner.
                optimizedFile.setReadable(true, false);
                optimizedFile.setExecutable(true, false);
                in.close();
                in = null;
                return dexPath;
            }
        } catch (Exception e) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
                // out is still set only when the copy failed, so the partial file is removed.
                new File(dexPath).delete();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * A null context returns without loading anything. On x86 the System.loadLibrary attempt is
     * skipped and the APK fallback runs directly; elsewhere the fallback runs only if that attempt
     * throws.
     */
    public static void loadLibrary(Context context, String libName) {
        if (context == null) {
            return;
        }
        boolean loaded = false;
        if (!"x86".equals(getCpuAbi())) {
            try {
                System.loadLibrary(libName);
                loaded = true;
            } catch (Throwable e) {
            }
        }
        if (!loaded) {
            loadLibraryFallback(context, libName);
        }
    }

    public static String getAbiDirName() {
        // getCpuAbi reports armeabi when the property is empty, so an unreadable property also
        // maps to armeabi-v7a.
        String cpuAbi = getCpuAbi();
        // arm64 and x86 keep their own folder; every other ABI, unknown values included, maps to
        // armeabi-v7a.
        if (ABI_ARM_V7A.equalsIgnoreCase(cpuAbi) || ABI_ARM.equalsIgnoreCase(cpuAbi)) {
            return ABI_ARM_V7A;
        } else if ("x86".equalsIgnoreCase(cpuAbi)) {
            return "x86";
        } else if ("arm64-v8a".equalsIgnoreCase(cpuAbi)) {
            return "arm64-v8a";
        }
        return ABI_ARM_V7A;
    }

    /**
     * Tries a copy in the files dir, then one extracted from the APK, then the normal lookup by
     * name. The extracted copy lands in the files dir, so later calls find it without extracting
     * unless the APK is newer than the copy.
     * Load errors are logged, never thrown.
     */
    public static final void loadLibraryFallback(Context context, String libName) {
        // On Android this turns foo into libfoo.so, which is both the file name searched for and
        // the APK entry name.
        String fileName = System.mapLibraryName(libName);
        String filePath = null;
        if (context.getFilesDir() != null) {
            filePath = findFileInPaths(fileName, context.getFilesDir().getAbsolutePath());
        }
        // A copy older than the APK file is discarded so that it gets extracted again; an app
        // update that replaces the APK triggers this.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).lastModified()
                < new File(context.getApplicationInfo().publicSourceDir).lastModified()) {
            filePath = null;
        }
        if (TextUtils.isEmpty(filePath)) {
            // getFileStreamPath points into the same files dir searched above, which is how the
            // next call finds this copy.
            File cacheFile = context.getFileStreamPath(fileName);
            filePath = extractLibFromApk(context.getApplicationInfo().publicSourceDir, cacheFile.getAbsolutePath(), fileName);
        }
        try {
            // Extraction produced nothing, so the system lookup by name is the last resort.
            if (TextUtils.isEmpty(filePath)) {
                System.loadLibrary(libName);
            } else {
                System.load(filePath);
            }
        } catch (Throwable e) {
            Log.e("hera.ndk.helper", "", e);
        }
    }
}
