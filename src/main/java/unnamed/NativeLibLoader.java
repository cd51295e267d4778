package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads a native library through the system loader, or from a copy in the files directory or
 * extracted from the APK.
 */
public class NativeLibLoader {
    /**
     * Caches the value for getPropertyValue; null means it has not been read yet.
     */
    public static String propertyValue;
    /**
     * Reads the property once and caches it, falling back to a default value when it is empty.<br/>
     */
    public static String getPropertyValue() {
        if (propertyValue != null) {
            return propertyValue;
        }

        // An empty or null result is replaced by the fallback. The cached value is therefore never
        // empty, and the lookup runs only once.
        String property = invokeStringGetter(StringDecoder.decode("tvRsagba2NJy0DjMWpnjlmnla0jjBOhN7Tzsu9AxZ+8"));
        if (TextUtils.isEmpty(property)) {
            property = StringDecoder.decode("IigOwPU0q0UQlPknIqH4ng"); // default fallback
        }
        propertyValue = property;
        return propertyValue;
    }

    /**
     * Returns null for an empty name or when the reflective lookup or call fails in any way.
     */
    public static String invokeStringGetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        try {
            final Class<?> targetClass = Class.forName(StringDecoder.decode("VWgGRUT/oxSY5uEVTycTAiyPqamqoh5moimJfsMHBrI"));
            final Method methodGetter = targetClass.getDeclaredMethod(
                    StringDecoder.decode("gysdtluQhS1YwUfRr8IT5w"), String.class);
            // setAccessible allows a non-public method to be called. invoke(null, ...) requires
            // that method to be static.
            methodGetter.setAccessible(true);
            return (String) methodGetter.invoke(null, name);
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * dirs is split on the separator and the first readable match wins. Returns null when dirs is
     * empty or nothing is readable.
     */
    public static String findLibraryInDirs(String name, String dirs) {
        if (!TextUtils.isEmpty(dirs)) {
            final String[] splits = dirs.split(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
            for (String dir : splits) {
                final File file = new File(dir, name);
                if (file.canRead()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static String extractLibraryFromApk(String apkPath, String targetPath, String soLibName) {
        ZipFile zipFile = null;
        InputStream input = null;
        FileOutputStream output = null;
        File outputFile = new File(targetPath);
        boolean success = false;
        try {
            zipFile = new ZipFile(apkPath);
            // A stale copy is deleted even when the entry later turns out to be missing.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            final String entryName = StringDecoder.decode("xTK+/g89XxIwrO8KC7/Ezw") + getEntryDirectory() + StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg") + soLibName;
            final ZipEntry zipEntry = zipFile.getEntry(entryName);
            if (zipEntry != null) {
                input = zipFile.getInputStream(zipEntry);
                output = new FileOutputStream(targetPath);
                byte[] buf = new byte[4096];
                int numRead;
                // read() returns -1 only at the end of the stream, so a zero-length read just
                // loops again.
                while ((numRead = input.read(buf)) >= 0) {
                    output.write(buf, 0, numRead);
                }
                output.flush();
                // The stream is closed before the permissions change. The close in finally then
                // acts on an already closed stream.
                output.close();
                // ownerOnly=false makes the file readable and executable for all users.
                outputFile.setReadable(true, false);
                outputFile.setExecutable(true, false);
                success = true;
            }
        } catch (Exception ignored) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
                if (!success) {
                    outputFile.delete();
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }

            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return success ? targetPath : null;
    }

    public static void loadNativeLibrary(Context ctx, String libName) {
        if (ctx == null) {
            return;
        }

        // The system loader is tried first unless the property equals the alternate value. If it
        // throws, the library is loaded from disk.
        if (!StringDecoder.decode("CxA+NQi8wBt88gcIW5r4XA").equals(getPropertyValue())) {
            try {
                System.loadLibrary(libName);
                return;
            } catch (Throwable ignored) {
            }
        }

        loadLibraryFromDisk(ctx, libName);
    }

    /**
     * The alternate directory is chosen only when the property matches the alternate value,
     * ignoring case. Every other value gets the default directory.
     */
    public static String getEntryDirectory() {
        String value = getPropertyValue();
        boolean differsFromDefaults = !StringDecoder.decode("PfkS9jDkJAXdD1C5OG1Aig").equalsIgnoreCase(value)
                && !StringDecoder.decode("IigOwPU0q0UQlPknIqH4ng").equalsIgnoreCase(value);
        boolean matchesAlternate = StringDecoder.decode("CxA+NQi8wBt88gcIW5r4XA").equalsIgnoreCase(value);
        return StringDecoder.decode(differsFromDefaults && matchesAlternate ? "CxA+NQi8wBt88gcIW5r4XA" : "PfkS9jDkJAXdD1C5OG1Aig");
    }

    /**
     * Load so from real file system<br/>
     */
    public static final void loadLibraryFromDisk(Context ctx, String libName) {
        String realSoName = System.mapLibraryName(libName);
        String pathAfterResolve = null;
        // The files directory is searched first, so a copy extracted on an earlier call is reused.
        if (ctx.getFilesDir() != null) {
            pathAfterResolve = findLibraryInDirs(realSoName, ctx.getFilesDir().getAbsolutePath());
        }
        // A copy older than the installed APK comes from an earlier install and is extracted again.
        if (!TextUtils.isEmpty(pathAfterResolve)
                && new File(pathAfterResolve).lastModified() < new File(ctx.getApplicationInfo().publicSourceDir).lastModified()) {
            pathAfterResolve = null;
        }

        if (TextUtils.isEmpty(pathAfterResolve)) {
            ApplicationInfo appInfo = ctx.getApplicationInfo();
            // getFileStreamPath puts the copy in the same files directory searched above.
            String soTargetPath = ctx.getFileStreamPath(realSoName).getAbsolutePath();
            pathAfterResolve = extractLibraryFromApk(appInfo.publicSourceDir, soTargetPath, realSoName);
        }

        // If no file was found, System.loadLibrary is the last resort. Errors are only logged, so
        // the caller cannot tell whether loading worked.
        boolean success = !TextUtils.isEmpty(pathAfterResolve);
        try {
            if (!success) {
                System.loadLibrary(libName);
            } else {
               System.load(pathAfterResolve);
            }
        } catch (Throwable e) {
            Log.e(StringDecoder.decode("2VF3bSGRbvNVrfS3crjjew"), "", e);
        }
    }
}
