package unnamed;

import org.json.JSONObject;

/**
 * The mediation fetch request: JSON in, JSON out.
 */
public class AdRequest extends AdRequestBuilder<JSONObject> {

    private AdRequest(SdkContext sdk) {
        super(sdk);
    }

    public static AdRequest builder(SdkContext sdk) {
        return new AdRequest(sdk);
    }

    @Override
    public AdRequest build() {
        return this;
    }
}
