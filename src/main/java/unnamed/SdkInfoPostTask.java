/*
 * Builds a JSON description of the device, the app and optional stored state, posts it through a
 * queued HTTP request, and applies the server's reply to local settings. run fills one request
 * object in a fixed order: addDeviceInfo (which calls addPrivacyInfo), addAdditionalInfo,
 * addArrayInfo, then sendRequest. sendRequest only enqueues a callback, so the reply arrives
 * later. On success the callback calls handleResponse, which writes settings and clears the extra
 * store; on error the code goes to NetworkHelper and local state is left as it was.
 */
package unnamed;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task that works through the inherited sdk handle for settings, stores, info and the task
 * queue; it declares no fields of its own.
 */
class SdkInfoPostTask extends AdTask {
    SdkInfoPostTask(SdkContext sdkContext) {
        // Passes a decoded task name and the context up to AdTask.
        super(StringDecoder.decode("DNnXDRkxJcBGafSV7ZAZ7nKEThoVNmtEhy6ph+BfSbM"), sdkContext);
    }

    /**
     * Runs only from the callback's onResponse. The whole body sits under a Throwable catch, so a
     * malformed reply is logged rather than thrown. Steps done before the failure stay done.
     */
    private void handleResponse(JSONObject object) {
        try {
            // The extra store is cleared on every reply, whether or not its entries were put in
            // the request.
            sdk.getExtraStore().clear();
            if (sdk.getSetting(SettingKeys.INCLUDE_EXTRA_INFO).booleanValue()
                    && sdk.getSetting(SettingKeys.CLEAR_EXTRA_INFO_AFTER_SEND).booleanValue()) {
                ExtraInfoUtils.clearExtraInfo(getContext());
            }

            // Every value below is read from this first object of the reply.
            JSONObject firstJsonObject = NetworkHelper.getFirstJsonObject(object);
            // getString and getLong throw when a key is absent, which jumps to the catch and skips
            // the commit below.
            sdk.getSettingsEditor()
                    .put(SettingKeys.DEVICE_ID, firstJsonObject.getString(StringDecoder.decode("Si2A34iB/fUGLdD7KZQJ6w")));
            sdk.getSettingsEditor()
                    .put(SettingKeys.DEVICE_TOKEN, firstJsonObject.getString(StringDecoder.decode("eOwFvUSbBHb7gKOcwTcOuw")));
            sdk.getSettingsEditor().put(SettingKeys.PUBLISHER_ID, firstJsonObject.getLong(StringDecoder.decode("LZb+2+O0FdZCOkTEzBn4Sg")));
            // A single commit after all three puts writes them together.
            sdk.getSettingsEditor().commit();

            // Privacy config and ad preloading run only after the identifiers are committed, so
            // both see the new values.
            NetworkHelper.processPrivacyConfig(firstJsonObject, sdk);
            NetworkHelper.preloadAds2(firstJsonObject, sdk);

            // Warn when the server reports a version different from the bundled SDK version
            final String expectedVersion = JsonFieldReader.getString(firstJsonObject, StringDecoder.decode("9RrUsQuVz0j93B6T8s8QMA"), "", sdk);
            // No warning when the server's value equals AppLovinSdk.VERSION or is absent.
            if (!TextUtils.isEmpty(expectedVersion) && !AppLovinSdk.VERSION.equals(expectedVersion)) {
                // The fallback message joins the local version and the server's value between
                // fixed decoded text.
                String defaultError = StringDecoder.decode("464cQ/ZMEJhxQBkCXN2l3IVoVO5uxA3BsP0FNgP36IU") + AppLovinSdk.VERSION + StringDecoder.decode("SCbsjRpeCsoKShNRv+iaBfHi3re0sEo2WAbldEwKCh7OM/WFu+14UxV+F4IZFi0s1Ka9GwPoouYsiWOnYbKXVjzx97D686pzYg+fS9SyY4s") + expectedVersion + StringDecoder.decode("kqHSIA3Z9O+WMuSBcfhw7nTw1RZWWLqfzjrjN6UhMchVsg51V8/4LrS/XbyfC2c1q0PMW8psQPkbpcbCyyIHgwK+3fC7t04CRy9BIsXGms5FPmTX2Q8qrfjUjJ3qRr+3Su+CBUEeYn7JOqeyqxsEDA");
                // A server-supplied message wins when its key is present; otherwise the built
                // default is used.
                String alertMessage = JsonFieldReader.has(firstJsonObject, StringDecoder.decode("YylRzOWmxW2oHTbH7uG75w+6bSJXmtLj+H0RI96hREo")) ? JsonFieldReader.getString(firstJsonObject, StringDecoder.decode("YylRzOWmxW2oHTbH7uG75w+6bSJXmtLj+H0RI96hREo"), defaultError, sdk) : defaultError;
                Logger2.error(StringDecoder.decode("M7Ul7VL9uwjYBTH9Sze6XQ"), alertMessage);
            }
            // The refresh comes last, after the committed settings and the privacy step.
            sdk.getPreferenceStore().refresh();
        } catch (Throwable e) {
            logError(StringDecoder.decode("3nZ7WmOBzT2LctwFtDsA1Q56uXL1u+YXpA7uGdiDANk"), e);
        }
    }

