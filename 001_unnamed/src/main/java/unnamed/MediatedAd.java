package unnamed;

import org.json.JSONObject;

/**
 * A mediated ad the server returned for an ad unit: the reply's ad object and its content.
 */
public class MediatedAd extends AdTask {

    private final JSONObject ad;

    public MediatedAd(JSONObject ad, SdkContext sdk) {
        super("MediatedAd", sdk);
        this.ad = ad;
    }

    public String getAdContent() {
        return ad != null ? ad.optString("ad_content", null) : null;
    }

    @Override
    public void run() {
        logInfo("Mediated ad ready: " + ad);
    }
}
