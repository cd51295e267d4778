package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import org.json.JSONObject;

/**
 * The mediated ad a fetch returned for an ad unit: when run, it hands the ad to the publisher's
 * listener (onAdLoaded), or reports no fill (204) when the reply has no ad.
 */
public class MediatedAd extends AdTask {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final JSONObject ad;
    private final Activity activity;
    private final MaxAdListener listener;

    public MediatedAd(String adUnitId, MaxAdFormat format, JSONObject ad, Activity activity, SdkContext sdk,
                      MaxAdListener listener) {
        super("MediatedAd " + adUnitId, sdk);
        this.adUnitId = adUnitId;
        this.format = format;
        this.ad = ad;
        this.activity = activity;
        this.listener = listener;
    }

    /** The ad's markup or network payload ("ad_content"). */
    public String getAdContent() {
        return ad != null ? BundleConverter.getString(ad, "ad_content", null, sdk) : null;
    }

    @Override
    public void run() {
        if (AdapterRegistry.isValidAdObject(this)) {
            AdListenerNotifier.notifyAdLoaded(listener, new AdInfo(BundleConverter.getString(ad, "ad_id", null, sdk),
                    BundleConverter.getString(ad, "ad_type", null, sdk), adUnitId,
                    BundleConverter.getString(ad, "network_name", null, sdk), format));
        } else {
            AdListenerNotifier.notifyAdLoadFailed(listener, adUnitId, 204);
        }
    }
}