    /**
     * Builds a device object and an app object and attaches each under its own key. A
     * JSONException propagates to run, which then sends nothing.
     */
    private void addDeviceInfo(JSONObject requestObject) throws JSONException {
        InfoRepository infoRepository = sdk.getInfoRepository();
        InfoRepository.AppInfo appInfo = infoRepository.getAppInfo();
        InfoRepository.DeviceInfo deviceInfo = infoRepository.getDeviceInfo();
        // Many numeric and boolean fields are turned into strings (String.valueOf or
        // booleanToString) before insertion; the rest are put as their raw values.
        JSONObject deviceJson = new JSONObject();
        deviceJson.put(StringDecoder.decode("19255uX0lBvZGjsbnsi/Tw"), deviceInfo.platform);
        deviceJson.put(StringDecoder.decode("vTh6ZENcb0TtDXj0yKpLMA"), deviceInfo.model);
        deviceJson.put(StringDecoder.decode("RTCHoWJ/rx9UOAe3ra/SrQ"), deviceInfo.brand);
        deviceJson.put(StringDecoder.decode("vApPGyHuhJGpkkpx9vwhoA"), deviceInfo.brandName);
        deviceJson.put(StringDecoder.decode("9JJqcqRvn+zJmilU2qsoxQ"), deviceInfo.hardware);
        deviceJson.put(StringDecoder.decode("PeTdGLOKuqg47Wxs5y44Rw"), deviceInfo.osVersion);
        deviceJson.put(StringDecoder.decode("1cMM104IDlGvPHAtua6wzw"), deviceInfo.revision);
        deviceJson.put(StringDecoder.decode("G4azMHMrMkPG1b609127hQ"), deviceInfo.carrier);
        deviceJson.put(StringDecoder.decode("V2J0qLySnMz9X8SBR8UliA"), deviceInfo.countryCode);
        deviceJson.put(StringDecoder.decode("sgxxZi6bEDfJZT6SF31KAA"), String.valueOf(deviceInfo.xDpi));
        deviceJson.put(StringDecoder.decode("WgMfcLrh+10JzQPqZeZrJQ"), String.valueOf(deviceInfo.yDpi));
        deviceJson.put(StringDecoder.decode("IEmCR6WN1XStGahdn19fuQ"), String.valueOf(deviceInfo.screenSizeInches));
        deviceJson.put(StringDecoder.decode("FmxkHoG0M69gNzrILApkxA"), StringUtils2.booleanToString(deviceInfo.isTablet));
        deviceJson.put(StringDecoder.decode("s/lMOGDLRb1KhCTVPG6vLQ"), deviceInfo.orientationLock);
        deviceJson.put(StringDecoder.decode("0U73TEVT2ZePjaU8KQaXsA"), deviceInfo.timeZoneOffset);
        deviceJson.put(StringDecoder.decode("69FR63m2ErdVlE02aSWv9+2xFEoH7rwz1OAenKDbJtI"), deviceInfo.webViewVersion);
        deviceJson.put(StringDecoder.decode("ByDwilL0EFKDMpe61JriYA"), deviceInfo.displayDensity);
        deviceJson.put(StringDecoder.decode("f06LPXfPIPqzNiISzU5l4w"), String.valueOf(deviceInfo.batteryLevel));
        deviceJson.put(StringDecoder.decode("IZQIdAGM7MTc+EFOVCyWjg"), StringUtils2.booleanToString(deviceInfo.isTv));
        deviceJson.put(StringDecoder.decode("10q0HeiLtX9JwdHbs2K3eQ"), deviceInfo.networkType);
        deviceJson.put(StringDecoder.decode("dk3s2K1nVfCN19iPsLz0dQ"), deviceInfo.simState);
        deviceJson.put(StringDecoder.decode("DunUUKiv3IfAd7teiAlU7A"), deviceInfo.gyroscopeInfo);
        // This entry is a fixed decoded value and does not come from deviceInfo.
        deviceJson.put(StringDecoder.decode("Mba2VSQF+FqzVyzmIBFShg"), StringDecoder.decode("B1vK+h18QqPFdX3hEfOx3g"));
        deviceJson.put(StringDecoder.decode("hQKvrdJ+TnbBRZwbqVRoTw"), StringUtils2.booleanToString(deviceInfo.lowPowerMode));
        deviceJson.put(StringDecoder.decode("+0LgplmzcF5Wy3hRytqwjQ"), StringUtils2.booleanToString(deviceInfo.isMusicActive));
        deviceJson.put(StringDecoder.decode("I97xf2ROfVPOH3s+CYOLMA"), deviceInfo.fontScale);
        deviceJson.put(StringDecoder.decode("1XDo3vuAJz0OM6kg0KFt+A"), StringUtils2.booleanToString(deviceInfo.isHeadsetConnected));
        deviceJson.put(StringDecoder.decode("ueeFovlgvFge9w8omOzE6g"), StringUtils2.booleanToString(deviceInfo.isMuted));
        deviceJson.put(StringDecoder.decode("chXkK7OkudhQb4TlYAMjfw"), deviceInfo.totalDiskSpace);
        deviceJson.put(StringDecoder.decode("grr+eotHKYrwhezzcc37CQ"), deviceInfo.freeDiskSpace);
        deviceJson.put(StringDecoder.decode("xc4jdmcr482mSH1m+W/WFA"), String.valueOf(deviceInfo.memoryInfo.totalMemory));
        deviceJson.put(StringDecoder.decode("PjRejWRhvCB9bfVW/g4w4A"), String.valueOf(deviceInfo.memoryInfo.availableMemory));
        deviceJson.put(StringDecoder.decode("zOgy+Kv2UqwkYiO+rjbpRg"), String.valueOf(deviceInfo.memoryInfo.lowMemoryThreshold));
        deviceJson.put(StringDecoder.decode("0HgsbHofOH7vtnCQjpq3cQ"), String.valueOf(deviceInfo.memoryInfo.isLowMemory));
        deviceJson.put(StringDecoder.decode("DWsh1JLOBjnfT87yg3QBTQ"), String.valueOf(deviceInfo.uptimeMillis));
        deviceJson.put(StringDecoder.decode("QgR5o3qZ4FC39jnY+bztag"), String.valueOf(deviceInfo.bootTime));
        deviceJson.put(StringDecoder.decode("qe2/6sc/rCDoiTz4hZKUTQ"), String.valueOf(deviceInfo.dataSaverState));

        // Advertising data goes into the same device object. Its failures are caught inside, so
        // the device section is still built.
        addPrivacyInfo(deviceJson);

        // These nullable flags are left out when unset, not sent as false; toString yields "true"
        // or "false".
        if (deviceInfo.hasUserConsent != null) {
            deviceJson.put(StringDecoder.decode("Y9fGf/il4Kf1dnWVdwOBgw"), deviceInfo.hasUserConsent.toString());
        }
        if (deviceInfo.isAgeRestrictedUser != null) {
            deviceJson.put(StringDecoder.decode("6oasPt3y2UlVoEC2/HJDbg"), deviceInfo.isAgeRestrictedUser.toString());
        }
        if (deviceInfo.isDoNotSell != null) {
            deviceJson.put(StringDecoder.decode("NlXCCA2fME9BcYp/S4evrQ"), deviceInfo.isDoNotSell.toString());
        }

        // Coordinates are added only when geo info exists.
        InfoRepository.GeoInfo geoInfo = deviceInfo.geoInfo;
        if (geoInfo != null) {
            deviceJson.put(StringDecoder.decode("rN//tBnSW846ejwIojZmIQ"), geoInfo.latitude);
            deviceJson.put(StringDecoder.decode("qcLfGsxaUdBmAbejMFlWyw"), geoInfo.longitude);
        }
        // The user agent, audio outputs and locale are URL-encoded before insertion, and are
        // omitted when empty or null.
        String userAgent = deviceInfo.userAgent;
        if (StringUtils2.isNotEmpty(userAgent)) {
            deviceJson.put(StringDecoder.decode("l7D4M9QRm1vzNsv19WYJtA"), StringUtils2.urlEncode(userAgent));
        }
        String audioOutputs = deviceInfo.audioOutputs;
        if (!TextUtils.isEmpty(audioOutputs)) {
            deviceJson.put(StringDecoder.decode("LozxU0RqbtwA4Rt9J73Hsg"), StringUtils2.urlEncode(audioOutputs));
        }
        Locale locale = deviceInfo.locale;
        if (locale != null) {
            deviceJson.put(StringDecoder.decode("hQnTUZZQbWuvjHAVly46Ow"), StringUtils2.urlEncode(locale.toString()));
        }
        // Only strictly positive readings are sent, so a brightness or volume of 0.0 is omitted.
        if (deviceInfo.screenBrightness > 0.0f) {
            deviceJson.put(StringDecoder.decode("mZ38Idlk02vlWIhrvd+dZA"), deviceInfo.screenBrightness);
        }
        if (deviceInfo.systemVolume > 0.0f) {
            deviceJson.put(StringDecoder.decode("iTOW5iBQ5wQBEBwch7VKgA"), deviceInfo.systemVolume);
        }
        // The device object is attached before the app object is built. If the app part throws,
        // run still aborts before sending.
        requestObject.put(StringDecoder.decode("eOfzHnCHGOy2bkQg+AWnNQ"), deviceJson);
        JSONObject appJson = new JSONObject();
        appJson.put(StringDecoder.decode("DDB2kD6KJFXwsGQxj6PGZg"), appInfo.appName);
        appJson.put(StringDecoder.decode("97MgdmhwcW203jguHUj3+g"), appInfo.versionName);
        appJson.put(StringDecoder.decode("NqbFjr6u575GQznaQrECWg"), appInfo.packageName);
        appJson.put(StringDecoder.decode("xv/HHo2J4luJbOjl9+blfg"), appInfo.installerPackage);
        appJson.put(StringDecoder.decode("jtF5FIWm0Ky3p2xirs4YLA"), appInfo.firstInstallTime);
        appJson.put(StringDecoder.decode("EfgXEUStIyXWDu+tTNAreg"), appInfo.versionCode);
        appJson.put(StringDecoder.decode("0hF/6jBYrFL9UUeCp6WqIQ"), appInfo.targetSdkVersion);
        appJson.put(StringDecoder.decode("OegPEnoKj7rmnUdAbo7WyZeTjCpgxbdqtDW3dRn4oZM"), AppLovinSdk.VERSION);
        appJson.put(StringDecoder.decode("+SfeaQsCR4bqzhL0HBQzAQ"), String.valueOf(sdk.getLaunchCount()));
        // The value is the negation of isOptedIn: an opted-in user gives "false".
        appJson.put(StringDecoder.decode("ah4JqAbvEsBgjxdlDXqwz+2xFEoH7rwz1OAenKDbJtI"), String.valueOf(!sdk.isOptedIn()));
        appJson.put(StringDecoder.decode("gmbdSKkJredaMs2mlQQ7tg"), appInfo.lastUpdateTime);
        appJson.put(StringDecoder.decode("+Eijkldoyc8PT3XlxJWBfA"), Boolean.toString(appInfo.isDebuggable));

        // App extra data is sent only when non-empty.
        String appExtraData = sdk.getSetting(SettingKeys.APP_EXTRA_DATA);
        if (StringUtils2.isNotEmpty(appExtraData)) {
            appJson.put(StringDecoder.decode("mGYlUYJ8ac7d5pMAZLuuuA"), appExtraData);
        }

        // The user id needs both the setting and a non-empty value.
        if (sdk.getSetting(SettingKeys.INCLUDE_USER_ID).booleanValue()) {
            String userId = sdk.getUserId();
            if (StringUtils2.isNotEmpty(userId)) {
                appJson.put(StringDecoder.decode("z2lL3T/4GzJ2TaOfr/WfGg"), userId);
            }
        }
        // Unlike the user id, country and device group are put whenever their setting is on,
        // without an emptiness check.
        if (sdk.getSetting(SettingKeys.INCLUDE_USER_COUNTRY).booleanValue()) {
            appJson.put(StringDecoder.decode("sIe8oAmGubYwJVemHleXMGbh8hUQc7xHiFi5qP6HoY8"), sdk.getUserCountry());
        }
        if (sdk.getSetting(SettingKeys.INCLUDE_DEVICE_GROUP).booleanValue()) {
            appJson.put(StringDecoder.decode("10AGK7Z1OFkGm/ZwUlDGI83OpuCjeB+j+ODKY+x392E"), sdk.getDeviceGroup());
        }
        requestObject.put(StringDecoder.decode("WYGHl5j9Rpah5TUa1wO9Pg"), appJson);
    }

