/*
 * Tests NativeLibLoader's fallback for libraries that cannot be loaded from the library path. Each
 * test writes a small zip standing in for the APK, with entries under lib/<abi>/, points the
 * application info at it and fixes the ABI, then checks which bytes were copied into the files
 * directory. The copied file is compared, not loaded, since the bytes are no real library.
 */
package app.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {

    @After
    public void tearDown() {
        // cachedAbi is static, so it is cleared after each test to keep a forced ABI from leaking
        // into other tests.
        NativeLibLoader.cachedAbi = null;
    }

    @Test
    public void missingLibraryIsExtractedFromTheApkForTheDevicesAbi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "app.apk");
        // Each entry's content is its ABI name, so the bytes extracted later show which entry the
        // loader chose.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String abi : new String[]{"armeabi-v7a", "arm64-v8a"}) {
                zip.putNextEntry(new ZipEntry("lib/" + abi + "/libgame13.so"));
                zip.write(abi.getBytes());
                zip.closeEntry();
            }
        }
        // The loader finds the APK through publicSourceDir, so this sends it to the test zip.
        context.getApplicationInfo().publicSourceDir = apk.getPath();
        NativeLibLoader.cachedAbi = "arm64-v8a";

        // Not on the library path, so it is extracted into files/ and loaded from there (which
        // fails here, the file being no real library, and is only logged).
        NativeLibLoader.loadLibrary(context, "game13");

        // System.mapLibraryName gives the platform's file name for "game13", the same name the
        // loader writes under files/.
        File extracted = new File(context.getFilesDir(), System.mapLibraryName("game13"));
        // The content "arm64-v8a" shows the entry for the cached ABI was picked over the
        // armeabi-v7a one.
        assertArrayEquals("arm64-v8a".getBytes(), Files.readAllBytes(extracted.toPath()));

        // A library that the APK lacks leaves nothing behind.
        NativeLibLoader.loadLibrary(context, "absent13");
        // The zip has no entry for "absent13", so no file is created for it.
        assertFalse(new File(context.getFilesDir(), System.mapLibraryName("absent13")).exists());
    }

    @Test
    public void copyOlderThanTheApkIsExtractedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libgame14.so"));
            zip.write("v2".getBytes());
            zip.closeEntry();
        }
        context.getApplicationInfo().publicSourceDir = apk.getPath();
        NativeLibLoader.cachedAbi = "arm64-v8a";
        // Left by the version before the update.
        File extracted = new File(context.getFilesDir(), System.mapLibraryName("game14"));
        Files.write(extracted.toPath(), "v1".getBytes());
        // Setting the copy's modification time a minute before the APK's makes it count as stale.
        extracted.setLastModified(apk.lastModified() - 60000);

        NativeLibLoader.loadLibrary(context, "game14");

        // The stale "v1" copy has been overwritten with the APK's "v2" entry.
        assertArrayEquals("v2".getBytes(), Files.readAllBytes(extracted.toPath()));
    }
}
