/*
 * Builds and sends one mediated-ad fetch request for a single ad unit and format, then passes a
 * successful response on to a follow-up task. run() logs, updates fetch counters, and assembles a
 * JSON body through buildRequest, which fills the ad unit, device, app, class name and optional
 * stats sections. It then adds headers and optional query parameters and submits a
 * ResponseCallback to the SDK task manager. On a 200 response, processResponse applies the
 * server's privacy, user, variable and endpoint updates and submits a MediatedAd built from that
 * response. Any other code, or a transport error, goes to handleErrorResponse, which reports it
 * and notifies the listener. The stats manager is shared state: run() starts the fetch window,
 * resetStaleFetchTimer rolls it over, and handleErrorResponse counts -800 failures.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance fetches for exactly one ad unit id and format, which are fixed at construction.
 */
public class TaskFetchMediatedAd extends AdTask {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * May be null. When set, its bundle goes into the ad unit section if SEND_EXTRA_PARAMETERS is
     * on, and into a 200 response before that response is processed.
     */
    private final ExtraParameters signalProvider;
    private final MaxAdListener adListener;
    /**
     * Optional; sent as is under its own top-level key only when non-null.
     */
    private final JSONArray extraParameters;
    /**
     * Used to measure the screen size for the device section, then handed on to the MediatedAd.
     */
    private final Activity activity;

