/*
 * Presents ads in a Robolectric AppLovinFullscreenActivity and inspects the resulting view tree.
 * BasicAdPresenter and VideoAdPresenter add their views to a container that becomes the first
 * child of the activity's content frame, which content() reads back. OrientationController then
 * sets the activity's requested orientation from the ad's JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.AppLovinVideoViewV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Full-screen ad UI: the presenters' layouts in the full-screen activity, and its orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPresenterModuleTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own activity and layouts
     * do not carry over.
     */
    private final AppLovinFullscreenActivity activity = Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup().get();
    private final SdkContext sdk = new SdkContext(activity, "key");

    /**
     * Returns the single container the presenter places under android.R.id.content; it throws
     * ClassCastException if that child is not a ViewGroup.
     */
    private ViewGroup content() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void basicAdShowsTheAdWithItsCloseButtonOnTopInTheAdsCorner() throws Exception {
        // close_left moves the close button to the left side, and close_top_margin is used
        // unscaled as its topMargin, 7 here.
        AppLovinAd2 ad = new AppLovinAd2(new JSONObject().put("close_left", true).put("close_top_margin", 7));
        AppLovinAdView adView = new AppLovinAdView(activity);
        CloseButton close = new CloseButton(activity);

        new BasicAdPresenter(ad, activity, sdk).presentAd(close, adView);

        ViewGroup container = content();
        // Child order is drawing order: the ad view is added first and the close button after it,
        // so the button draws on top.
        assertSame(adView, container.getChildAt(0));
        assertSame(close, container.getChildAt(1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) close.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        assertEquals(7, params.topMargin);
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void videoAdLayersVideoAdViewButtonSpinnerAndProgressAndLocksTheAdsOrientation() throws Exception {
        AppLovinAd2 ad = new AppLovinAd2(new JSONObject().put("orientation", "landscape"));
        AppLovinVideoViewV2 video = new AppLovinVideoViewV2(activity);
        AppLovinAdView adView = new AppLovinAdView(activity);
        LoadingSpinnerView spinner = new LoadingSpinnerView(activity, 40, android.R.attr.progressBarStyleLarge);
        ProgressBar progress = new ProgressBar(activity);

        // The first argument is null, and the close button is created inline, so the assertions do
        // not pin its position.
        new VideoAdPresenter(ad, activity, sdk).presentVideoAd(null, new CloseButton(activity), spinner, progress, video, adView);
        new OrientationController(activity).applyAdOrientation(ad);

        ViewGroup container = content();
        // All five views passed in end up in the container; the test pins only the video at index
        // 0 and the progress bar at index 4.
        assertEquals(5, container.getChildCount());
        assertSame(video, container.getChildAt(0));
        // The ad view is added but left INVISIBLE after presenting.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertSame(progress, container.getChildAt(4));
        // Gravity.BOTTOM alone pins the progress bar to the container's bottom edge.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) progress.getLayoutParams()).gravity);
        // "landscape" in the ad JSON becomes SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
