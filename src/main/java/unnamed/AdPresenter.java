/*
 * Base for full-screen ad presenters. It builds an opaque black, full-screen FrameLayout tied to
 * the activity, which subclasses fill with views and then install as the content view. A shared
 * helper places a close button in that container using the ad's layout values.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinFullscreenActivity;

abstract class AdPresenter {
    final AppLovinAd2 ad;
    final SdkContext sdk;
    final AppLovinFullscreenActivity activity;
    /**
     * MATCH_PARENT in both directions with centered gravity (17); subclasses reuse it for
     * full-screen children.
     */
    final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(-1, -1, 17);
    final ViewGroup container;

    AdPresenter(AppLovinAd2 appLovinAd, AppLovinFullscreenActivity activity, SdkContext sdk) {
        this.ad = appLovinAd;
        this.sdk = sdk;
        this.activity = activity;
        this.container = new FrameLayout(activity);
        this.container.setBackgroundColor(-16777216);
        this.container.setLayoutParams(this.fullscreenParams);
    }

    /**
     * The button is configured first so its own layout params reflect its size and padding; those
     * are copied, then side and top margins are added with a zero bottom margin.
     */
    void addViewWithMargins(AppLovinAd2.AdLayout adLayout, int gravity, CloseButton closeButton) {
        closeButton.configure(adLayout.style, adLayout.size, adLayout.padding, gravity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeButton.getLayoutParams());
        layoutParams.setMargins(adLayout.horizontalMargin, adLayout.topMargin, adLayout.horizontalMargin, 0);
        layoutParams.gravity = gravity;
        this.container.addView(closeButton, layoutParams);
    }
}
