/*
 * Collects a broad set of device, app, settings and advertising signals into query parameters,
 * then sends them to the URLs that NetworkHelper derives. A response is applied in turn as privacy
 * configuration, user id and variables. The Callback is called from both onError and onResponse,
 * so a caller waiting on it hears back whichever way the request ends. Parameter building repeats
 * the event task's identifier, advertising and settings blocks after the device fields.
 */
package unnamed;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VariablesFetchTask
        extends AdTask
{
    /**
     * Called in both result paths with no null check, so it must be non-null.
     */
    private final Callback callback;

    public VariablesFetchTask(final SdkContext sdk, final Callback callback)
    {
        super(StringCipher.decode("0Czu0ZmJezv+oZ6di02/oz7Umx1pCl1PCTtWTC6zUsQ"), sdk);
        this.callback = callback;
    }

    /**
     * Builds a new HashMap where later puts replace earlier ones with the same key. String fields
     * are URL-encoded, while numeric and boolean fields are converted with String.valueOf and left
     * unencoded.
     */
    private Map<String, String> buildParams()
    {
        final DeviceSignals deviceSignals = sdk.getDeviceSignals();
        final DeviceSignals.DeviceInfo deviceInfo = deviceSignals.getDeviceInfo();
        final DeviceSignals.AppInfo appInfo = deviceSignals.getAppInfo();

        final Map<String, String> params = new HashMap<>();
        params.put( StringCipher.decode("xEZygulkuqYaPjcZnS5LIA"), StringUtils2.urlEncode( deviceInfo.platform ) );
        params.put( StringCipher.decode("19255uX0lBvZGjsbnsi/Tw"), StringUtils2.urlEncode( deviceInfo.model ) );
        // The numeric SDK version is converted, not encoded.
        params.put( StringCipher.decode("xMR2CCOUiSNhQHJ1lh7cyQ"), String.valueOf( deviceInfo.sdkVersion ) );
        params.put( StringCipher.decode("DDB2kD6KJFXwsGQxj6PGZg"), StringUtils2.urlEncode( appInfo.packageName ) );
        params.put( StringCipher.decode("97MgdmhwcW203jguHUj3+g"), StringUtils2.urlEncode( appInfo.installer ) );
        params.put( StringCipher.decode("8lQzk1iIK/k1f+aS93ErIQ"), Long.toString( appInfo.lastUpdateTime ) );
        // The API key is put as stored, without encoding.
        params.put( StringCipher.decode("yLsOrl5IeevFUyl5OeGj1R"), sdk.getSetting(SettingKeys.API_KEY) );
        params.put( StringCipher.decode("RTCHoWJ/rx9UOAe3ra/SrQ"), StringUtils2.urlEncode( deviceInfo.manufacturer ) );
        params.put( StringCipher.decode("vApPGyHuhJGpkkpx9vwhoA"), StringUtils2.urlEncode( deviceInfo.brand ) );
        params.put( StringCipher.decode("9JJqcqRvn+zJmilU2qsoxQ"), StringUtils2.urlEncode( deviceInfo.hardware ) );
        params.put( StringCipher.decode("1cMM104IDlGvPHAtua6wzw"), StringUtils2.urlEncode( deviceInfo.device ) );
        // The library's own VERSION constant, put without encoding.
        params.put( StringCipher.decode("PeTdGLOKuqg47Wxs5y44Rw"), AppLovinSdk.VERSION );
        params.put( StringCipher.decode("vTh6ZENcb0TtDXj0yKpLMA"), StringUtils2.urlEncode( deviceInfo.osVersion ) );
        // connectionType is put raw, not encoded like the other string fields.
        params.put( StringCipher.decode("69FR63m2ErdVlE02aSWv9+2xFEoH7rwz1OAenKDbJtI"), deviceInfo.connectionType );
        params.put( StringCipher.decode("xv/HHo2J4luJbOjl9+blfg"), StringUtils2.urlEncode( appInfo.versionName ) );
        params.put( StringCipher.decode("s/lMOGDLRb1KhCTVPG6vLQ"), StringUtils2.urlEncode( deviceInfo.simCountry ) );
        params.put( StringCipher.decode("0U73TEVT2ZePjaU8KQaXsA"), StringUtils2.urlEncode( deviceInfo.networkOperator ) );
        params.put( StringCipher.decode("ByDwilL0EFKDMpe61JriYA"), String.valueOf( deviceInfo.timezoneOffset ) );
        params.put( StringCipher.decode("f06LPXfPIPqzNiISzU5l4w"), String.valueOf( deviceInfo.hasAdvertisingClient ) );
        // Unlike the other booleans, which use String.valueOf, the rooted flag picks one of two
        // ciphered constants. The emulator flag below does the same.
        params.put( StringCipher.decode("IZQIdAGM7MTc+EFOVCyWjg"), StringCipher.decode( deviceInfo.isRooted ? "NM5KfsDByG+2Ut63RonDFg" : "iIdsbtQwojK4IwwoMDIXHw" ) );
        params.put( StringCipher.decode("dk3s2K1nVfCN19iPsLz0dQ"), String.valueOf( deviceInfo.volume ) );
        params.put( StringCipher.decode("DunUUKiv3IfAd7teiAlU7A"), String.valueOf( deviceInfo.screenBrightness ) );
        params.put( StringCipher.decode("hQKvrdJ+TnbBRZwbqVRoTw"), StringCipher.decode( deviceInfo.isEmulator ? "NM5KfsDByG+2Ut63RonDFg" : "iIdsbtQwojK4IwwoMDIXHw" ) );
        params.put( StringCipher.decode("FmxkHoG0M69gNzrILApkxA"), String.valueOf( deviceInfo.hasGyroscope ) );
        params.put( StringCipher.decode("+0LgplmzcF5Wy3hRytqwjQ"), String.valueOf( deviceInfo.isTablet ) );
        params.put( StringCipher.decode("1XDo3vuAJz0OM6kg0KFt+A"), String.valueOf( deviceInfo.hasTelephony ) );
        params.put( StringCipher.decode("ueeFovlgvFge9w8omOzE6g"), String.valueOf( deviceInfo.hasAudioOutput ) );
        params.put( StringCipher.decode("I97xf2ROfVPOH3s+CYOLMA"), String.valueOf( deviceInfo.powerSaveMode ) );

        // Both custom ids are put as they are, and HashMap accepts null values.
        params.put( StringCipher.decode("EfgXEUStIyXWDu+tTNAreg"), appInfo.customIdOne );
        params.put( StringCipher.decode("0hF/6jBYrFL9UUeCp6WqIQ"), appInfo.customIdTwo );

        // Storage
        params.put( StringCipher.decode("chXkK7OkudhQb4TlYAMjfw"), String.valueOf( deviceInfo.freeStorage ) );
        params.put( StringCipher.decode("grr+eotHKYrwhezzcc37CQ"), String.valueOf( deviceInfo.totalStorage ) );

        // Memory
        params.put( StringCipher.decode("xc4jdmcr482mSH1m+W/WFA"), String.valueOf( deviceInfo.memory.availableMemory ) );
        // deviceInfo.memory is dereferenced with no null check, so it must be present.
        params.put( StringCipher.decode("PjRejWRhvCB9bfVW/g4w4A"), String.valueOf( deviceInfo.memory.totalMemory ) );
        params.put( StringCipher.decode("zOgy+Kv2UqwkYiO+rjbpRg"), String.valueOf( deviceInfo.memory.threshold ) );
        params.put( StringCipher.decode("0HgsbHofOH7vtnCQjpq3cQ"), String.valueOf( deviceInfo.memory.lowMemory ) );

        // Screen Info
        params.put( StringCipher.decode("G4azMHMrMkPG1b609127hQ"), String.valueOf( deviceInfo.density ) );
        // The screen values are sent as plain numeric strings.
        params.put( StringCipher.decode("V2J0qLySnMz9X8SBR8UliA"), String.valueOf( deviceInfo.densityDpi ) );
        params.put( StringCipher.decode("sgxxZi6bEDfJZT6SF31KAA"), String.valueOf( deviceInfo.xdpi ) );
        params.put( StringCipher.decode("WgMfcLrh+10JzQPqZeZrJQ"), String.valueOf( deviceInfo.ydpi ) );
        params.put( StringCipher.decode("IEmCR6WN1XStGahdn19fuQ"), String.valueOf( deviceInfo.screenSizeInches ) );

        params.put( StringCipher.decode("+Eijkldoyc8PT3XlxJWBfA"), Boolean.toString( appInfo.isDebug ) );
        params.put( StringCipher.decode("DWsh1JLOBjnfT87yg3QBTQ"), String.valueOf( deviceInfo.featureFlags ) );

        params.put( StringCipher.decode("QgR5o3qZ4FC39jnY+bztag"), String.valueOf( deviceInfo.fontScale ) );
        params.put( StringCipher.decode("qe2/6sc/rCDoiTz4hZKUTQ"), String.valueOf( deviceInfo.bootTime ) );

        // Same rule as the event task: the user identifier is left out while HIDE_USER_IDENTIFIER
        // is true.
        if ( !sdk.getSetting( SettingKeys.HIDE_USER_IDENTIFIER ) )
        {
            params.put( StringCipher.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getUserIdentifier() );
        }

        // Errors inside addSdkInfo are caught there, so the remaining parameters are still added.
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

        // Network capabilities
        final Boolean hasNfc = deviceInfo.hasNfc;
        // These are nullable Booleans: null means the key is omitted, while false is still sent as
        // "false".
        if ( hasNfc != null )
        {
            params.put( StringCipher.decode("Y9fGf/il4Kf1dnWVdwOBgw"), hasNfc.toString() );
        }

        final Boolean hasBluetooth = deviceInfo.hasBluetooth;
        if ( hasBluetooth != null )
        {
            params.put( StringCipher.decode("6oasPt3y2UlVoEC2/HJDbg"), hasBluetooth.toString() );
        }

        final Boolean hasWifi = deviceInfo.hasWifi;
        if ( hasWifi != null )
        {
            params.put( StringCipher.decode("NlXCCA2fME9BcYp/S4evrQ"), hasWifi.toString() );
        }

        // Battery status
        final DeviceSignals.BatteryInfo batteryInfo = deviceInfo.batteryInfo;
        // Status and percent are sent together, or neither when batteryInfo is null.
        if (batteryInfo != null) {
            params.put(StringCipher.decode("rN//tBnSW846ejwIojZmIQ"), String.valueOf(batteryInfo.status));
            params.put(StringCipher.decode("qcLfGsxaUdBmAbejMFlWyw"), String.valueOf(batteryInfo.batteryPercent));
        }

        // Date/time
        final String formattedTime = deviceInfo.formattedTime;
        // Added only when non-empty, and URL-encoded.
        if ( StringUtils2.isNotEmpty( formattedTime ) )
        {
            params.put( StringCipher.decode("l7D4M9QRm1vzNsv19WYJtA"), StringUtils2.urlEncode( formattedTime ) );
        }

        // Audio outputs (headphones, etc)
        final String audioOutputs = deviceInfo.audioOutputs;
        // TextUtils.isEmpty treats both null and "" as empty, so either skips the key.
        if ( !TextUtils.isEmpty( audioOutputs ) )
        {
            params.put( StringCipher.decode("LozxU0RqbtwA4Rt9J73Hsg"), StringUtils2.urlEncode( audioOutputs ) );
        }

        // Location
        if ( deviceInfo.latitude != 0 )
        {
            // Reached only for a nonzero latitude, so a value of zero is never sent.
            params.put( StringCipher.decode("mZ38Idlk02vlWIhrvd+dZA"), String.valueOf( deviceInfo.latitude ) );
        }

        // The same rule applies here: a longitude of zero is left out.
        if ( deviceInfo.longitude != 0 )
        {
            // Sent as the plain String.valueOf form of the number.
            params.put( StringCipher.decode("iTOW5iBQ5wQBEBwch7VKgA"), String.valueOf( deviceInfo.longitude ) );
        }

        // The same encoded settings block as in the event task, put last so it replaces any
        // earlier key with the same name.
        params.put( StringCipher.decode("aQG5N6IZO8fxvgRIFPyE8A"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_APP_ID)));
        params.put( StringCipher.decode("X4n2mwsDCed5FRrWzzalcA"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_VERSION)));
        params.put( StringCipher.decode("rectWbwqmXz6n6cXQJSdQQ"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_ADAPTER_VERSION)));
        params.put( StringCipher.decode("XV5JdOAJUN4T84V8IIv1G/ChYmEW0SbxCf1DEZIW6Jo"), StringUtils2.urlEncode( sdk.getSetting(SettingKeys.ADMOB_EXTRAS)));
        final String adMobAdapterVersions =  sdk.getPersisted(ConsentKey.ADMOB_ADAPTER_VERSIONS);
        AdUtils.putIfPresent(StringCipher.decode("+MMu3bQQIdWPEozZb9hAng"), StringUtils2.urlEncode(adMobAdapterVersions),params);

        return params;
    }

    /**
     * Same as the event task's copy: Throwable is caught and logged, the id is sent only when
     * non-empty, and the tracking flag is sent whenever adInfo was read.
     */
    private void addSdkInfo(final Map<String, String> params)
    {
        try
        {
            final DeviceSignals.AdvertisingInfo adInfo = sdk.getDeviceSignals().getAdvertisingInfo();

            final String advertisingId = adInfo.advertisingId;
            if ( StringUtils2.isNotEmpty( advertisingId ) )
            {
                params.put( StringCipher.decode("Af0461a44ocOgD9++RPJ8w"), advertisingId );
            }

            final boolean limitAdTracking = adInfo.limitAdTracking;
            params.put( StringCipher.decode("qc0PYjSypRsroRucUgft1w"), Boolean.toString( limitAdTracking ) );
        }
        catch (Throwable th)
        {
            logException( StringCipher.decode("VW08ogFk4hufELpOQQXbxeMpvqWvHmqhK2cKRzdcszMnRUjYHtBjxUUreVxcwTxu"), th );
        }
    }

    @Override
    public void run()
    {
        // Parameters are built on the task thread before the request is assembled.
        final Map<String, String> params = buildParams();
        // Only query parameters are sent, with no body; the URLs come from the two NetworkHelper
        // getters, and the timeout comes from its own setting.
        final ImmutableJsonRequest request = ( (ImmutableJsonRequest.Builder) ImmutableJsonRequest.builder( sdk )
                .setUrl( NetworkHelper.getAppendedKeyQ( sdk ) )
                .setBackupUrl( NetworkHelper.getAppendedKeyR( sdk ) )
                .setQueryParameters( params )
                .setHttpMethod( StringCipher.decode("tyRZJXRoCK54FEyzYrnK9Q") ) )
                .setEmptyResponse( new JSONObject() )
                .setTimeoutMillis( sdk.getSetting(SettingKeys.VARIABLES_TIMEOUT_MILLIS) )
                .build();

        // Both overrides end in callback.onComplete(), so completion is signalled once per call
        // into either path.
        final ResponseCallback<JSONObject> requestListener = new ResponseCallback<JSONObject>( request, sdk )
        {
            @Override
            public void onError(final int statusCode)
            {
                // The HTTP status code is included in the failure message.
                logFailure( "Unable to fetch variables: server returned " + statusCode );
                Logger3.i( StringCipher.decode("HPzacWjV+mky7hyZK9KCl1ttfBXdlj1MLMb6cBwh+oc"), StringCipher.decode("La/VhJcgH6O/VPlpV4GXFruBMXaDWqNUlftOV1bHYkU") );

                // Send back callback even if we fail
                callback.onComplete();
            }

            @Override
            public void onResponse(final JSONObject response, final int statusCode)
            {
                // Privacy, user id and variables are applied in this order before onComplete, so
                // the callback runs after all three have been processed.
                NetworkHelper.processPrivacyConfig( response, sdk );
                NetworkHelper.processUserId( response, sdk );
                NetworkHelper.updateVariables2( response, sdk );

                callback.onComplete();
            }
        };

        // Retry count and delay are given as setting keys for the callback to look up.
        requestListener.setRetryAttemptsSetting( SettingKeys.RETRY_COUNT );
        requestListener.setRetryDelaySetting( SettingKeys.RETRY_DELAY_MILLIS );

        // Handed to the task manager, so run() does not block on the network.
        sdk.getTaskManager().execute( requestListener );
    }


    /**
     * Handle a fetch completion.
     */
    public interface Callback
    {
        /**
         * Carries no result or status, so a caller cannot tell success from failure through it.
         */
        void onComplete();
    }
}
