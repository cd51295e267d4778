/*
 * Holds an immutable owner, media owner and skippable flag for an ad session. Instances come only
 * from the checking factory, and toJson writes the three values into a JSON object under keys held
 * as decoded strings.
 */
package unnamed;

import org.json.JSONObject;

public class AdSessionConfig {

    private final Owner owner;
    private final Owner mediaOwner;
    private final boolean isSkippable;

    private AdSessionConfig(Owner owner, Owner mediaOwner, boolean isSkippable) {
        this.owner = owner;
        // A null media owner is replaced by Owner.NONE, so toJson and any other reader of this
        // field never see null.
        this.mediaOwner = mediaOwner == null ? Owner.NONE : mediaOwner;
        this.isSkippable = isSkippable;
    }

    public static AdSessionConfig create(Owner owner, Owner mediaOwner, boolean isSkippable) {
        // Only the owner goes through the null and owner checks; isSkippable is a primitive and
        // needs no check.
        Preconditions.checkNotNull(owner, StringDecoder.decode("86yb0E8/PloFj6qIaUfXsU/SYcr7E0U69bfLaE9lqB4"));
        /* mediaOwner is Optional */
        Preconditions.checkOwner(owner);

        return new AdSessionConfig(owner, mediaOwner, isSkippable);
    }

    public boolean isNativeOwner() {
        return Owner.NATIVE == owner;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonHelper.put(json, StringDecoder.decode("4e4tX+L+DMukTr6oOr2myQ"), owner);
        JsonHelper.put(json, StringDecoder.decode("gnYNDXBoJRAhypaeXKpvFe2xFEoH7rwz1OAenKDbJtI"), mediaOwner);
        JsonHelper.put(json, StringDecoder.decode("6tFYONfNS34sntZMekB4zlZiZiYjC18RV72GAuPT3Yg"), isSkippable);

        return json;
    }

}
