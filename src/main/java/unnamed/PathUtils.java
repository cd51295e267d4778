package unnamed;

public final class PathUtils {
    /** The DRM message type: such downloads go through DrmConvertSession. */
    public static final String DRM_MESSAGE = "application/vnd.oma.drm.message";

    public static boolean matchesMarker(String mimeType) {
        return DRM_MESSAGE.equals(mimeType);
    }

    /**
     * The path without its last segment: "/a/b/c" gives "/a/b".
     */
    public static String trimLastSegment(String path) {
        int i = path == null ? -1 : path.lastIndexOf('/');
        return i <= 0 ? path : path.substring(0, i);
    }
}
