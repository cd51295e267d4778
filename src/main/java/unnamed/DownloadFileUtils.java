/*
 * Finds storage paths and builds download file names. The storage methods scan the StorageHelper
 * volumes for the first one of a given type. isExternalStorageReady checks whether any
 * app-specific external files directory lies under the primary path and reports a decoded state.
 * generateFileName takes a name from a Content-Disposition value through parseFileName, else from
 * the last URL path segment, else a decoded default, and then settles its extension using
 * MimeTypeMap and the given MIME type.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadFileUtils {
    /**
     * Compiled case-insensitively. parseFileName reads capture group 2, so the pattern must keep
     * at least two groups.
     */
    public static final Pattern urlPattern = Pattern.compile(StringDecoder.decode("9v9cqHSB4DDX65is70FpG7RqwRyhoDEaD/5KHmgU9/kcX3bL7t/z2rhIC+9oKOeO"),
            Pattern.CASE_INSENSITIVE);

    /**
     * 获取主存储路径
     * @param context 上下文
     * @return 主存储路径
     */
    public static String getPrimaryStoragePath(Context context) {
        // Returns the path of the first PRIMARY volume in list order, or null when no such volume
        // is reported.
        for (StorageHelper.StorageVolume volume : StorageHelper.getStorageVolumes(context)) {
            if (volume.type == StorageHelper.StorageVolume.VolumeType.PRIMARY) {
                return volume.path;
            }
        }

        return null;
    }

    /**
     * 获取次存储路径
     * @param context 上下文
     * @return 次存储路径
     */
    public static String getSecondaryStoragePath(Context context) {
        // Same scan as getPrimaryStoragePath, for the first SECONDARY volume; returns null when
        // there is none.
        for (StorageHelper.StorageVolume volume : StorageHelper.getStorageVolumes(context)) {
            if (volume.type == StorageHelper.StorageVolume.VolumeType.SECONDARY) {
                return volume.path;
            }
        }

        return null;
    }

    /**
     * Extracts the file name from the given header value, or returns null when nothing matches.
     */
    public static String parseFileName(String contentDisposition) {
        // Tries urlPattern first, then a second pattern compiled on every call, whose group 1 is
        // used. generateFileName only calls this with a non-null value.
        try {
            Matcher m = urlPattern.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            } else {
                m = Pattern.compile(StringDecoder.decode("VnmhIHF7vzs7RX5TKDHy9u2xFEoH7rwz1OAenKDbJtI")).matcher(contentDisposition);
                if (m.find()) {
                    return m.group(1);
                }
            }
        } catch (IllegalStateException ex) {
            // Returns null when the header can't be parsed
        }
        return null;
    }

    /**
     * @param url 下载文件的url地址,如果响应头已经包含文件名,此参数可以传null
     * @param contentDisposition http请求返回的响应头字段,如果url已包含文件名,此参数可以传null
     * @param mimeType Mime格式,用于确定扩展名
     * @return 生成的文件名,不含路径
     */
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        // Passes all three arguments unchanged to generateFileName.
        return generateFileName(url, contentDisposition, mimeType);
    }

    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        String filename = null;

        // Extract file name from content disposition field
        boolean hasCfilename = false;
        if (contentDisposition != null) {
            filename = parseFileName(contentDisposition);
            if (filename != null) {
                // Records whether the raw header holds a decoded marker. When it does and the name
                // has an extension, the MIME-based replacement below is skipped.
                hasCfilename = contentDisposition.contains(StringDecoder.decode("rdNrm2fXNVU92r7l9AdXAg"));
                // Strips any directory part. For "a/b/report.pdf", lastIndexOf gives 3, plus one
                // is 4, which leaves "report.pdf".
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // Extract file name from URL
        if (filename == null) {
            // Percent escapes are undone first. The query is cut only when '?' is past position 0.
            // A URL that ends in the decoded suffix gives no name here.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"))) {
                    // With no '/', index becomes 0 and filename stays null, so the default name is
                    // used.
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }

        // Fall back to a default name
        if (filename == null) {
            filename = StringDecoder.decode("r291gi4H5UEwRrOS1TVWMg");
        }

        // A negative dotIndex means there is no extension, so one is derived and appended to the
        // whole name.
        int dotIndex = filename.lastIndexOf('.');
        String extension = null;
        if (dotIndex < 0) {
            if(mimeType != null) {
                // MimeTypeMap returns the extension alone, so the decoded prefix is put in front
                // of it.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA") + extension;
                }
            }
            if (extension == null) {
                // When MimeTypeMap has no mapping, a decoded MIME prefix chooses between two
                // decoded extensions, and any other type, or a null one, gets a third.
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith(StringDecoder.decode("kK1xKKb+/Hk/DoFNwSy4IQ"))) {
                    if (mimeType.equalsIgnoreCase(StringDecoder.decode("BNMSmVjs21lB9yVrTQLugg"))) {
                        extension = StringDecoder.decode("IbBQePTEsvb3AVhuqhzokw");
                    } else {
                        extension = StringDecoder.decode("gjk/xP5shqF6g8xgzcxtyQ");
                    }
                } else {
                    extension = StringDecoder.decode("CTr2aZLpCRRFyO4bzqezNA");
                }
            }
        } else {
            // A name that already has an extension is returned as it is when hasCfilename is set
            // or the MIME type equals either of two decoded values. With a null MIME type, the
            // existing extension is kept through the split and join below.
            if (mimeType != null) {
                // Replace the extension when it doesn't match the mime type
                if (!hasCfilename
                        && !StringDecoder.decode("82Dk1hikHvpE+EQI9WCF5/sAAVO9F6VWb1RGBRadrXY").equals(mimeType)
                        && !StringDecoder.decode("ifnVIe/V8nztBNbiLrJ/9g").equals(mimeType)) {
                    String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(dotIndex + 1));
                    // Replaces the extension only when the current one maps to a known type that
                    // differs, ignoring case, from mimeType, and mimeType maps back to an
                    // extension, with one decoded pair exempt. For example, "a.txt" with image/png
                    // gives "a", then the decoded prefix, then "png".
                    if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                        String mimeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (mimeExtension != null) {
                            boolean isExcludedPair = filename.substring(dotIndex + 1).equals(StringDecoder.decode("Mq2s98n0eRnCUDG+RTnL9g"))
                                    && mimeExtension.equals(StringDecoder.decode("Uf1KVMqajZx3db2/nuEHhA"));
                            if (!isExcludedPair) {
                                extension = StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA") + mimeExtension;
                            }
                        }
                    }
                } else {
                    return filename;
                }
            }
            if (extension == null) {
                // With no replacement chosen, the old extension is reused together with its dot,
                // so the split at dotIndex and the final join give back the same name.
                extension = filename.substring(dotIndex);
            }
            filename = filename.substring(0, dotIndex);
        }

        return filename + extension;
    }

    /**
     * 存储是否ready
     * @param context 上下文
     * @return 是否ready
     */
    public static boolean isExternalStorageReady(Context context) {
        // A missing primary path means storage is not ready, whatever the API level.
        String primaryPath = getPrimaryStoragePath(context);
        if (TextUtils.isEmpty(primaryPath)) {
            return false;
        }

        // Below KITKAT, a known primary path alone counts as ready.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            File[] dirs = context.getExternalFilesDirs(null);
            if( dirs != null ) {
                // Null entries are skipped, and only directories whose absolute path contains the
                // primary path are checked. The first one whose state equals the decoded value
                // returns true.
                for (File dir : dirs) {
                    if (dir != null &&
                            dir.getAbsolutePath().contains(primaryPath)) {
                        String status = StringDecoder.decode("T4vzqIH1IpFj3hbTlKzrAA");

                        // LOLLIPOP and later ask Environment.getExternalStorageState(File); KITKAT
                        // asks Environment.getStorageState(File).
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            status = Environment.getExternalStorageState(dir);
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                            status = Environment.getStorageState(dir);
                        }

                        if (status.equals(StringDecoder.decode("njWvMhMM/dG7TMmrEeBaVg"))) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return true;
        }
        // Reached when no matching directory reports the decoded state, and also when
        // getExternalFilesDirs returns null.
        return false;
    }
}