    /**
     * Adds two optional sections, each gated by its own setting.
     */
    private void addAdditionalInfo(JSONObject requestObject) throws JSONException {
        if (sdk.getSetting(SettingKeys.INCLUDE_PREFERENCE_SNAPSHOT).booleanValue()) {
            requestObject.put(StringDecoder.decode("ao2uBrc4tPAqAgAxAL9TKA"), sdk.getPreferenceStore().getSnapshot());
        }
        if (sdk.getSetting(SettingKeys.INCLUDE_EXTRA_INFO).booleanValue()) {
            // Collected from the context on each run, so the current contents are read at send
            // time.
            JSONObject extraInfo = ExtraInfoUtils.collectExtraInfo(getContext());
            // An empty object is not sent. When clearing is enabled, it happens only once the
            // server has answered, so this data stays if the request fails.
            if (extraInfo.length() > 0) {
                requestObject.put(StringDecoder.decode("VOXJjT+JAp0dGlnXb4boM4YlbAGfNyowvVmcTPlUsGk"), extraInfo);
            }
        }
    }

    /**
     * Entries are added only when the setting is on and the array is non-null and non-empty.
     */
    private void addArrayInfo(JSONObject requestObject) throws JSONException {
        if (sdk.getSetting(SettingKeys.INCLUDE_EXTRA_STORE_ENTRIES).booleanValue()) {
            JSONArray entries = sdk.getExtraStore().getEntries();
            if (entries != null && entries.length() > 0) {
                requestObject.put(StringDecoder.decode("IxTqf7PbdYM2FheYAYpZng"), entries);
            }
        }
    }

