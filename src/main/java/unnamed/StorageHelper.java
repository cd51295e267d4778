/*
 * Lists the primary external storage root first, then one app-specific folder for each further
 * volume reported by getExternalFilesDirs.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes: the primary one, then any removable ones.
 */
public final class StorageHelper {

    public static class StorageVolume {
        public enum VolumeType { PRIMARY, SECONDARY }

        public final String path;
        public final VolumeType type;

        public StorageVolume(String path, VolumeType type) {
            this.path = path;
            this.type = type;
        }
    }

    public static List<StorageVolume> getStorageVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        volumes.add(new StorageVolume(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageVolume.VolumeType.PRIMARY));
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 of getExternalFilesDirs is the primary volume's folder, which is already
        // covered, so the loop starts at 1. A volume that is not available gives a null entry and
        // is skipped.
        for (int i = 1; dirs != null && i < dirs.length; i++) {
            if (dirs[i] != null) {
                volumes.add(new StorageVolume(dirs[i].getAbsolutePath(), StorageVolume.VolumeType.SECONDARY));
            }
        }
        return volumes;
    }
}