    public TaskFetchMediatedAd(String adUnitId, MaxAdFormat adFormat, ExtraParameters signalProvider, JSONArray extraParameters, Activity activity, SdkContext sdk, MaxAdListener adListener) {
        super("TaskFetchMediatedAd " + adUnitId, sdk);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.signalProvider = signalProvider;
        this.extraParameters = extraParameters;
        this.activity = activity;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        log("Fetching next ad for ad unit id: " + this.adUnitId + " and format: " + this.adFormat);

        // This only logs a warning; the fetch goes ahead on the main thread as well.
        if (sdk.getSetting(ConfigKey.WARN_ON_MAIN_THREAD_FETCH).booleanValue() && AdUtils.isMainThread()) {
            log(StringDecoder.decode("VSIfKRFmr/ujLYWTCZ+HHbvh90GDm1R4fPakqiEJ0CQ"));
        }

        StatsManager statsManager = sdk.getStatsManager();
        // Counted on every run before any request is built, so fetches that later fail or throw
        // are included.
        statsManager.increment(StatsKey.AD_FETCH_COUNT);
        // A window start of 0 means no window has begun, so the first fetch stamps the current
        // time; resetStaleFetchTimer measures the window's age from this value.
        if (statsManager.get(StatsKey.FETCH_WINDOW_START) == 0) {
            statsManager.set(StatsKey.FETCH_WINDOW_START, System.currentTimeMillis());
        }

        try {
            // The body is built first, so a JSONException, or a RuntimeException from
            // addClassNames, aborts the fetch in the catch below before anything is sent.
            JSONObject requestBody = this.buildRequest();

            Map<String, String> headers = new HashMap<>();
            // A fresh random UUID per fetch, so each request carries a distinct value under this
            // header.
            headers.put(StringDecoder.decode("dRPRaAJYG1L9f1BGN57vKw"), UUID.randomUUID().toString());

            // The header carries the same flag as the body's device object: it is added only when
            // the device info knows the flag, and sent as "true" or "false". An unknown flag means
            // no header, not "false".
            DeviceSignals.DeviceInfo deviceInfo = sdk.getDeviceSignals().getDeviceInfo();
            if (deviceInfo.hasNfc != null) {
                String value = deviceInfo.hasNfc.toString();
                headers.put(StringDecoder.decode("Y9fGf/il4Kf1dnWVdwOBgw"), value);
            }

            if (deviceInfo.hasBluetooth != null) {
                String value = deviceInfo.hasBluetooth.toString();
                headers.put(StringDecoder.decode("6oasPt3y2UlVoEC2/HJDbg"), value);
            }

            if (deviceInfo.hasWifi != null) {
                String value = deviceInfo.hasWifi.toString();
                headers.put(StringDecoder.decode("NlXCCA2fME9BcYp/S4evrQ"), value);
            }

            // The setting is inverted: the SDK key header is sent unless OMIT_SDK_KEY_HEADER is
            // true.
            if (!sdk.getSetting(ConfigKey.OMIT_SDK_KEY_HEADER).booleanValue()) {
                headers.put(StringDecoder.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getSdkKey());
            }

            // Raw Map that is null when the setting is off; that null goes straight into
            // setQueryParameters.
            Map tempQueryParams = sdk.getSetting(ConfigKey.INCLUDE_QUERY_PARAMETERS).booleanValue() ? TargetingUtils.getQueryParameters(sdk.getSetting(ConfigKey.QUERY_PARAMETERS_WINDOW_MILLIS)) : null;

            // Runs after buildRequest, so the counters already written to the body describe the
            // window as it stood before any reset made here.
            this.resetStaleFetchTimer(statsManager);

            AdRequest requestBuilder = AdRequest.builder(sdk);
            requestBuilder.setHttpMethod(StringDecoder.decode("7M4qARZ63fnqmCx61iGPOA"));
            requestBuilder.setQueryParameters(tempQueryParams);
            // Primary and backup URLs are read again on each fetch, so endpoints updated by an
            // earlier response's processResponse take effect here.
            requestBuilder.setUrl(this.getAdUrl());
            requestBuilder.setBackupUrl(this.getBackupAdUrl());
            requestBuilder.setHeaders(headers);
            requestBuilder.setBody(requestBody);
            requestBuilder.setEmptyResponse(new JSONObject());
            // The primary timeout, retry count and retry delay come from settings; the backup
            // retry behaviour is set on the callback below.
            requestBuilder.setTimeoutMillis(sdk.getSetting(CoreConfigKey.FETCH_TIMEOUT_MILLIS));
            requestBuilder.setRetryAttempts(sdk.getSetting(ConfigKey.FETCH_RETRY_ATTEMPTS));
            requestBuilder.setRetryDelayMillis(sdk.getSetting(CoreConfigKey.FETCH_RETRY_DELAY_MILLIS));
            requestBuilder.setEncodingEnabled(true);
            AdRequest adRequest = requestBuilder.build();

            // The anonymous callback routes the network outcome back into this task's handlers,
            // using the captured signalProvider and sdk.
            ResponseCallback<JSONObject> responseCallback = new ResponseCallback<JSONObject>(adRequest, sdk) {
                @Override
                public void onError(int code) {
                    handleErrorResponse(code);
                }

                @Override
                public void onResponse(JSONObject response, int code) {
                    // Only 200 counts as success; any other code, including other 2xx codes such
                    // as 204, goes to handleErrorResponse.
                    if (code == 200) {
                        if (signalProvider != null) {
                            // The same signal bundle is written into the response under two
                            // different keys, so the MediatedAd receives it with the rest of the
                            // response.
                            BundleConverter.putObject(response, StringDecoder.decode("oim2G/pgKF0u+1fKIeVhcpkjhJ5lHELDaF3p9UTC+tQ"), signalProvider.getBundle(), sdk);
                            BundleConverter.putObject(response, StringDecoder.decode("pa7EQ94pblRPmbi4y3sMyS7a56lfaXUlWR6zBu5KVPs"), signalProvider.getBundle(), sdk);
                        }
                        processResponse(response);
                        return;
                    }
                    handleErrorResponse(code);
                }
            };

            // The backup retry count and delay are given as setting keys, unlike the builder,
            // which receives the resolved values.
            responseCallback.setRetryAttemptsSetting(CoreConfigKey.BACKUP_RETRY_ATTEMPTS);
            responseCallback.setRetryDelaySetting(CoreConfigKey.BACKUP_RETRY_DELAY_MILLIS);
            // run() ends after this submit; the outcome is handled only in onResponse or onError.
            sdk.getTaskManager().submit(responseCallback);
        } catch (Throwable t) {
            // The rethrown RuntimeException carries only the throwable's text in its message, and
            // notifyLoadFailed is not called on this path.
            this.logError("Unable to fetch ad " + this.adUnitId, t);
            throw new RuntimeException("Unable to fetch ad: " + t);
        }
    }

    /**
     * Resolves the primary fetch endpoint through EndpointConfig on each call.
     */
    private String getAdUrl() {
        return EndpointConfig.getEndpoint(sdk);
    }

    private String getBackupAdUrl() {
        return EndpointConfig.getBackupEndpoint(sdk);
    }