    /**
     * The same decoded endpoint name feeds both the prefix and suffix builders. The JSON object is
     * sent as the body with an empty post-parameter object, and retries come from a setting.
     */
    private void sendRequest(JSONObject requestObject) {
        HttpRequest request = HttpRequest.builder(sdk)
                .setUrlPrefix(NetworkHelper.prefixWithSetting(StringDecoder.decode("sZ1XaR7qEmowPphiU+5DMQ"), sdk))
                .setUrlSuffix(NetworkHelper.suffixWithSetting(StringDecoder.decode("sZ1XaR7qEmowPphiU+5DMQ"), sdk))
                .setHeaders(NetworkHelper.buildHeaders(sdk))
                .setHttpMethod(StringDecoder.decode("7M4qARZ63fnqmCx61iGPOA"))
                .setBody(requestObject)
                .setPostParameters(new JSONObject())
                .setRetryCount(sdk.getSetting(SettingKeys.SDK_INFO_ATTEMPTS))
                .build();
        // The callback carries the request; nothing is sent here, only queued.
        ResponseCallback<JSONObject> callback = new ResponseCallback<JSONObject>(request, sdk) {
            @Override
            public void onError(int code) {
                // On error handleResponse is not called, so settings, the extra store and extra
                // info keep their contents for the next attempt.
                NetworkHelper.handleErrorCode(code, sdk);
            }

            @Override
            public void onResponse(JSONObject responseObject, int code) {
                // The status code is ignored; any response body is handled the same way.
                handleResponse(responseObject);
            }
        };
        // Timeout and retry delay are set by setting keys before the callback is enqueued.
        callback.setTimeoutSetting(SettingKeys.SDK_INFO_TIMEOUT);
        callback.setRetryDelaySetting(SettingKeys.SDK_INFO_RETRY);
        // run returns once this enqueue is done, before any reply.
        sdk.getTaskQueue().enqueue(callback);
    }

