/*
 * Lazily loads two percentages from a compressed asset into a process-wide singleton, accepting
 * each only within 0 to 100 and otherwise leaving it at 0. When the asset was not loaded, each
 * getter sets its percentage from a boolean preference on every call, 100 when true and 0 when
 * false.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public class FeatureFlagConfig {

    public static final String configFileName = NibbleCodec.decodeToString(new byte[]{});

    public static FeatureFlagConfig instance;

    public int primaryPercent = 0;
    public int secondaryPercent = 0;
    /**
     * Static and set only when the asset buffer was read; while it is false the getters keep
     * overwriting the fields from preferences.
     */
    public static boolean loaded = false;
    public FeatureFlagConfig(Context context) {
        ByteBuffer byteBuffer = CompressedAssetLoader.loadBuffer(context, configFileName);

        if (byteBuffer != null) {
            FeatureFlagBuffer buffer = FeatureFlagBuffer.read(byteBuffer);
            int primary = buffer.primaryPercent();
            int secondary = buffer.secondaryPercent();

            // Out-of-range values such as -5 or 120 are ignored and the field stays at 0.
            if (primary >= 0 && primary <= 100) {
                primaryPercent = primary;
            }

            if (secondary >= 0 && secondary <= 100) {
                secondaryPercent = secondary;
            }
            loaded = true;
        }
    }

    public static FeatureFlagConfig getInstance(Context context) {
        // Double-checked creation; the context from the first call is the one used to read the
        // asset.
        if (instance == null) {
            synchronized (FeatureFlagConfig.class) {
                if (instance == null) {
                    instance = new FeatureFlagConfig(context);
                }
            }
        }
        return instance;
    }

    public static int getPrimaryPercent(Context context) {
        // A null context skips the preference override and goes straight to getInstance with null.
        if (!loaded && context != null) {
            getInstance(context).primaryPercent = Preferences.getBoolean(PreferenceKeys.PRIMARY_PERCENT) ? 100 : 0;
        }
        return getInstance(context).primaryPercent;
    }

    public static int getSecondaryPercent(Context context) {
        if (!loaded && context != null) {
            getInstance(context).secondaryPercent = Preferences.getBoolean(PreferenceKeys.SECONDARY_PERCENT) ? 100 : 0;
        }
        return getInstance(context).secondaryPercent;
    }
}
