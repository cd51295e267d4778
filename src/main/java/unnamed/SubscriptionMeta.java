package unnamed;

import java.util.Date;

/**
 * The state of a stored purchase and the plan it buys.
 */
public class SubscriptionMeta {
    public String purchaseToken;
    public int purchaseState;
    public boolean acknowledged;
    public String planId;
    public String planName;
    public long planPeriod;
    public double planPrice;
    /** When the purchase runs out; null when it does not. */
    public Date endTime;
    /** AUTO_RENEW for a subscription that renews, else null. */
    public ActionType actionType;
}