    /**
     * Sections are added in a fixed order. A JSONException from any helper propagates to run(),
     * while addClassNames wraps its own failures in a RuntimeException.
     */
    private JSONObject buildRequest() throws JSONException {
        JSONObject requestBody = new JSONObject();
        this.addAdUnitInfo(requestBody);
        this.addDeviceInfo(requestBody);
        this.addExtraParameters(requestBody);
        this.addClassNames(requestBody);

        // Segment and custom fields are always present, passed through StringUtils2.encode.
        requestBody.put(StringDecoder.decode("aQG5N6IZO8fxvgRIFPyE8A"), StringUtils2.encode(sdk.getSetting(ConfigKey.SEGMENT_ID)));
        requestBody.put(StringDecoder.decode("X4n2mwsDCed5FRrWzzalcA"), StringUtils2.encode(sdk.getSetting(ConfigKey.SEGMENT_NAME)));
        requestBody.put(StringDecoder.decode("rectWbwqmXz6n6cXQJSdQQ"), StringUtils2.encode(sdk.getSetting(ConfigKey.CUSTOM_DATA)));
        requestBody.put(StringDecoder.decode("XV5JdOAJUN4T84V8IIv1G/ChYmEW0SbxCf1DEZIW6Jo"), StringUtils2.encode(sdk.getSetting(ConfigKey.CUSTOM_TAGS)));

        // The consent string comes from stored settings and is added only when
        // StringUtils2.isValidString accepts it; a rejected value leaves the key out entirely.
        String consentString = sdk.getStoredSetting(SettingKeys.CONSENT_STRING);
        if (StringUtils2.isValidString(consentString)) {
            requestBody.put(StringDecoder.decode("+MMu3bQQIdWPEozZb9hAng"), StringUtils2.encode(consentString));
        }

        // The counters are read before resetStaleFetchTimer runs, so a window that has just
        // expired still reports its old fetch count on this request.
        if (sdk.getSetting(ConfigKey.INCLUDE_STATS_COUNTERS)) {
            this.addStatusCounters(requestBody);
        }

        // With org.json, put with a null value removes the key, so null session data means the key
        // is absent.
        requestBody.put(StringDecoder.decode("NfDWkuywKBNXyH0/VtjXzlr1aHfblhelCvxORPsg2no"), sdk.getSessionData());
        return requestBody;
    }

    /**
     * Adds the caller's extra parameters array only when it is non-null.
     */
    private void addExtraParameters(JSONObject request) throws JSONException {
        if (extraParameters != null) {
            request.put(StringDecoder.decode("qT5sO9nG1HAuAcoQxhAtcw"), extraParameters);
        }
    }

    /**
     * The ad unit section always holds the id and format label, plus the signal bundle and the
     * per-unit count when their settings allow.
     */
    private void addAdUnitInfo(JSONObject request) throws JSONException {
        JSONObject data = new JSONObject();
        data.put(StringDecoder.decode("CjUgLtFhp+8fNKCjdsUFXQ"), adUnitId);
        data.put(StringDecoder.decode("B0UO2sxpb7IEbmRcYlYZWw"), AdapterRegistry.getFormatLabel(adFormat));

        if (signalProvider != null && sdk.getSetting(CoreConfigKey.SEND_EXTRA_PARAMETERS)) {
            // The bundle is converted to a Map and then to a JSONObject, so it is sent as a nested
            // object rather than as a string.
            JSONObject jsonExtraParameters = BundleConverter.toJsonObject(BundleConverter.toMap(signalProvider.getBundle()));
            data.put(StringDecoder.decode("RiWGfphvQNerRDiYqD1t7e2xFEoH7rwz1OAenKDbJtI"), jsonExtraParameters);
        }
        if (sdk.getSetting(ConfigKey.SEND_AD_UNIT_COUNT)) {
            Integer num = sdk.getAdUnitCounter().getCount(adUnitId);
            // The count is sent as a string; String.valueOf on a null Integer gives "null" rather
            // than leaving the key out.
            data.put(StringDecoder.decode("2ea7UcaFARYQwaDORT+KSQ"), String.valueOf(num));
        }

        request.put(StringDecoder.decode("5EMQHwc/TDx93UgDmzyFTg"), data);
    }

