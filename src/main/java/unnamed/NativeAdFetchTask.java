/*
 * Fetches native ads through the shared AdFetchTask flow. It passes a native-ad helper and a null
 * generic load listener to the base class and keeps its own native listener instead. Each ad JSON
 * object becomes a NativeAdLoadTask. Failures go to the native listener. Both URLs are an endpoint
 * setting plus the same fixed suffix.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import org.json.JSONObject;

public class NativeAdFetchTask extends AdFetchTask
{
    private final AppLovinNativeAdLoadListener listener;

    public NativeAdFetchTask(final SdkContext sdkContext, final AppLovinNativeAdLoadListener listener)
    {
        super(AdSdkHelper.forNativeAds(sdkContext), null,
                StringCipher.decode("E4N3K7MsxOtDgNb1Z04i7zFPjKTU58K82frwTtpL4Is"), sdkContext);

        this.listener = listener;
    }

    @Override
    protected AdTask createAd(final JSONObject adObject)
    {
        return new NativeAdLoadTask(adObject, sdk, listener);
    }

    @Override
    protected void onFailure(final int code)
    {
        // The listener may be null; a failure code is then simply dropped.
        if ( listener != null )
        {
            listener.onNativeAdsFailedToLoad( code );
        }
    }

    @Override
    protected String getPrimaryUrl()
    {
        return sdk.getSetting(SettingKeys.AD_ENDPOINT) + StringCipher.decode("YvkuvJxrr5PdBOtYtw25tQ");
    }

    @Override
    protected String getFallbackUrl()
    {
        return sdk.getSetting(SettingKeys.AD_BACKUP_ENDPOINT) + StringCipher.decode("YvkuvJxrr5PdBOtYtw25tQ");
    }
}
