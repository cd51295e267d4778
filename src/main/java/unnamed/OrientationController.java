/*
 * Chooses and requests a screen orientation for the full-screen ad activity. The rotation code and
 * tablet flag are read once at construction, and the orientation that keeps the current rotation
 * is derived from them then. applyAdOrientation either requests that kept orientation or forces
 * the ad's portrait or landscape lock, picking the reverse variant when the device is already
 * turned that way.
 */
package unnamed;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.sdk.AppLovinSdkUtils;

public class OrientationController {
    private final AppLovinFullscreenActivity activity;
    private final int rotation;
    private final boolean isTablet;
    private final int targetOrientation;

    public OrientationController(AppLovinFullscreenActivity activity) {
        this.activity = activity;
        this.rotation = AdUtils.getRotation(activity);
        this.isTablet = AppLovinSdkUtils.isTablet(activity);
        this.targetOrientation = mapOrientation(this.rotation, this.isTablet);
    }

    // Maps a display rotation to the requested screen orientation that keeps it, or -1 if unknown
    private int mapOrientation(int rotation, boolean isTablet) {
        if (isTablet) {
            if (rotation == 0) {
                return 0;
            }
            if (rotation == 1) {
                return 9;
            }
            if (rotation == 2) {
                return 8;
            }
            if (rotation == 3) {
                return 1;
            }
        } else if (rotation == 0) {
            return 1;
        } else {
            if (rotation == 1) {
                return 0;
            }
            if (rotation == 2) {
                return 9;
            }
            if (rotation == 3) {
                return 8;
            }
        }
        return -1;
    }

    /**
     * Anything thrown by setRequestedOrientation is swallowed, so the activity keeps its current
     * orientation.
     */
    private void applyOrientation(int orientation) {
        try {
            this.activity.setRequestedOrientation(orientation);
        } catch (Throwable th) {
        }
    }

    /**
     * Keeps the reverse variant when the device is already in it. For example, a phone at rotation
     * 2 with a portrait lock requests reverse portrait (9), while at rotation 1 it requests plain
     * portrait (1). A lock that is neither PORTRAIT nor LANDSCAPE requests nothing.
     */
    private void applyOrientationRequest(AppLovinAd2.OrientationLock orientationLock, int rotation, boolean isTablet) {
        if (orientationLock == AppLovinAd2.OrientationLock.PORTRAIT) {
            if (isTablet) {
                if (!(rotation == 1 || rotation == 3)) {
                    applyOrientation(1);
                } else if (rotation == 1) {
                    applyOrientation(9);
                } else {
                    applyOrientation(1);
                }
            } else if (rotation == 0 || rotation == 2) {
                applyOrientation(rotation == 0 ? 1 : 9);
            } else {
                applyOrientation(1);
            }
        } else if (orientationLock == AppLovinAd2.OrientationLock.LANDSCAPE) {
            if (isTablet) {
                if (rotation == 0 || rotation == 2) {
                    applyOrientation(rotation != 2 ? 0 : 8);
                } else {
                    applyOrientation(0);
                }
            } else if (rotation == 1 || rotation == 3) {
                applyOrientation(rotation == 1 ? 0 : 8);
            } else {
                applyOrientation(0);
            }
        }
    }

    public void applyAdOrientation(AppLovinAd2 appLovinAd) {
        // Falls back to the lock rules when the ad does not ask to keep the current orientation,
        // or when the rotation could not be mapped (-1).
        if (!appLovinAd.shouldLockCurrentOrientation() || this.targetOrientation == -1) {
            applyOrientationRequest(appLovinAd.getOrientationLock(), this.rotation, this.isTablet);
        } else {
            applyOrientation(this.targetOrientation);
        }
    }
}