    /**
     * Fills the device object (with consent info inside it), the app object, and, when the
     * response tracker has one, a last-response object.
     */
    private void addDeviceInfo(JSONObject request) throws JSONException {
        DeviceSignals deviceSignals = sdk.getDeviceSignals();
        DeviceSignals.DeviceInfo deviceInfo = deviceSignals.getDeviceInfo();

        JSONObject deviceRequest = new JSONObject();
        // Plain fields are put as is; with org.json, a null field drops its key instead of writing
        // null.
        deviceRequest.put(StringDecoder.decode("RTCHoWJ/rx9UOAe3ra/SrQ"), deviceInfo.manufacturer);
        deviceRequest.put(StringDecoder.decode("vApPGyHuhJGpkkpx9vwhoA"), deviceInfo.brand);
        deviceRequest.put(StringDecoder.decode("9JJqcqRvn+zJmilU2qsoxQ"), deviceInfo.hardware);
        deviceRequest.put(StringDecoder.decode("xMR2CCOUiSNhQHJ1lh7cyQ"), deviceInfo.sdkVersion);
        deviceRequest.put(StringDecoder.decode("0U73TEVT2ZePjaU8KQaXsA"), deviceInfo.networkOperator);
        deviceRequest.put(StringDecoder.decode("s/lMOGDLRb1KhCTVPG6vLQ"), deviceInfo.simCountry);
        deviceRequest.put(StringDecoder.decode("hQnTUZZQbWuvjHAVly46Ow"), deviceInfo.locale);
        deviceRequest.put(StringDecoder.decode("19255uX0lBvZGjsbnsi/Tw"), deviceInfo.model);
        deviceRequest.put(StringDecoder.decode("vTh6ZENcb0TtDXj0yKpLMA"), deviceInfo.osVersion);
        deviceRequest.put(StringDecoder.decode("xEZygulkuqYaPjcZnS5LIA"), deviceInfo.platform);
        deviceRequest.put(StringDecoder.decode("1cMM104IDlGvPHAtua6wzw"), deviceInfo.device);
        deviceRequest.put(StringDecoder.decode("69FR63m2ErdVlE02aSWv9+2xFEoH7rwz1OAenKDbJtI"), deviceInfo.connectionType);

        // Boolean device flags below go through StringUtils2.toBooleanString, while
        // memory.isLowMemory is put as is.
        deviceRequest.put(StringDecoder.decode("ByDwilL0EFKDMpe61JriYA"), deviceInfo.timezoneOffset);
        deviceRequest.put(StringDecoder.decode("f06LPXfPIPqzNiISzU5l4w"), StringUtils2.toBooleanString(deviceInfo.hasAdvertisingClient));
        deviceRequest.put(StringDecoder.decode("10q0HeiLtX9JwdHbs2K3eQ"), deviceInfo.appVersionCode);
        deviceRequest.put(StringDecoder.decode("G4azMHMrMkPG1b609127hQ"), deviceInfo.density);
        deviceRequest.put(StringDecoder.decode("V2J0qLySnMz9X8SBR8UliA"), deviceInfo.densityDpi);
        deviceRequest.put(StringDecoder.decode("sgxxZi6bEDfJZT6SF31KAA"), deviceInfo.xdpi);
        deviceRequest.put(StringDecoder.decode("WgMfcLrh+10JzQPqZeZrJQ"), deviceInfo.ydpi);
        deviceRequest.put(StringDecoder.decode("IEmCR6WN1XStGahdn19fuQ"), deviceInfo.screenSizeInches);
        deviceRequest.put(StringDecoder.decode("hQKvrdJ+TnbBRZwbqVRoTw"), StringUtils2.toBooleanString(deviceInfo.isEmulator));
        deviceRequest.put(StringDecoder.decode("FmxkHoG0M69gNzrILApkxA"), StringUtils2.toBooleanString(deviceInfo.hasGyroscope));
        deviceRequest.put(StringDecoder.decode("+0LgplmzcF5Wy3hRytqwjQ"), StringUtils2.toBooleanString(deviceInfo.isTablet));
        deviceRequest.put(StringDecoder.decode("1XDo3vuAJz0OM6kg0KFt+A"), StringUtils2.toBooleanString(deviceInfo.hasTelephony));
        deviceRequest.put(StringDecoder.decode("ueeFovlgvFge9w8omOzE6g"), StringUtils2.toBooleanString(deviceInfo.hasAudioOutput));
        deviceRequest.put(StringDecoder.decode("I97xf2ROfVPOH3s+CYOLMA"), deviceInfo.powerSaveMode);
        deviceRequest.put(StringDecoder.decode("chXkK7OkudhQb4TlYAMjfw"), deviceInfo.freeStorage);
        deviceRequest.put(StringDecoder.decode("grr+eotHKYrwhezzcc37CQ"), deviceInfo.totalStorage);

        // The memory fields are read through deviceInfo.memory with no null check, unlike
        // batteryInfo below, so that object must be present or the fetch fails in run's catch.
        deviceRequest.put(StringDecoder.decode("xc4jdmcr482mSH1m+W/WFA"), deviceInfo.memory.availableMemory);
        deviceRequest.put(StringDecoder.decode("PjRejWRhvCB9bfVW/g4w4A"), deviceInfo.memory.totalMemory);
        deviceRequest.put(StringDecoder.decode("zOgy+Kv2UqwkYiO+rjbpRg"), deviceInfo.memory.threshold);
        deviceRequest.put(StringDecoder.decode("0HgsbHofOH7vtnCQjpq3cQ"), deviceInfo.memory.lowMemory);
        deviceRequest.put(StringDecoder.decode("IZQIdAGM7MTc+EFOVCyWjg"), StringUtils2.toBooleanString(deviceInfo.isRooted));
        deviceRequest.put(StringDecoder.decode("dk3s2K1nVfCN19iPsLz0dQ"), deviceInfo.volume);
        deviceRequest.put(StringDecoder.decode("DunUUKiv3IfAd7teiAlU7A"), deviceInfo.screenBrightness);
        // The network type is read from NetworkHelper at request time instead of being taken from
        // the device info snapshot.
        deviceRequest.put(StringDecoder.decode("OsCUmlkB6/8Q1xyv80Mttw"), NetworkHelper.getNetworkType(sdk));
        deviceRequest.put(StringDecoder.decode("DWsh1JLOBjnfT87yg3QBTQ"), deviceInfo.featureFlags);
        deviceRequest.put(StringDecoder.decode("QgR5o3qZ4FC39jnY+bztag"), deviceInfo.fontScale);

        // Optional strings such as the formatted time and audio outputs are added only when
        // isValidString accepts them.
        if (StringUtils2.isValidString(deviceInfo.formattedTime)) {
            deviceRequest.put(StringDecoder.decode("l7D4M9QRm1vzNsv19WYJtA"), deviceInfo.formattedTime);
        }

        if (StringUtils2.isValidString(deviceInfo.audioOutputs)) {
            deviceRequest.put(StringDecoder.decode("LozxU0RqbtwA4Rt9J73Hsg"), deviceInfo.audioOutputs);
        }

        // Boot time is always sent, as a decimal string.
        deviceRequest.put(StringDecoder.decode("qe2/6sc/rCDoiTz4hZKUTQ"), String.valueOf(deviceInfo.bootTime));

        DeviceSignals.BatteryInfo batteryInfo = deviceInfo.batteryInfo;
        // Battery status and percent are both skipped when battery info is null.
        if (batteryInfo != null) {
            deviceRequest.put(StringDecoder.decode("rN//tBnSW846ejwIojZmIQ"), batteryInfo.status);
            deviceRequest.put(StringDecoder.decode("qcLfGsxaUdBmAbejMFlWyw"), batteryInfo.batteryPercent);
        }

        if (deviceInfo.hasNfc != null) {
            deviceRequest.put(StringDecoder.decode("Y9fGf/il4Kf1dnWVdwOBgw"), deviceInfo.hasNfc.toString());
        }

        if (deviceInfo.hasBluetooth != null) {
            deviceRequest.put(StringDecoder.decode("6oasPt3y2UlVoEC2/HJDbg"), deviceInfo.hasBluetooth.toString());
        }

        if (deviceInfo.hasWifi != null) {
            deviceRequest.put(StringDecoder.decode("NlXCCA2fME9BcYp/S4evrQ"), deviceInfo.hasWifi.toString());
        }

        // Screen size comes from the activity and is sent as decimal strings; a 1080x2340 screen
        // gives "1080" and "2340".
        Point screenSize = ScreenUtils.getScreenSize(this.activity);
        deviceRequest.put(StringDecoder.decode("fevyJ60JKdzbE7NS2LZlgQ"), Integer.toString(screenSize.x));
        deviceRequest.put(StringDecoder.decode("bQEfO+6L459JeP4Z88/r2g"), Integer.toString(screenSize.y));

        // A coordinate of exactly 0 is treated as unset and left out. Each axis is checked on its
        // own, so a latitude of 0 with a longitude of 12.5 sends only the longitude.
        if (deviceInfo.latitude != 0) {
            deviceRequest.put(StringDecoder.decode("mZ38Idlk02vlWIhrvd+dZA"), deviceInfo.latitude);
        }
        if (deviceInfo.longitude != 0) {
            deviceRequest.put(StringDecoder.decode("iTOW5iBQ5wQBEBwch7VKgA"), deviceInfo.longitude);
        }

        // Consent fields are placed in the device object, not in the top-level body.
        this.addConsentInfo(deviceRequest);
        request.put(StringDecoder.decode("eOfzHnCHGOy2bkQg+AWnNQ"), deviceRequest);

        DeviceSignals.AppInfo appInfo = deviceSignals.getAppInfo();

        JSONObject appInfoData = new JSONObject();
        appInfoData.put(StringDecoder.decode("DDB2kD6KJFXwsGQxj6PGZg"), appInfo.packageName);
        appInfoData.put(StringDecoder.decode("97MgdmhwcW203jguHUj3+g"), appInfo.installer);
        appInfoData.put(StringDecoder.decode("NqbFjr6u575GQznaQrECWg"), appInfo.appName);
        appInfoData.put(StringDecoder.decode("xv/HHo2J4luJbOjl9+blfg"), appInfo.versionName);
        appInfoData.put(StringDecoder.decode("jtF5FIWm0Ky3p2xirs4YLA"), appInfo.lastUpdateTime);
        appInfoData.put(StringDecoder.decode("EfgXEUStIyXWDu+tTNAreg"), appInfo.customIdOne);
        appInfoData.put(StringDecoder.decode("0hF/6jBYrFL9UUeCp6WqIQ"), appInfo.customIdTwo);
        appInfoData.put(StringDecoder.decode("yLlNry3LkuxURmz7YuNm5Q"), sdk.getSetting(ConfigKey.INSTALL_SOURCE));
        // The SDK's VERSION constant and a fixed integer are sent with the app info.
        appInfoData.put(StringDecoder.decode("PeTdGLOKuqg47Wxs5y44Rw"), AppLovinSdk.VERSION);
        appInfoData.put(StringDecoder.decode("WRcZLSi1+7SAM+nu+287Pg"), 131);
        // Both flags are sent as "true" or "false" strings. The second is the negation of isMuted,
        // so a muted SDK sends "false".
        appInfoData.put(StringDecoder.decode("+SfeaQsCR4bqzhL0HBQzAQ"), String.valueOf(sdk.isTestModeEnabled()));
        appInfoData.put(StringDecoder.decode("ah4JqAbvEsBgjxdlDXqwz+2xFEoH7rwz1OAenKDbJtI"), String.valueOf(!sdk.isMuted()));
        // isTestDevice is put as is, while isDebug is converted with Boolean.toString.
        appInfoData.put(StringDecoder.decode("gmbdSKkJredaMs2mlQQ7tg"), appInfo.isTestDevice);
        appInfoData.put(StringDecoder.decode("+Eijkldoyc8PT3XlxJWBfA"), Boolean.toString(appInfo.isDebug));

        String mediationProviderStr = sdk.getMediationProvider();
        // The mediation provider is sent only when the setting is on and the string is valid.
        if (sdk.getSetting(ConfigKey.SEND_MEDIATION_PROVIDER) && StringUtils2.isValidString(mediationProviderStr)) {
            appInfoData.put(StringDecoder.decode("z2lL3T/4GzJ2TaOfr/WfGg"), mediationProviderStr);
        }

        // User segment and targeting data are gated only by their settings, with no validity check
        // on the values.
        if (sdk.getSetting(ConfigKey.SEND_USER_SEGMENT)) {
            appInfoData.put(StringDecoder.decode("sIe8oAmGubYwJVemHleXMGbh8hUQc7xHiFi5qP6HoY8"), sdk.getUserSegment());
        }

        if (sdk.getSetting(ConfigKey.SEND_TARGETING_DATA)) {
            appInfoData.put(StringDecoder.decode("10AGK7Z1OFkGm/ZwUlDGI83OpuCjeB+j+ODKY+x392E"), sdk.getTargetingData());
        }

        String serverPluginVersionStr = sdk.getSetting(ConfigKey.SERVER_PLUGIN_VERSION);

        // The server plugin version is added only when it is a valid string.
        if (StringUtils2.isValidString(serverPluginVersionStr)) {
            appInfoData.put(StringDecoder.decode("mGYlUYJ8ac7d5pMAZLuuuA"), serverPluginVersionStr);
        }
        request.put(StringDecoder.decode("WYGHl5j9Rpah5TUa1wO9Pg"), appInfoData);

        // Adds a summary of the tracker's last response only when one exists; timestamp, duration
        // and size are sent as strings, and the URL as is.
        PostbackRequester.ResponseInfo lastResponse = sdk.getResponseTracker().getLastResponseInfo();
        if (lastResponse != null) {
            JSONObject lastResponseData = new JSONObject();
            lastResponseData.put(StringDecoder.decode("EXENLP8X62scOUDBg+1uww"), String.valueOf(lastResponse.getTimestamp()));
            lastResponseData.put(StringDecoder.decode("085o8JoqbWJEZJP1X9MkIQ"), lastResponse.getUrl());
            lastResponseData.put(StringDecoder.decode("LL7U//Zmm3nIBjF7Ts/VeQ"), String.valueOf(lastResponse.getDuration()));
            lastResponseData.put(StringDecoder.decode("tDRCtGe9lqJFXFwZoGGWkA"), String.valueOf(lastResponse.getSize()));
            request.put(StringDecoder.decode("u1gJbQK/bZ0R2qmw/xag9Q"), lastResponseData);
        }
    }

