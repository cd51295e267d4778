package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * The full-screen ad's close button: a square with a cross, in one of two colour styles, or
 * transparent (still tappable).
 */
public class CloseButton extends TextView {

    public static final int STYLE_WHITE_ON_BLACK = 0;
    public static final int STYLE_BLACK_ON_WHITE = 1;
    public static final int STYLE_INVISIBLE = 2;

    public CloseButton(Context context) {
        super(context);
        setText("\u2715");
        setContentDescription("Close");
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /** Sizes (dp) the button and sets its colours; the gravity places it in its parent. */
    public void configure(int style, int size, int padding, int gravity) {
        int sizePx = AppLovinSdkUtils.dpToPx(getContext(), size);
        int paddingPx = AppLovinSdkUtils.dpToPx(getContext(), padding);
        setLayoutParams(new FrameLayout.LayoutParams(sizePx, sizePx, gravity));
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        boolean dark = style == STYLE_WHITE_ON_BLACK;
        setBackgroundColor(style == STYLE_INVISIBLE ? Color.TRANSPARENT : dark ? Color.BLACK : Color.WHITE);
        setTextColor(style == STYLE_INVISIBLE ? Color.TRANSPARENT : dark ? Color.WHITE : Color.BLACK);
    }
}
