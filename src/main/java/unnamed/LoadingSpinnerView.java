/*
 * A centered, non-clickable, indeterminate progress spinner inside a relative layout, with show
 * and hide by visibility and a tint setter.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdkUtils;

public class LoadingSpinnerView extends RelativeLayout {
    private final ProgressBar progressBar;

    public LoadingSpinnerView(Activity activity, int size, int progressBarStyle) {
        super(activity);
        LayoutParams layoutParams;
        setClickable(false);
        this.progressBar = new ProgressBar(activity, null, progressBarStyle);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setClickable(false);
        // WRAP_CONTENT and MATCH_PARENT are used as-is, other sizes are in dp
        if (size == -2 || size == -1) {
            layoutParams = new LayoutParams(size, size);
        } else {
            // Example: a size of 40 becomes 40 dp in pixels, which on a 2x density screen is a
            // spinner of about 80 by 80 px.
            size = AppLovinSdkUtils.dpToPx(activity, size);
            layoutParams = new LayoutParams(size, size);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.progressBar.setLayoutParams(layoutParams);
        addView(this.progressBar);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        setVisibility(GONE);
    }

    public void setColor(int color) {
        // SRC_IN keeps the drawable's shape and replaces its colors with the given one; only the
        // indeterminate drawable is tinted.
        this.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
