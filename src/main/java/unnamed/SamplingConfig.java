/*
 * Process-wide singleton holding four sampling percentages, defaulting to 10, 1, a
 * preference-derived 0 or 100, and 1. The constructor reads a compressed asset and replaces each
 * default only with a value from 0 to 100; without the asset the defaults stay. All the getters go
 * through getInstance, so the context from the first call decides which asset is read.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public class SamplingConfig {

    public static final String configFileName = NibbleCodec.decodeToString(new byte[]{});

    public static SamplingConfig instance;

    public int firstPercent = 10;
    public int secondPercent = 1;
    /**
     * Field initializers run before the constructor body, so this preference read happens even
     * when the asset then overrides the value.
     */
    public int thirdPercent = Preferences.getBoolean(PreferenceKeys.THIRD_PERCENT)?100:0;
    public int fourthPercent = 1;

    public SamplingConfig(Context context) {
        ByteBuffer byteBuffer = CompressedAssetLoader.loadBuffer(context, configFileName);

        if (byteBuffer != null) {
            SamplingBuffer buffer = SamplingBuffer.read(byteBuffer);
            int first = buffer.firstPercent();
            int second = buffer.secondPercent();
            int third = buffer.thirdPercent();
            int fourth = buffer.fourthPercent();

            // Each value is checked on its own, so an asset with first 50 and second 200 gives
            // firstPercent 50 and keeps secondPercent at 1.
            if (first >= 0 && first <= 100) {
                firstPercent = first;
            }

            if (second >= 0 && second <= 100) {
                secondPercent = second;
            }

            if (third >= 0 && third <= 100) {
                thirdPercent = third;
            }

            if (fourth >= 0 && fourth <= 100) {
                fourthPercent = fourth;
            }

        }
    }

    public static SamplingConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SamplingConfig.class) {
                if (instance == null) {
                    instance = new SamplingConfig(context);
                }
            }
        }
        return instance;
    }

    public static int getFirstPercent(Context context) {
        return getInstance(context).firstPercent;
    }

    public static int getSecondPercent(Context context) {
        return getInstance(context).secondPercent;
    }

    public static int getThirdPercent(Context context) {
        return getInstance(context).thirdPercent;
    }

    public static int getFourthPercent(Context context) {
        return getInstance(context).fourthPercent;
    }
}