    /**
     * Writes the advertising id only when it is valid, and always writes the limit-ad-tracking
     * flag.
     */
    private void addConsentInfo(JSONObject request) throws JSONException {
        DeviceSignals.AdvertisingInfo advertisingInfo = sdk.getDeviceSignals().getAdvertisingInfo();
        String idfa = advertisingInfo.advertisingId;
        if (StringUtils2.isValidString(idfa)) {
            request.put(StringDecoder.decode("Af0461a44ocOgD9++RPJ8w"), idfa);
        }
        boolean doNotSell = advertisingInfo.limitAdTracking;
        // Unlike the device flags, this boolean is put as a JSON boolean, not as a string.
        request.put(StringDecoder.decode("qc0PYjSypRsroRucUgft1w"), doNotSell);
    }

    /**
     * Each counter is sent as a decimal string; a counter at 0 is sent as "0" rather than left
     * out.
     */
    private void addStatusCounters(JSONObject request) throws JSONException {
        StatsManager statsManager = sdk.getStatsManager();

        request.put(StringDecoder.decode("vyKyv8VBFJbzFJVzp1q9fg"), String.valueOf(statsManager.get(StatsKey.IMPRESSION_COUNT)));
        request.put(StringDecoder.decode("bjgwiy9fro8LAN6LtZMIFQ"), String.valueOf(statsManager.get(StatsKey.WINDOW_FETCH_COUNT)));
        request.put(StringDecoder.decode("MvxgK5j8uhnUdKYzn0BtPA"), String.valueOf(statsManager.get(StatsKey.CLICK_COUNT)));
        request.put(StringDecoder.decode("gbuf4ooyJq91kQpwS/Af3g"), String.valueOf(statsManager.get(StatsKey.FETCH_FAILURE_COUNT)));
        request.put(StringDecoder.decode("aK5NJtDDhOuleajCoKB3aA"), String.valueOf(statsManager.get(StatsKey.REWARD_COUNT)));
        request.put(StringDecoder.decode("kkb3+ioqwqIBISFgjMsC9w"), String.valueOf(statsManager.get(StatsKey.DISPLAY_ERROR_COUNT)));
    }

