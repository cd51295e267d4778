package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad displayer (part of its core, not in the files): holds the zones it
 * may show.
 */
public class AdDisplayer {

    private final List<AdSdkHelper> ads = new ArrayList<>();

    public void setAds(List<AdSdkHelper> zones) {
        ads.clear();
        ads.addAll(zones);
    }
}