    /**
     * Adds the advertising id when non-empty. The limit-tracking flag is always written when the
     * lookup succeeds, even without an id.
     */
    private void addPrivacyInfo(JSONObject deviceJson) {
        try {
            InfoRepository.AdvertisingInfo advertisingInfo = sdk.getInfoRepository().getAdvertisingInfo();
            String advertisingId = advertisingInfo.advertisingId;
            if (StringUtils2.isNotEmpty(advertisingId)) {
                deviceJson.put(StringDecoder.decode("Af0461a44ocOgD9++RPJ8w"), advertisingId);
            }
            boolean limitAdTracking = advertisingInfo.limitAdTracking;
            // Sent as the string "true" or "false", not as a JSON boolean.
            deviceJson.put(StringDecoder.decode("qc0PYjSypRsroRucUgft1w"), Boolean.toString(limitAdTracking));
        } catch (Throwable e) {
            // Any Throwable, including one from getAdvertisingInfo, is only logged, so the caller
            // goes on.
            logError(StringDecoder.decode("VW08ogFk4hufELpOQQXbxeMpvqWvHmqhK2cKRzdcszMnRUjYHtBjxUUreVxcwTxu"), e);
        }
    }

    /**
     * The order matters. The device and app sections come first, then optional state, then the
     * store entries, and the request is sent last. A JSONException at any step stops everything
     * before sendRequest.
     */
    @Override
    public void run() {
        // Only JSONException is caught here; any other exception from the builders leaves run
        // uncaught.
        try {
            logDebug(StringDecoder.decode("YBbTsXpw+ivlksBB8jWjyEtg2kkxg8gHS8ZqixEmSpQ"));
            // One shared object collects every section, and each step adds its keys to it.
            JSONObject requestJson = new JSONObject();
            addDeviceInfo(requestJson);
            addAdditionalInfo(requestJson);
            addArrayInfo(requestJson);
            sendRequest(requestJson);
        } catch (JSONException e) {
            logError(StringDecoder.decode("Xvnf9oqnqOs4F/LrJRA5PljqhLK6kDw25bRFDvRm4ijU06LEUoANqCIwtWaLt6Pt7bEUSgfuvDPU4B6coNsm0g"), e);
        }
    }
}
