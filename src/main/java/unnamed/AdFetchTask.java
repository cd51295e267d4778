package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches ads for a zone from the ad server: a GET to the primary URL, then the fallback URL if
 * that fails; the reply goes to the task createAd makes of it, a failure to onFailure.
 */
public abstract class AdFetchTask extends AdTask {

    protected final AdSdkHelper zone;
    protected final AppLovinAdLoadListener listener;

    public AdFetchTask(AdSdkHelper zone, AppLovinAdLoadListener listener, String tag, SdkContext sdk) {
        super(tag, sdk);
        this.zone = zone;
        this.listener = listener;
    }

    Map<String, String> buildHeaders() {
        return new HashMap<>();
    }

    protected RequestMethod getRequestType() {
        return RequestMethod.AD;
    }

    /** The task that takes the fetched ads; by default each is a full-screen ad for the listener. */
    protected AdTask createAd(final JSONObject adObject) {
        return new AdTask(getTag(), sdk) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adReceived(new AppLovinAd2(adObject));
                }
            }
        };
    }

    protected void onFailure(int code) {
        AdUtils.notifyLoadFailed(listener, zone, code, sdk);
    }

    protected String getPrimaryUrl() {
        return sdk.getSetting(SettingKeys.AD_ENDPOINT);
    }

    protected String getFallbackUrl() {
        return sdk.getSetting(SettingKeys.AD_BACKUP_ENDPOINT);
    }

    @Override
    public void run() {
        logInfo("Fetching " + getRequestType() + " ads for " + zone);
        fetch(getPrimaryUrl(), true);
    }

    private void fetch(String url, final boolean mayFallBack) {
        Map<String, String> params = new HashMap<>();
        if (zone != null && zone.getId() != null) {
            params.put("zone_id", zone.getId());
        }
        AdRequestBuilder<JSONObject> request = new AdRequestBuilder<JSONObject>(sdk).setUrl(url).setHttpMethod("GET")
                .setQueryParameters(params).setHeaders(buildHeaders()).setEmptyResponse(new JSONObject());
        sdk.getPostbackRequester().submitRequest(request, null, new PostbackRequester.ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response, int responseCode) {
                sdk.getTaskManager().submit(createAd(response));
            }

            @Override
            public void onError(int errorCode) {
                String fallback = getFallbackUrl();
                if (mayFallBack && StringUtils2.isNotEmpty(fallback)) {
                    fetch(fallback, false);
                } else {
                    onFailure(errorCode);
                }
            }
        });
    }
}
