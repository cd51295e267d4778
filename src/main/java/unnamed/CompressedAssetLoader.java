package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

/**
 * Reads a gzip-compressed asset of the app (a config table) into a buffer.
 */
public final class CompressedAssetLoader {
    private CompressedAssetLoader() {
    }

    /** The asset's bytes after inflating; null when the name is empty or the asset can't be read. */
    public static ByteBuffer loadBuffer(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(context.getAssets().open(name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return ByteBuffer.wrap(out.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
