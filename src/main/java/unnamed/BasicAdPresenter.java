/*
 * Presents a non-video ad: puts the ad view in the shared container, optionally overlays a
 * top-corner close button, then makes the container the activity's content.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;

public class BasicAdPresenter extends AdPresenter {
    public BasicAdPresenter(AppLovinAd2 appLovinAd, AppLovinFullscreenActivity activity, SdkContext sdk) {
        super(appLovinAd, activity, sdk);
    }

    public void presentAd(CloseButton closeButton, AppLovinAdView appLovinAdView) {
        this.container.addView(appLovinAdView);
        if (closeButton != null) {
            // top-left or top-right corner
            addViewWithMargins(this.ad.getCloseButtonLayout(), (this.ad.isCloseButtonOnLeft() ? 3 : 5) | 48, closeButton);
        }
        // Called last, so the content view already holds every child.
        this.activity.setContentView(this.container);
    }
}
