package unnamed;

import com.applovin.impl.sdk.AppLovinAdBase;

import org.json.JSONObject;

/**
 * A full-screen ad's display settings, read from the ad's JSON: where its close button sits and
 * how it looks, and how the screen's orientation is locked while it shows.
 */
public class AppLovinAd2 extends AppLovinAdBase {

    public enum OrientationLock {
        NONE, PORTRAIT, LANDSCAPE
    }

    /** The close button's style, size and padding (dp), and its margins (px). */
    public static class AdLayout {
        public final int style;
        public final int size;
        public final int padding;
        public final int horizontalMargin;
        public final int topMargin;

        AdLayout(int style, int size, int padding, int horizontalMargin, int topMargin) {
            this.style = style;
            this.size = size;
            this.padding = padding;
            this.horizontalMargin = horizontalMargin;
            this.topMargin = topMargin;
        }
    }

    private final JSONObject json;

    public AppLovinAd2(JSONObject json) {
        this.json = json;
    }

    public AdLayout getCloseButtonLayout() {
        return new AdLayout(json.optInt("close_style", CloseButton.STYLE_WHITE_ON_BLACK), json.optInt("close_size", 30),
                json.optInt("close_padding", 5), json.optInt("close_margin", 0), json.optInt("close_top_margin", 0));
    }

    public boolean isCloseButtonOnLeft() {
        return json.optBoolean("close_left", false);
    }

    public boolean isVideoCloseButtonOnLeft() {
        return json.optBoolean("video_close_left", false);
    }

    public boolean shouldLockCurrentOrientation() {
        return json.optBoolean("lock_current_orientation", false);
    }

    public OrientationLock getOrientationLock() {
        try {
            return OrientationLock.valueOf(json.optString("orientation", "NONE").toUpperCase(java.util.Locale.US));
        } catch (IllegalArgumentException e) {
            return OrientationLock.NONE;
        }
    }
}
