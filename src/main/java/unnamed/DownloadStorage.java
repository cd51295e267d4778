/*
 * Checks that a download destination has room before bytes are written. Callers report each chunk
 * through reserveForDownload, which only adds to a running total until 3 MiB have been reported.
 * prepareDestination then resets that total, matches the destination to a known storage root by
 * path prefix and checks that external roots are mounted. ensureSpace applies a 10 MiB free-space
 * floor and, for the app cache, a 100 MiB quota. Failures are thrown as HttpStatusException with
 * code 198 or 199, and one shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DownloadStorage {
    public static DownloadStorage instance;
    public final File filesDir;
    public final File downloadCacheDir;
    public final Context appContext;
    public final File cacheDir;
    public final File externalDir;
    /**
     * Bytes reported since the last filesystem check; addUsedBytes adds a long with +=, which
     * implicitly narrows the sum to int.
     */
    public int bytesUsed = 0;
    public int attempts = 0;
    public Thread cleanupThread = null;

    public DownloadStorage(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        cacheDir = appContext.getCacheDir();
        filesDir = this.appContext.getFilesDir();
        externalDir = Environment.getExternalStorageDirectory();
        downloadCacheDir = Environment.getDownloadCacheDirectory();
    }

    private synchronized int addUsedBytes(long bytes) {
        bytesUsed += bytes;
        return bytesUsed;
    }

    /**
     * Gives the cache a 104857600-byte (100 MiB) budget and subtracts only the lengths of direct
     * children; for example, children of 30 MiB and 20 MiB leave 52428800. If listing fails, the
     * full budget is returned.
     */
    private long getRemainingQuota(File dir) {
        long remainingFileSpace = 104857600L;
        File[] children = dir.listFiles();
        if (children == null) {
            return remainingFileSpace;
        }
        for (File child : children) {
            remainingFileSpace -= child.length();
        }
        return remainingFileSpace;
    }

    /**
     * Created lazily under the class lock; the first caller's context is kept and later contexts
     * are ignored.
     */
    public static synchronized DownloadStorage getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStorage(context);
        }
        return instance;
    }

    /**
     * A zero-byte request skips every check. Below 10485760 free bytes the download stops with
     * code 198, except in the system download cache. For the app cache, the 100 MiB quota replaces
     * free space as the figure compared with the request. downloadId is not read.
     */
    private synchronized void ensureSpace(File directory, long bytesToReserve, int downloadId)
            throws HttpStatusException {
        if (bytesToReserve == 0) {
            return;
        }
        long availableBytes = getAvailableBytes(directory);
        if (availableBytes < 10485760L) {
            availableBytes = getAvailableBytes(directory);
            if (availableBytes < 10485760L &&
                    !directory.equals(downloadCacheDir)) {
                throw new HttpStatusException(198,
                        "space in the filesystem rooted at: " + directory
                                + " is below 10% " +
                                "availability. stopping this download.");
            }
        }
        if (directory.equals(cacheDir)) {
            availableBytes = getRemainingQuota(cacheDir);
            if (availableBytes < bytesToReserve) {
                availableBytes = getRemainingQuota(cacheDir);
            }
        }
        if (availableBytes < bytesToReserve) {
            throw new HttpStatusException(198,
                    "not enough free space in the " +
                            "filesystem rooted at: " + directory + " and unable to free any more");
        }
    }

    /**
     * Block size times available blocks minus four reserved blocks; 4096-byte blocks with 1000
     * available give 4096 × 996 = 4079616 bytes.
     */
    private long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());

        // keep a small margin of blocks in reserve
        long reservedBlocks = 4;

        return stat.getBlockSize() * (stat.getAvailableBlocks() - reservedBlocks);
    }

    private synchronized void resetUsedBytes() {
        bytesUsed = 0;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * The local total shadows the field. No check runs below 3145728 bytes; three 1 MiB reports
     * reach it on the third, which checks only that call's byte count.
     */
    public void reserveForDownload(int downloadId, String destination,
                                   long bytesToReserve)
            throws HttpStatusException {
        // Only check the filesystem once enough bytes have accumulated.
        int bytesUsed = addUsedBytes(bytesToReserve);
        if (bytesUsed < 3145728) {
            return;
        }

        prepareDestination(downloadId, destination, bytesToReserve);
    }

    /**
     * The counter is reset first, so a call that then throws still starts a new 3 MiB window.
     * Roots are tried in this order: external, cache, download cache, files. The first prefix
     * match wins.
     */
    public void prepareDestination(int downloadId, String destination, long bytesToReserve)
            throws HttpStatusException {
        resetUsedBytes();

        if (destination == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("n8JuvRJKfaNbWvd8rVYC/v0XJEnXmiHOwjVE46eEKGQ"));
        }

        File directory = null;
        if (destination.startsWith(externalDir.getPath())){
            directory = externalDir;
        } else if (destination.startsWith(cacheDir.getPath())) {
            directory = cacheDir;
        } else if (destination.startsWith(downloadCacheDir.getPath())) {
            directory = downloadCacheDir;
        } else if (destination.startsWith(filesDir.getPath())) {
            directory = filesDir;
        }

        // Comparing with == works because directory is either one of the fields' own references or
        // null.
        if (directory == externalDir) {
            if (!Environment.getExternalStorageState().equals(
                    StringDecoder.decode("njWvMhMM/dG7TMmrEeBaVg"))) {
                throw new HttpStatusException(199,
                        StringDecoder.decode("kLnOTW05Bioy6WgISRHcz69SODxH4WuWQbiV0ryGusU"));
            }
        } else if (directory == null) {
            String primaryStorageRoot = DownloadFileUtils.getPrimaryStoragePath(appContext);
            if (primaryStorageRoot != null && destination.startsWith(primaryStorageRoot)) {
                if (!DownloadFileUtils.isExternalStorageReady(appContext)) {
                    throw new HttpStatusException(199,
                            StringDecoder.decode("kLnOTW05Bioy6WgISRHcz69SODxH4WuWQbiV0ryGusU"));
                }
                directory = new File(primaryStorageRoot);
            } else {
                String secondaryStorageRoot = DownloadFileUtils.getSecondaryStoragePath(appContext);
                if (secondaryStorageRoot != null
                        && destination.startsWith(secondaryStorageRoot)) {
                    directory = new File(secondaryStorageRoot);
                }
            }
        }
        // An unmatched destination is an error only when bytes are requested; with zero bytes,
        // ensureSpace returns before using the null directory.
        if (directory == null && bytesToReserve != 0) {
            throw new HttpStatusException(199,
                    "no known storage root for destination: " + destination);
        }
        ensureSpace(directory, bytesToReserve, downloadId);
    }
}