    /**
     * Adds the loaded and missing class names, the adapter init log, the initialized adapter names
     * and the adapter results. Any exception, including a JSONException, becomes a
     * RuntimeException, so one bad entry aborts the whole fetch.
     */
    private void addClassNames(JSONObject request) {
        try {
            JSONObject classNames = new JSONObject();
            classNames.put(StringDecoder.decode("8D0KFsUYmLsTWUOKH07RBw"), new JSONArray(sdk.getClassNameRegistry().getLoadedClassNames()));
            classNames.put(StringDecoder.decode("RyE4R9vv+rk1SD0fnkT04g"), new JSONArray(sdk.getClassNameRegistry().getMissingClassNames()));

            request.put(StringDecoder.decode("vUIwWY6ljHrQyJUErdzOfw"), classNames);
            request.put(StringDecoder.decode("UNGTkATv3VqrzfR0iIWF8GLXcee2onBoKA9H7Bi5fuI"), sdk.getAdapterTracker().getInitLog());
            request.put(StringDecoder.decode("UNGTkATv3VqrzfR0iIWF8PMW19aGZb/d6CnQjzliucc"), new JSONArray(sdk.getAdapterTracker().getInitializedNames()));

            request.put(StringDecoder.decode("h/zMWKIoS93Xi2ZApGvcTlwaIf+T837onpDrgUUKAYs"), AdapterRegistry.getAdapterResults(sdk).getAdapters());
        } catch (Exception exception) {
            this.logError(StringDecoder.decode("VW08ogFk4hufELpOQQXbxQSl0N/y5hUDfKhOcQdnA3KqWJL/Z3B3ws/gnFkSEJW7"), exception);
            throw new RuntimeException("Failed to populate classnames: " + exception);
        }
    }

