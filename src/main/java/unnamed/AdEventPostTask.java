/*
 * Sends one ad slot state-change event to the event endpoint, with a backup URL. run() first
 * builds query parameters from app and device signals, settings and advertising info. It then
 * builds a JSON body from the from/to slot states, the ad format, a timestamp and the caller's
 * extras. Both go into one request, which is handed to a retrying ResponseCallback on the task
 * manager. A successful response is used only for privacy configuration, and errors are dropped.
 * All four fields are final and set once in the constructor, so each instance reports exactly one
 * transition.
 */
package unnamed;

import com.applovin.mediation.MaxAdFormat;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports ad events to SDK backend.
 */
public class AdEventPostTask
        extends AdTask
{
    /**
     * Always written to the body, and it also decides whether the format and target state are
     * included: they are left out when this is INITIAL.
     */
    private final AdLifecycle.AdSlotState fromState;
    private final AdLifecycle.AdSlotState toState;
    /**
     * Placed in the body unchanged under a single key.
     */
    private final JSONArray extras;
    /**
     * Read only when fromState is not INITIAL, so the format matters only on that path.
     */
    private final MaxAdFormat adFormat;

    public AdEventPostTask(final AdLifecycle.AdSlotState fromState, final AdLifecycle.AdSlotState toState, final JSONArray extras, final MaxAdFormat adFormat, final SdkContext sdk)
    {
        super( StringCipher.decode("5ms6MwqxLtQLrCkthAtJUw"), sdk );

        this.fromState = fromState;
        this.toState = toState;
        this.extras = extras;
        this.adFormat = adFormat;
    }

    /**
     * Starts from the map returned by toAppMap() and adds to it directly. Later puts replace
     * earlier ones with the same key, so a device-map key that equals an app-map key wins over the
     * app value.
     */
    private Map<String, String> buildParams()
    {
        final Map<String, String> params = sdk.getDeviceSignals().getAppInfo().toAppMap();
        params.putAll( sdk.getDeviceSignals().getDeviceInfo().toDeviceMap() );

        // The user identifier is sent only while the HIDE_USER_IDENTIFIER setting is false.
        if ( !sdk.getSetting(SettingKeys.HIDE_USER_IDENTIFIER))
        {
            params.put( StringCipher.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getUserIdentifier() );
        }
        // The API key is put as stored, without the URL encoding applied to the settings further
        // down.
        params.put( StringCipher.decode("yLsOrl5IeevFUyl5OeGj1R"), sdk.getSetting(SettingKeys.API_KEY) );

        // addSdkInfo catches its own failures, so the parameters are returned even when
        // advertising info cannot be read.
        addSdkInfo( params );

        if ( sdk.getSetting( SettingKeys.INCLUDE_AD_INFO ) )
        {
            AdUtils.putIfPresent( StringCipher.decode("z2lL3T/4GzJ2TaOfr/WfGg"), sdk.getAdInfo(), params );
        }

        if ( sdk.getSetting( SettingKeys.INCLUDE_EMBEDDED_DATA ) )
        {
            params.put( StringCipher.decode("sIe8oAmGubYwJVemHleXMGbh8hUQc7xHiFi5qP6HoY8"), sdk.getEmbeddedData() );
        }

        if ( sdk.getSetting( SettingKeys.INCLUDE_ACTIVITY_INFO ) )
        {
            params.put( StringCipher.decode("10AGK7Z1OFkGm/ZwUlDGI83OpuCjeB+j+ODKY+x392E"), sdk.getActivityInfo() );
        }

        // These four setting values are URL-encoded before they are stored, unlike the API key
        // above.
        params.put( StringCipher.decode("aQG5N6IZO8fxvgRIFPyE8A"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_APP_ID)));
        params.put( StringCipher.decode("X4n2mwsDCed5FRrWzzalcA"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_VERSION)));
        params.put( StringCipher.decode("rectWbwqmXz6n6cXQJSdQQ"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_ADAPTER_VERSION)));
        params.put( StringCipher.decode("XV5JdOAJUN4T84V8IIv1G/ChYmEW0SbxCf1DEZIW6Jo"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_EXTRAS)));
        // Read from persisted storage rather than settings. It is encoded first and then handed to
        // putIfPresent.
        final String adMobAdapterVersions =  sdk.getPersisted(ConsentKey.ADMOB_ADAPTER_VERSIONS);
        AdUtils.putIfPresent(StringCipher.decode("+MMu3bQQIdWPEozZb9hAng"), StringUtils2.urlEncode(adMobAdapterVersions),params);

        return params;
    }

    /**
     * Catches Throwable so that any failure while reading advertising info is logged and does not
     * abort parameter building. Any key already put before the failure stays in the map.
     */
    private void addSdkInfo(final Map<String, String> params)
    {
        try
        {
            final DeviceSignals.AdvertisingInfo adInfo = sdk.getDeviceSignals().getAdvertisingInfo();

            final String advertisingId = adInfo.advertisingId;
            if ( StringUtils2.isNotEmpty( advertisingId ) )
            {
                // The advertising id is added only when it is non-empty. The tracking-limit flag
                // below is added whenever adInfo was obtained.
                params.put( StringCipher.decode("Af0461a44ocOgD9++RPJ8w"), advertisingId );
            }

            final boolean limitAdTracking = adInfo.limitAdTracking;
            // Always sent as the text "true" or "false".
            params.put( StringCipher.decode("qc0PYjSypRsroRucUgft1w"), Boolean.toString( limitAdTracking ) );
        }
        catch (Throwable th)
        {
            logException( StringCipher.decode("VW08ogFk4hufELpOQQXbxeMpvqWvHmqhK2cKRzdcszMnRUjYHtBjxUUreVxcwTxu"), th );
        }
    }

    /**
     * The field order doesn't matter, because each put uses a different key.
     */
    private JSONObject buildEventData()
    {
        final JSONObject eventObj = new JSONObject();

        // The current time is converted to whole seconds by truncation: for example, 5,999 ms
        // becomes 5.
        BundleConverter.putLong(eventObj, StringCipher.decode("v3Qrz+8tlbJZpWs4PihU7A"), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),sdk);
        // For an INITIAL source state, only the time, the source state's name and description, and
        // the extras are written.
        if (fromState != AdLifecycle.AdSlotState.INITIAL)
        {
            BundleConverter.putString(eventObj, StringCipher.decode("d7lk9WvqrFgdBTUxy91WTg"), adFormat.getLabel(),sdk);
            BundleConverter.putString(eventObj, StringCipher.decode("pBoNTK3acPvqvf6ZscUnVuuC3gEA6oa88sJP+RpQqjM"), toState.getName(),sdk);
            BundleConverter.putString(eventObj, StringCipher.decode("pBoNTK3acPvqvf6ZscUnVhuM5vXFtMRGPWlMeDZTVmM"), toState.getDescription(),sdk);
        }
        BundleConverter.putString(eventObj, StringCipher.decode("wg9nVqN5OnJUA2o3+X8WHQ"), fromState.getName(),sdk);
        BundleConverter.putString(eventObj, StringCipher.decode("FezWqv1HNLDaj5xOxgu5lg"), fromState.getDescription(),sdk);
        BundleConverter.putJsonArray(eventObj, StringCipher.decode("O/1TF3R3Y9LjN9QtN0D7kw"), extras,sdk);


        return eventObj;
    }

    @Override
    public void run()
    {
        // Parameters and body are both built on the thread running this task, before any network
        // work starts.
        final Map<String, String> query = buildParams();
        final JSONObject body = buildEventData();

        // The primary and backup URLs share the same path suffix, each joined to its own endpoint
        // setting through concatChecked.
        final String postUrl = NetworkHelper.concatChecked( sdk.getSetting(SettingKeys.EVENT_ENDPOINT), StringCipher.decode("e3Hn875w1dwToUJBNJpb7w"), sdk );
        final String postFallbackUrl = NetworkHelper.concatChecked( sdk.getSetting(SettingKeys.EVENT_BACKUP_ENDPOINT), StringCipher.decode("e3Hn875w1dwToUJBNJpb7w"), sdk );

        // The cast gives back the builder subtype after the inherited setters, so setEmptyResponse
        // and setTimeoutMillis can still be chained. A fresh empty JSONObject is supplied as the
        // empty response.
        final ImmutableJsonRequest request = ( (ImmutableJsonRequest.Builder) ImmutableJsonRequest.builder( sdk )
                .setUrl( postUrl )
                .setBackupUrl( postFallbackUrl )
                .setQueryParameters( query )
                .setBody( body )
                .setHttpMethod( StringCipher.decode("7M4qARZ63fnqmCx61iGPOA") ) )
                .setEmptyResponse( new JSONObject() )
                .setTimeoutMillis( sdk.getSetting(SettingKeys.EVENT_TIMEOUT_MILLIS) )
                .build();

        final ResponseCallback<JSONObject> requestListener = new ResponseCallback<JSONObject>( request, sdk )
        {
            @Override
            public void onError(final int statusCode)
            {
                // BaseUrl or fallback failed
            }

            @Override
            public void onResponse(final JSONObject response, final int statusCode)
            {
                // The response body is used only to apply privacy configuration; nothing is
                // reported back to a caller.
                NetworkHelper.processPrivacyConfig( response, sdk );
            }
        };
        // The retry count and delay are passed as setting keys, not values, for the callback to
        // look up.
        requestListener.setRetryAttemptsSetting( SettingKeys.RETRY_COUNT );
        requestListener.setRetryDelaySetting( SettingKeys.RETRY_DELAY_MILLIS );

        // Execution is handed to the task manager, so run() returns without waiting for the
        // response.
        sdk.getTaskManager().execute( requestListener );
    }
}
