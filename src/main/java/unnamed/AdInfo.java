package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

/**
 * A mediated ad as the publisher sees it: its id, type, ad unit, the network that served it and
 * its format.
 */
public class AdInfo implements MaxAd {

    private final String adId;
    private final String adType;
    private final String adUnitId;
    private final String adSource;
    private final MaxAdFormat format;

    public AdInfo(String adId, String adType, String adUnitId, String adSource, MaxAdFormat format) {
        this.adId = adId;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        this.format = format;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdSource() {
        return adSource;
    }

    public MaxAdFormat getFormat() {
        return format;
    }
}
