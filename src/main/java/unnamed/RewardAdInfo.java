package unnamed;

import com.applovin.mediation.MaxAdFormat;

/**
 * A rewarded mediated ad; rewarded once the user earned the reward.
 */
public class RewardAdInfo extends AdInfo {

    private final boolean rewarded;

    public RewardAdInfo(String adId, String adType, String adUnitId, String adSource, boolean rewarded) {
        super(adId, adType, adUnitId, adSource, MaxAdFormat.REWARDED);
        this.rewarded = rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }
}