    /**
     * Starts a new stats window when the current one is older than STATS_RESET_INTERVAL_MINUTES.
     * With 60 minutes, a start 61 minutes ago gives 3,660,000 ms, which exceeds 3,600,000 ms, so
     * the start moves to now and WINDOW_FETCH_COUNT is cleared; at exactly 60 minutes nothing
     * changes because the test is strict.
     */
    private void resetStaleFetchTimer(StatsManager statsManager) {
        long currentFetchStartTime = statsManager.get(StatsKey.FETCH_WINDOW_START);
        long currentTime = System.currentTimeMillis();

        if (currentTime - currentFetchStartTime > TimeUnit.MINUTES.toMillis(sdk.getSetting(ConfigKey.STATS_RESET_INTERVAL_MINUTES))) {
            statsManager.set(StatsKey.FETCH_WINDOW_START, currentTime);
            statsManager.reset(StatsKey.WINDOW_FETCH_COUNT);
        }
    }

    /**
     * Applies the server-driven privacy, user id, variable and endpoint updates from this response
     * before the MediatedAd is created and submitted.
     */
    private void processResponse(JSONObject response) {
        try {
            NetworkHelper.processPrivacyConfig(response, sdk);
            NetworkHelper.processUserId(response, sdk);
            NetworkHelper.updateVariables2(response, sdk);

            EndpointConfig.processEndpoint(response, sdk);
            EndpointConfig.processBackupEndpoint(response, sdk);
            // The whole response is handed to the MediatedAd, including the signal bundle entries
            // added in onResponse.
            MediatedAd mediatedAd = createMediatedAd(response);
            sdk.getTaskManager().submit(mediatedAd);
        } catch (final Throwable t) {
            // This runs inside the response callback, so the rethrown exception surfaces there,
            // and the listener is not notified on this path.
            this.logError(StringDecoder.decode("itXUnMjVa9bXAtkxKyBz7URXcqqkIsZKStHQkyGAdp4qdhbO42xsCDSjtRhUjsQz"), t);
            throw new RuntimeException("Unable to process ad: " + t);
        }
    }

    private MediatedAd createMediatedAd(JSONObject adObject) {
        return new MediatedAd(adUnitId, adFormat, adObject, activity, sdk, adListener);
    }

    /**
     * Reports the failed fetch, counts -800 errors and notifies the listener.
     */
    private void handleErrorResponse(int errorCode) {
        // The flag passed to the error reporter is true for every code except 204, so a 204
        // response is reported with false.
        boolean wasFastAdReloadEnabledByPublisher = errorCode != 204;
        sdk.getErrorReporter().report(getTag(), wasFastAdReloadEnabledByPublisher, "Unable to fetch " + adUnitId + " ad: server returned " + errorCode);
        // Other codes, including 204, leave FETCH_FAILURE_COUNT unchanged.
        if (errorCode == -800) {
            sdk.getStatsManager().increment(StatsKey.FETCH_FAILURE_COUNT);
        }
        // Each call ends in exactly one listener notification carrying the raw code.
        notifyLoadFailed(errorCode);
    }

    /**
     * Passes the listener, the ad unit id and the code to AdListenerNotifier.
     */
    private void notifyLoadFailed(int errorCode) {
        AdListenerNotifier.notifyAdLoadFailed(adListener, adUnitId, errorCode);
    }
}
