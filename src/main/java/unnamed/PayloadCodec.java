/*
 * Picks a compression codec by type name and forwards compress and decompress to it. The
 * constructor matches the name, ignoring case, against decoded type constants and creates a
 * DeflateCodec or a GzipCodec; any other name leaves the codec null. getInstance keeps one shared
 * instance, built from the first type it receives.
 */
package unnamed;

import android.text.TextUtils;

public class PayloadCodec {
    public static PayloadCodec instance = null;
    public String type;
    public Codec codec;
    public static final String noneType = StringDecoder.decode("Ixb/rf3R+7Qn7V/I/C0yeQ");
    public static final String gzipType = StringDecoder.decode("2YAvKtqCbZtHSu5NSyGWjA");
    public static final String deflateType = StringDecoder.decode("HewFxo/VqU8v4fClz6rxpA");

    public PayloadCodec() {
    }

    public PayloadCodec(final String codecType) {
        // An empty or null type leaves both type and codec null.
        if (!TextUtils.isEmpty(codecType)) {
            this.type = codecType.trim();
            final String deflateType = StringDecoder.decode("HewFxo/VqU8v4fClz6rxpA");
            if (deflateType.equalsIgnoreCase(codecType)) {
                this.codec = new DeflateCodec();
            } else {
                final String gzipType = StringDecoder.decode("2YAvKtqCbZtHSu5NSyGWjA");
                if (!gzipType.equalsIgnoreCase(codecType)) {
                    // An unmatched name keeps the trimmed type but no codec, so compress and
                    // decompress return null.
                    return;
                }
                this.codec = new GzipCodec();
            }
        }
    }

    public static final PayloadCodec getInstance(final String imp) {
        // Later calls get the first instance back, whatever type they pass.
        if (PayloadCodec.instance == null) {
            PayloadCodec.instance = new PayloadCodec(imp);
        }
        return PayloadCodec.instance;
    }

    public static String getDefaultType() {
        return StringDecoder.decode("fgVWvYVn31L8pYUa6yOCmw");
    }

    public byte[] compress(final byte[] data) {
        // Null means no codec applies, either because the type is empty or because the name
        // matched nothing; callers must handle it and not expect the input back.
        if (TextUtils.isEmpty(this.type) || this.codec == null) {
            return null;
        }
        return this.codec.compress(data);
    }

    public byte[] decompress(final byte[] data) {
        if (TextUtils.isEmpty(this.type) || this.codec == null) {
            return null;
        }
        return this.codec.decompress(data);
    }

    public interface Codec {
        byte[] compress(final byte[] data);

        byte[] decompress(final byte[] data);
    }
}
