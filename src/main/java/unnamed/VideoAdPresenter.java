/*
 * Lays out a video ad. The video view and the ad view are stacked full-screen, with the ad view
 * hidden at first. An optional close button, image button, spinner and bottom progress bar follow
 * in that order, so later ones draw on top. The container is then installed. presentImageAd later
 * makes a given view visible in the same container and adds a close button again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.AppLovinVideoViewV2;
import com.applovin.sdk.AppLovinSdkUtils;

public class VideoAdPresenter extends AdPresenter {
    public VideoAdPresenter(AppLovinAd2 appLovinAd, AppLovinFullscreenActivity activity, SdkContext sdk) {
        super(appLovinAd, activity, sdk);
    }

    public void presentVideoAd(ImageView imageView, CloseButton closeButton, LoadingSpinnerView loadingSpinnerView, ProgressBar progressBar, AppLovinVideoViewV2 appLovinVideoViewV2, AppLovinAdView appLovinAdView) {
        appLovinVideoViewV2.setLayoutParams(this.fullscreenParams);
        this.container.addView(appLovinVideoViewV2);
        appLovinAdView.setLayoutParams(this.fullscreenParams);
        this.container.addView(appLovinAdView);
        // Kept laid out but unseen, so it can be shown later without being added again.
        appLovinAdView.setVisibility(View.INVISIBLE);
        if (closeButton != null) {
            // top-left or top-right corner
            addViewWithMargins(this.ad.getCloseButtonLayout(), (this.ad.isVideoCloseButtonOnLeft() ? 3 : 5) | 48, closeButton);
        }
        if (imageView != null) {
            // Size, gravity and margin come from SDK settings; size and margin are converted from
            // dp to px, while gravity is used as a raw FrameLayout gravity value.
            int dpToPx = AppLovinSdkUtils.dpToPx(this.activity, this.sdk.getSetting(SettingKeys.IMAGE_BUTTON_SIZE).intValue());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx, this.sdk.getSetting(SettingKeys.IMAGE_BUTTON_GRAVITY).intValue());
            dpToPx = AppLovinSdkUtils.dpToPx(this.activity, this.sdk.getSetting(SettingKeys.IMAGE_BUTTON_MARGIN).intValue());
            layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
            this.container.addView(imageView, layoutParams);
        }
        if (loadingSpinnerView != null) {
            this.container.addView(loadingSpinnerView, this.fullscreenParams);
        }
        if (progressBar != null) {
            // Full width, 20 px tall (not dp), pinned to the bottom (80); the bottom margin from
            // settings is applied without dp conversion.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, 20, 80);
            layoutParams2.setMargins(0, 0, 0, this.sdk.getSetting(SettingKeys.PROGRESS_BAR_BOTTOM_MARGIN).intValue());
            this.container.addView(progressBar, layoutParams2);
        }
        this.activity.setContentView(this.container);
    }

    public void presentImageAd(CloseButton closeButton, View view) {
        view.setVisibility(View.VISIBLE);
        ViewUtils.attachView(this.container, view);
        if (closeButton != null) {
            // Uses isCloseButtonOnLeft here, not the video-specific flag used in presentVideoAd.
            addViewWithMargins(this.ad.getCloseButtonLayout(), (this.ad.isCloseButtonOnLeft() ? 3 : 5) | 48, closeButton);
        }
    }
}
