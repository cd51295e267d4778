/*
 * Gathers device, app, advertising-ID and SDK state into flat string maps for ad requests.
 * getDeviceInfo builds one DeviceInfo from values fixed for the process and caches it in
 * classCache. fillDeviceInfo then rewrites the changing values (consent, battery, volume, storage,
 * memory, location) in place on every call. collectSignals merges that object, the cached AppInfo,
 * SDK settings and the advertising ID into one map, and getEncodedSignals wraps it as Base64 JSON,
 * optionally encrypted. The advertising ID comes from the SDK's advertising manager or from
 * advertisingInfoRef, which refreshAdvertisingInfo fills on a background task.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Each instance is bound to one SdkContext. Most collectors read an on/off switch through
 * SdkContext.getSetting, and a switched-off collector leaves its DeviceInfo field at the default
 * or at what an earlier call wrote.
 */
public class DeviceSignals {
    /**
     * Static, so every instance shares it. It remembers the package name last looked up in
     * fillDeviceInfo, so the PackageManager call runs only when the configured name changes.
     */
    private static String cachedPackageName;
    /**
     * Version code found for cachedPackageName. A lookup that throws sets it to 0, and that 0 is
     * reused for later calls with the same name.
     */
    private static int cachedVersionCode;
    /**
     * Latest advertising info from the task queued by refreshAdvertisingInfo. It is null until
     * that task first reports, and collectSignals reads it when bl2 is true.
     */
    private final AtomicReference<AdvertisingInfo> advertisingInfoRef = new AtomicReference<>();
    private final SdkContext sdk;
    private final Logger3 logger;
    private final Context context;
    /**
     * Holds one cached instance per class, here DeviceInfo and AppInfo. The synchronized wrapper
     * keeps single get and put calls consistent across threads, but a check followed by a put is
     * not atomic.
     */
    private final Map<Class, Object> classCache;

    protected DeviceSignals(SdkContext sdkContext) {
        // Fails at once, because every field below is taken from the context.
        if (sdkContext == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        sdk = sdkContext;
        logger = sdkContext.getLogger();
        context = sdkContext.getContext();
        classCache = Collections.synchronizedMap(new HashMap<Class, Object>());
    }

    /**
     * Maps an AudioDeviceInfo type code to a short label. Several codes share a label: 3 and 4; 5,
     * 6, 11, 12, 13 and 19; 9 and 10. Any code not listed returns null, and getAudioOutputs skips
     * it.
     */
    private String getAudioDeviceName(int i) {
        String s = null;
        switch (i) {
            case 1:
                s = "";
                break;
            case 2:
                s = "";
                break;
            case 3:
            case 4:
                s = "";
                break;
            case 5:
            case 6:
            case 11:
            case 12:
            case 13:
            case 19:
                s = "";
                break;
            case 8:
                s = "";
                break;
            case 9:
            case 10:
                s = "";
                break;
            default:
                return null;
        }
        return StringDecoder.decode(s);
    }

    /**
     * Writes the values that can change between calls into deviceInfo and returns it; a null
     * argument gets a fresh DeviceInfo. getDeviceInfo passes the cached instance, so each call
     * overwrites that shared object in place.
     */
    private DeviceInfo fillDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        deviceInfo.hasUserConsent = ConsentFlags.getUserConsent(context);
        deviceInfo.doNotSell = ConsentFlags.getDoNotSell(context);
        deviceInfo.isAgeRestricted = ConsentFlags.getAgeRestricted(context);
        // Null when the switch is off, so collectSignals and toDeviceMap leave out the battery
        // entries.
        deviceInfo.batteryInfo = this.sdk.getSetting(SettingKeys.BATTERY_INFO_ENABLED).booleanValue() ? this.getBatteryInfo() : null;
        if (this.sdk.getSetting(SettingKeys.ROOT_CHECK_ENABLED).booleanValue()) {
            deviceInfo.isRooted = this.isRooted();
        }
        AudioManager audioManager = (AudioManager) this.context.getSystemService(StringDecoder.decode(""));
        if (audioManager != null) {
            float f = this.sdk.getSetting(SettingKeys.VOLUME_SCALE).floatValue();
            // Stream 3 is AudioManager.STREAM_MUSIC. The level is multiplied by the configured
            // scale and truncated: level 7 with scale 10.0 gives 70, and with scale 6.67 gives 46
            // (46.69 truncated).
            deviceInfo.volume = (int) (audioManager.getStreamVolume(3) * f);
        }
        try {
            // Reads the setting as a 0–255 value and turns it into a truncated percentage: 128
            // gives 128 / 255 * 100 = 50.19, stored as 50. If the setting is missing, a warning is
            // logged and the field keeps its earlier value.
            deviceInfo.screenBrightness = (int) (Settings.System.getInt(this.context.getContentResolver(), StringDecoder.decode("")) / 255.0f * 100.0f);
        } catch (Settings.SettingNotFoundException settingNotFoundException) {
            this.logger.warn(StringDecoder.decode(""),
                    StringDecoder.decode(""), settingNotFoundException);
        }
        if (this.sdk.getSetting(SettingKeys.FORMATTED_TIME_ENABLED).booleanValue()) {
            // An empty result leaves any formattedTime from an earlier call in place.
            String string = TargetingUtils.formatTime(this.sdk.getSetting(SettingKeys.FORMATTED_TIME_SOURCE).longValue());
            if (StringUtils2.isNotEmpty(string)) {
                deviceInfo.formattedTime = string;
            }
        }
        if (this.sdk.getSetting(SettingKeys.STORAGE_INFO_ENABLED).booleanValue()) {
            try {
                // Both figures are bytes for the data partition. If either read throws, both
                // become -1, so a real free value is never paired with an unknown total.
                deviceInfo.freeStorage = Environment.getDataDirectory().getFreeSpace();
                deviceInfo.totalStorage = Environment.getDataDirectory().getTotalSpace();
            }
            catch (Throwable throwable) {
                deviceInfo.freeStorage = -1L;
                deviceInfo.totalStorage = -1L;
                this.logger.warn(StringDecoder.decode(""),
                        StringDecoder.decode(""), throwable);
            }
        }
        if (this.sdk.getSetting(SettingKeys.MEMORY_INFO_ENABLED).booleanValue()) {
            // getMemoryInfo fills memoryInfo. Without an ActivityManager the memory fields keep
            // the -1 defaults set in MemoryStats.
            ActivityManager activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
                deviceInfo.memory.availableMemory = memoryInfo.availMem;
                deviceInfo.memory.lowMemory = memoryInfo.lowMemory;
                deviceInfo.memory.threshold = memoryInfo.threshold;
                deviceInfo.memory.totalMemory = memoryInfo.totalMem;
            }
        }
        // The package whose version code is reported comes from the settings store, not from
        // context.
        String string = this.sdk.getSettingsStore().getString(SettingKeys.VERSION_PACKAGE_NAME);
        // equalsIgnoreCase(null) is false, so the first call always does the lookup.
        // cachedPackageName is set before getPackageInfo, so after a failed lookup, later calls
        // with the same name take the else branch and report 0.
        if (!string.equalsIgnoreCase(cachedPackageName)) {
            try {
                cachedPackageName = string;
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(string, 0);
                deviceInfo.appVersionCode = packageInfo.versionCode;
                cachedVersionCode = packageInfo.versionCode;
            }
            catch (Throwable throwable) {
                // deviceInfo.appVersionCode is not touched on this path.
                cachedVersionCode = 0;
            }
        } else {
            deviceInfo.appVersionCode = cachedVersionCode;
        }
        if (this.sdk.getSetting(SettingKeys.TABLET_CHECK_ENABLED).booleanValue()) {
            deviceInfo.isTablet = AppLovinSdkUtils.isTablet(this.context);
        }
        if (this.sdk.getSetting(SettingKeys.SYSTEM_FEATURE_CHECK_ENABLED).booleanValue()) {
            deviceInfo.hasTelephony = this.hasSystemFeature2();
        }
        if (this.sdk.getSetting(SettingKeys.AUDIO_OUTPUTS_ENABLED).booleanValue()) {
            String string2 = this.getAudioOutputs();
            if (!TextUtils.isEmpty(string2)) {
                deviceInfo.audioOutputs = string2;
            }
        }
        // Refreshed on every call; no setting turns it off.
        deviceInfo.connectionType = this.getConnectionTypeName();
        if (this.sdk.getSetting(SettingKeys.AUDIO_OUTPUT_CHECK_ENABLED).booleanValue()) {
            deviceInfo.hasAudioOutput = AdUtils.hasAudioOutput();
        }
        // isPowerSaveMode needs API 21. Below that, powerSaveMode keeps the constructor's -1, so
        // -1 means unknown, 0 means off and 1 means on.
        if (ScreenUtils.isLollipopOrHigher()) {
            PowerManager powerManager = (PowerManager) this.context.getSystemService(StringDecoder.decode(""));
            if (powerManager != null) {
                deviceInfo.powerSaveMode = powerManager.isPowerSaveMode() ? 1 : 0;
            }
        }
        // Each coordinate has its own switch and also needs a location provider. A coordinate that
        // is not set stays 0, and both map builders leave out 0.
        if (this.sdk.getSetting(SettingKeys.LATITUDE_ENABLED).booleanValue() && this.sdk.getLocationProvider() != null) {
            deviceInfo.latitude = this.sdk.getLocationProvider().getLatitude();
        }
        if (this.sdk.getSetting(SettingKeys.LONGITUDE_ENABLED).booleanValue() && this.sdk.getLocationProvider() != null) {
            deviceInfo.longitude = this.sdk.getLocationProvider().getLongitude();
        }
        return deviceInfo;
    }

    /**
     * Returns true only when the integer value is exactly 1. Any other value, or a setting that is
     * missing, gives false.
     */
    private boolean isSecureSettingEnabled(String string) {
        try {
            int n = Settings.Secure.getInt(this.context.getContentResolver(), string);
            if (n == 1) {
                return true;
            }
        }
        catch (Settings.SettingNotFoundException settingNotFoundException) {
            return false;
        }
        return false;
    }

    /**
     * True when the value starts with any entry of the configured list, which
     * CollectionUtils.splitDefault splits out of the setting. An empty list gives false.
     */
    private boolean startsWithAny(String string, SettingKeys<String> settingKeys) {
        for (String string2 : CollectionUtils.splitDefault(this.sdk.getSetting(settingKeys))) {
            if (!string.startsWith(string2)) continue;
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this asks PermissionChecker3 whether this app's own package holds the
     * permission named by the argument. A result of 0 (PackageManager.PERMISSION_GRANTED) counts
     * as true. A null argument or context throws before any lookup.
     */
    private boolean isPackageInstalled(String string) {
        if (string == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        int n = PermissionChecker3.checkPermission(string, this.context.getPackageName(), this.context.getPackageManager());
        return n == 0;
    }

    // XORs every character with each key value, starting from the last key
    private String xorDecode(String string) {
        int n;
        int n2 = string.length();
        int[] arrn = new int[]{};
        int n3 = arrn.length;
        char[] arrc = new char[n2];
        for (int i = 0; i < n2; ++i) {
            arrc[i] = string.charAt(i);
            // The key array is walked backwards. XOR is order-independent, so the direction does
            // not change the result.
            n = n3 - 1;
            while (n >= 0) {
                arrc[i] = (char)(arrc[i] ^ arrn[n]);
                --n;
            }
        }
        return new String(arrc);
    }

    /**
     * Same as collectSignals with no caller entries, false stored for bl, and the cached
     * advertising-info path allowed.
     */
    private Map<String, String> getSignalMap() {
        return this.collectSignals(null, false, true);
    }

    /**
     * Starts from a default label and replaces it only for connection codes 1 and 2; every other
     * code keeps the default.
     */
    private String getConnectionTypeName() {
        String string = StringDecoder.decode("");
        switch (AdUtils.getConnectionTypeCode(this.context)) {
            case 1: {
                string = StringDecoder.decode("");
                break;
            }
            case 2: {
                string = StringDecoder.decode("");
            }
        }
        return string;
    }

    /**
     * getAdvertisingIdInfo blocks on a service call, and the library throws if it runs on the main
     * thread. A missing library or any throwable yields an empty AdvertisingInfo: empty ID,
     * tracking not limited.
     */
    private AdvertisingInfo fetchAdvertisingInfo() {
        if (this.hasAdvertisingIdClient()) {
            try {
                AdvertisingInfo advertisingInfo = new AdvertisingInfo();
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                advertisingInfo.limitAdTracking = info.isLimitAdTrackingEnabled();
                advertisingInfo.advertisingId = info.getId();
                return advertisingInfo;
            }
            catch (Throwable throwable) {
                this.logger.warn(StringDecoder.decode(""), StringDecoder.decode(""), throwable);
            }
        } else {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return new AdvertisingInfo();
    }

    /**
     * Looks the class up by name at run time, so the advertising-ID client is touched only when
     * the library is present.
     */
    private boolean hasAdvertisingIdClient() {
        return AdUtils.isClassAvailable(StringDecoder.decode(""));
    }

    private BatteryInfo getBatteryInfo() {
        BatteryInfo batteryInfo = new BatteryInfo();
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        // With a null receiver nothing is subscribed; the call only returns the current sticky
        // battery intent, or null.
        Intent intent = this.context.registerReceiver(null, intentFilter);
        int n = intent != null ? intent.getIntExtra(StringDecoder.decode(""), -1) : -1;
        int n2 = intent != null ? intent.getIntExtra(StringDecoder.decode(""), -1) : -1;
        // The percentage is truncated: level 45 of scale 100 gives 45, and level 3 of scale 4
        // gives 75. A missing intent, or a level or scale of 0 or less, gives -1.
        if (n > 0 && n2 > 0) {
            batteryInfo.batteryPercent = (int) ((float) n / (float) n2 * 100.0f);
        } else {
            batteryInfo.batteryPercent = -1;
        }
        // Also -1 when no intent is available.
        batteryInfo.status = intent != null ? intent.getIntExtra(StringDecoder.decode(""), -1) : -1;
        return batteryInfo;
    }

    // Combines several secure settings and the night UI mode into a bit mask
    private long getFeatureFlags() {
        // Flag values come from the token list, night mode and four secure settings; the value 1
        // is not used. For example, the first and third tokens present with night mode on give 256
        // | 2 | 1024 = 1282.
        long l;
        // A missing setting becomes an empty string, so split is never called on null.
        String string = StringUtils2.nullToEmpty(Settings.Secure.getString(this.context.getContentResolver(), StringDecoder.decode("")));
        List<String> list = Arrays.asList(string.split(StringDecoder.decode("")));
        if (list.contains(StringDecoder.decode(""))) {
            l = 256L;
        } else {
            l = 0L;
        }
        if (list.contains(StringDecoder.decode(""))) {
            l |= 512L;
        }
        if (list.contains(StringDecoder.decode(""))) {
            l |= 2L;
        }
        if (list.contains(StringDecoder.decode(""))) {
            l |= 128L;
        }
        if (list.contains(StringDecoder.decode(""))) {
            l |= 4L;
        }
        // uiMode & 48 keeps the UI_MODE_NIGHT_MASK bits, and 32 is UI_MODE_NIGHT_YES. So 1024 is
        // set only when night mode is explicitly on, not when it is undefined.
        if ((48 & this.context.getResources().getConfiguration().uiMode) == 32) {
            l |= 1024L;
        }
        if (this.isSecureSettingEnabled(StringDecoder.decode(""))) {
            l |= 8L;
        }
        if (this.isSecureSettingEnabled(StringDecoder.decode(""))) {
            l |= 16L;
        }
        // Flags 32 and 64 are checked only on API 21 and above; on older releases they stay clear.
        if (ScreenUtils.isLollipopOrHigher()) {
            if (this.isSecureSettingEnabled(StringDecoder.decode(""))) {
                l |= 32L;
            }
            if (this.isSecureSettingEnabled(StringDecoder.decode(""))) {
                l |= 64L;
            }
        }
        return l;
    }

    /**
     * Returns the stored float, or -1.0 with a warning if the setting has never been written.
     */
    private float getFontScale() {
        try {
            return Settings.System.getFloat(this.context.getContentResolver(), StringDecoder.decode(""));
        }
        catch (Settings.SettingNotFoundException settingNotFoundException) {
            this.logger.warn(StringDecoder.decode(""), StringDecoder.decode(""), settingNotFoundException);
            return -1.0f;
        }
    }

    /**
     * Builds a list of labels for the current audio outputs. It returns null without an
     * AudioManager and may return an empty string otherwise; fillDeviceInfo ignores an empty
     * result.
     */
    private String getAudioOutputs() {
        AudioManager audioManager = (AudioManager)this.context.getSystemService(StringDecoder.decode(""));
        if (audioManager != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (ScreenUtils.isMarshmallowOrHigher()) {
                // 2 is AudioManager.GET_DEVICES_OUTPUTS, so only output devices are listed;
                // getDevices exists from API 23.
                AudioDeviceInfo[] arraudioDeviceInfo = audioManager.getDevices(2);
                for (AudioDeviceInfo audioDeviceInfo : arraudioDeviceInfo) {
                    String string = this.getAudioDeviceName(audioDeviceInfo.getType());
                    if (TextUtils.isEmpty(string)) continue;
                    stringBuilder.append(string);
                    stringBuilder.append(StringDecoder.decode(""));
                }
            } else {
                // Before API 23 only wired-headset and Bluetooth A2DP state can be read, through
                // these older AudioManager calls.
                if (audioManager.isWiredHeadsetOn()) {
                    stringBuilder.append(StringDecoder.decode(""));
                    stringBuilder.append(StringDecoder.decode(""));
                }
                if (audioManager.isBluetoothA2dpOn()) {
                    stringBuilder.append(StringDecoder.decode(""));
                }
            }
            // Removes one trailing ',' so the list does not end with a separator.
            if (stringBuilder.length() > 0 && stringBuilder.charAt(-1 + stringBuilder.length()) == ',') {
                stringBuilder.deleteCharAt(-1 + stringBuilder.length());
            }
            String string = stringBuilder.toString();
            if (TextUtils.isEmpty(string)) {
                this.logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return string;
        }
        return null;
    }

    private double getTimezoneOffsetHours() {
        // Returns the offset in hours, rounded to one decimal. UTC+5:30 is 19,800,000 ms, and × 10
        // / 3,600,000 = 55, giving 5.5. UTC+5:45 gives 57.5, which rounds to 58, so 5.8. The
        // offset is taken at the current instant, so daylight saving is included.
        return Math.round(TimeZone.getDefault().getOffset(new Date().getTime()) * 10.0 / 3600000.0) / 10.0;
    }

    private boolean hasSystemFeature2() {
        // The feature name checked differs between API 21+ and older releases.
        return this.context.getPackageManager().hasSystemFeature(StringDecoder.decode(ScreenUtils.isLollipopOrHigher() ? "" : ""));
    }

    /**
     * An exception from either check is swallowed and reported as not rooted.
     */
    private boolean isRooted() {
        try {
            return this.hasTestKeys() || this.hasSuBinary();
        }
        catch (Throwable throwable) {
            return false;
        }
    }

    private boolean hasTestKeys() {
        StringDecoder.decode("");

        String string = Build.TAGS;
        // Build.TAGS can be null on some builds, so the null guard comes before contains.
        return string != null && string.contains(this.xorDecode(StringDecoder.decode("")));
    }

    private boolean hasSuBinary() {
        // Returns true as soon as any of the nine candidate paths exists. It only tests existence
        // and never runs the file.
        for (String string : new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}) {
            File file = new File(this.xorDecode(string));
            if (!file.exists()) continue;
            return true;
        }
        return false;
    }

    /**
     * Short-circuits on the first match. Fields are tried in the order device, hardware,
     * manufacturer, model, each against its own configured prefix list.
     */
    private boolean isEmulator() {
        return this.startsWithAny(Build.DEVICE, SettingKeys.EMULATOR_DEVICE_PATTERNS)
                || this.startsWithAny(Build.HARDWARE, SettingKeys.EMULATOR_HARDWARE_PATTERNS)
                || this.startsWithAny(Build.MANUFACTURER, SettingKeys.EMULATOR_MANUFACTURER_PATTERNS)
                || this.startsWithAny(Build.MODEL, SettingKeys.EMULATOR_MODEL_PATTERNS);
    }

    public String getEncodedSignals() {
        // The JSON text of the signal map is turned into bytes in the platform default charset and
        // Base64-encoded with flag 2 (Base64.NO_WRAP), so it has no line breaks.
        String string = Base64.encodeToString(new JSONObject(this.getSignalMap()).toString().getBytes(Charset.defaultCharset()), 2);
        // When enabled, the Base64 text is further encrypted with the API key and a timestamp from
        // AdUtils.getServerTimestamp.
        if (this.sdk.getSetting(SettingKeys.ENCODE_SIGNALS_ENABLED).booleanValue()) {
            long l = AdUtils.getServerTimestamp(this.sdk);
            string = StringCipher.encrypt(string, this.sdk.getApiKey(), l);
        }
        return string;
    }

    /**
     * bl is only echoed into the map as text, and bl2 chooses whether the advertising ID may come
     * from advertisingInfoRef. Entries are added in a fixed order, and a later put replaces an
     * earlier one with the same key; that matters for the caller's map merged near the end.
     */
    public Map<String, String> collectSignals(Map<String, String> map, boolean bl, boolean bl2) {
        Boolean bl3;
        Map hashMap = new HashMap();
        // Reading the device info also refreshes the dynamic values of the shared cached
        // DeviceInfo as a side effect.
        DeviceInfo deviceInfo = this.getDeviceInfo();
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.manufacturer));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.brand));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.hardware));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.sdkVersion));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.networkOperator));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.simCountry));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.locale.toString()));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.model));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.osVersion));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.platform));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.device));
        hashMap.put(StringDecoder.decode(""), deviceInfo.connectionType);
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.timezoneOffset));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.hasAdvertisingClient));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.appVersionCode));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.density));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.densityDpi));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.xdpi));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.ydpi));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.screenSizeInches));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.isEmulator));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.hasGyroscope));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.isTablet));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.hasTelephony));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.hasAudioOutput));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.powerSaveMode));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.freeStorage));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.totalStorage));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.memory.availableMemory));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.memory.totalMemory));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.memory.threshold));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.memory.lowMemory));
        hashMap.put(StringDecoder.decode(""), StringUtils2.booleanToString(deviceInfo.isRooted));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.volume));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.screenBrightness));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.featureFlags));
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.fontScale));
        AdUtils.putIfPresent(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.formattedTime), hashMap);
        AdUtils.putIfPresent(StringDecoder.decode(""), StringUtils2.urlEncode(deviceInfo.audioOutputs), hashMap);
        hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.bootTime));
        // A coordinate of exactly 0 is left out, so an unset location and a real 0.0 look the
        // same.
        if (deviceInfo.latitude != 0.0f) {
            hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.latitude));
        }
        if (deviceInfo.longitude != 0.0f) {
            hashMap.put(StringDecoder.decode(""), String.valueOf(deviceInfo.longitude));
        }
        // Null when battery collection is switched off, and then no battery entries are added.
        BatteryInfo batteryInfo = deviceInfo.batteryInfo;
        if (batteryInfo != null) {
            hashMap.put(StringDecoder.decode(""), String.valueOf(batteryInfo.status));
            hashMap.put(StringDecoder.decode(""), String.valueOf(batteryInfo.batteryPercent));
        }
        // Consent flags are tri-state: null means unknown, and the key is left out rather than
        // sent as false.
        if ((bl3 = deviceInfo.hasUserConsent) != null) {
            hashMap.put(StringDecoder.decode(""), bl3.toString());
        }
        if ((bl3 = deviceInfo.doNotSell) != null) {
            hashMap.put(StringDecoder.decode(""), bl3.toString());
        }
        if ((bl3 = deviceInfo.isAgeRestricted) != null) {
            hashMap.put(StringDecoder.decode(""), bl3.toString());
        }
        Point point = ScreenUtils.getScreenSize(this.context);
        hashMap.put(StringDecoder.decode(""), Integer.toString(point.x));
        hashMap.put(StringDecoder.decode(""), Integer.toString(point.y));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        hashMap.put(StringDecoder.decode(""), this.sdk.getSetting(SettingKeys.PLATFORM_NAME));
        hashMap.put(StringDecoder.decode(""), AppLovinSdk.VERSION);
        hashMap.put(StringDecoder.decode(""), Integer.toString(131));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // AppInfo is cached after its first build, so versionName and lastUpdateTime reflect first
        // use. isTestDevice can still change through getAdvertisingInfo.
        AppInfo appInfo = this.getAppInfo();
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(appInfo.versionName));
        hashMap.put(StringDecoder.decode(""), Long.toString(appInfo.lastUpdateTime));
        hashMap.put(StringDecoder.decode(""), String.valueOf(appInfo.customIdOne));
        hashMap.put(StringDecoder.decode(""), String.valueOf(appInfo.customIdTwo));
        hashMap.put(StringDecoder.decode(""), appInfo.installer);
        hashMap.put(StringDecoder.decode(""), String.valueOf(appInfo.isTestDevice));
        hashMap.put(StringDecoder.decode(""), String.valueOf(appInfo.isDebug));
        AdUtils.putIfPresent(StringDecoder.decode(""), StringUtils2.urlEncode(this.sdk.getExtraParam()), hashMap);
        hashMap.put(StringDecoder.decode(""), NetworkHelper.getNetworkType(this.sdk));
        AdUtils.putIfPresent(StringDecoder.decode(""), this.sdk.getSetting(SettingKeys.APP_INSTANCE_ID), hashMap);
        hashMap.put(StringDecoder.decode(""), String.valueOf(bl));
        hashMap.put(StringDecoder.decode(""), String.valueOf(this.sdk.isVerboseLogging()));
        hashMap.put(StringDecoder.decode(""), String.valueOf(!this.sdk.isDoNotTrack()));
        // The API key is included unless the skip setting is on.
        if (!this.sdk.getSetting(SettingKeys.SKIP_API_KEY).booleanValue()) {
            hashMap.put(StringDecoder.decode(""), this.sdk.getApiKey());
        }
        hashMap.put(StringDecoder.decode(""), this.sdk.getSetting(SettingKeys.CLIENT_ID));
        hashMap.put(StringDecoder.decode(""), this.sdk.getSetting(SettingKeys.CLIENT_SECRET));
        hashMap.put(StringDecoder.decode(""), this.sdk.getSetting(SettingKeys.SERVER_URL));
        hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.sdk.getSetting(SettingKeys.BASE_URL)));
        String string3 = this.sdk.getSetting(ConsentKey.CONSENT_DATA);
        AdUtils.putIfPresent(StringDecoder.decode(""), StringUtils2.urlEncode(string3), hashMap);
        hashMap.put(StringDecoder.decode(""), Boolean.toString(ScreenUtils.hasPermission(StringDecoder.decode(""), this.context)));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // The six counters are added only when stats are enabled.
        if (this.sdk.getSetting(SettingKeys.STATS_ENABLED).booleanValue()) {
            StatsManager statsManager = this.sdk.getStatsManager();
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.SESSION_COUNT)));
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.EVENT_COUNT)));
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.ERROR_COUNT)));
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.REQUEST_COUNT)));
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.CACHE_COUNT)));
            hashMap.put(StringDecoder.decode(""), String.valueOf(statsManager.getCounter(StatsKey.FAILURE_COUNT)));
        }
        hashMap.put(StringDecoder.decode(""), StringUtils2.shortHash(this.context.getPackageName()));
        AdvertisingInfo advertisingInfo;
        // With bl2, an advertising info already in advertisingInfoRef is used at once, and a
        // refresh is queued for later calls. If none is stored yet, test mode uses an empty info
        // and adds a marker entry; otherwise the advertising manager is asked directly. Without
        // bl2 the manager is always asked.
        if (bl2) {
            advertisingInfo = this.advertisingInfoRef.get();
            if (advertisingInfo != null) {
                this.refreshAdvertisingInfo();
            } else if (AdUtils.isTestMode()) {
                advertisingInfo = new AdvertisingInfo();
                hashMap.put(StringDecoder.decode(""), Boolean.toString(true));
            } else {
                advertisingInfo = this.sdk.getAdvertisingManager().getAdvertisingInfo();
            }
        } else {
            advertisingInfo = this.sdk.getAdvertisingManager().getAdvertisingInfo();
        }
        // An empty ID, for example after limited ad tracking, leaves the ID key out; the tracking
        // flag is still sent.
        if (StringUtils2.isNotEmpty(advertisingInfo.advertisingId)) {
            hashMap.put(StringDecoder.decode(""), advertisingInfo.advertisingId);
        }
        hashMap.put(StringDecoder.decode(""), Boolean.toString(advertisingInfo.limitAdTracking));
        if (this.sdk.getSetting(SettingKeys.CUSTOM_PARAM_ONE_ENABLED).booleanValue()) {
            AdUtils.putIfPresent(StringDecoder.decode(""), this.sdk.getCustomParamOne(), hashMap);
        }
        if (this.sdk.getSetting(SettingKeys.CUSTOM_PARAM_TWO_ENABLED).booleanValue()) {
            hashMap.put(StringDecoder.decode(""), this.sdk.getCustomParamTwo());
        }
        if (this.sdk.getSetting(SettingKeys.CUSTOM_PARAM_THREE_ENABLED).booleanValue()) {
            hashMap.put(StringDecoder.decode(""), this.sdk.getCustomParamThree());
        }
        // Caller entries are merged after the built-in ones and so override them. The entries
        // written below are added later and override the caller's.
        if (map != null) {
            hashMap.putAll(map);
        }
        // A new random UUID on each call, so each map built here carries a different value.
        hashMap.put(StringDecoder.decode(""), UUID.randomUUID().toString());
        PostbackRequester.ResponseInfo responseInfo = this.sdk.getPostbackRequester().getLastResponseInfo();
        // Data about the last postback response; the four keys are left out until there has been a
        // response.
        if (responseInfo != null) {
            hashMap.put(StringDecoder.decode(""), String.valueOf(responseInfo.getTimestamp()));
            hashMap.put(StringDecoder.decode(""), responseInfo.getUrl());
            hashMap.put(StringDecoder.decode(""), String.valueOf(responseInfo.getDuration()));
            hashMap.put(StringDecoder.decode(""), String.valueOf(responseInfo.getSize()));
        }
        return hashMap;
    }

    // Values that do not change are computed once and cached; the rest is refreshed on every call
    public DeviceInfo getDeviceInfo() {
        // Two threads racing on the first call can each build an instance; the later put replaces
        // the earlier, and both are complete.
        Object object = this.classCache.get(DeviceInfo.class);
        DeviceInfo deviceInfo = object != null ? (DeviceInfo)object : null;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.locale = Locale.getDefault();
            deviceInfo.model = Build.MODEL;
            deviceInfo.osVersion = Build.VERSION.RELEASE;
            deviceInfo.platform = StringDecoder.decode("");
            deviceInfo.manufacturer = Build.MANUFACTURER;
            deviceInfo.brand = Build.BRAND;
            deviceInfo.hardware = Build.HARDWARE;
            deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
            deviceInfo.device = Build.DEVICE;
            // Computed once per cached instance, so a later change of the default time zone is not
            // picked up.
            deviceInfo.timezoneOffset = this.getTimezoneOffsetHours();
            deviceInfo.isEmulator = this.isEmulator();
            deviceInfo.hasAdvertisingClient = this.hasAdvertisingIdClient();
            SensorManager sensorManager = (SensorManager)this.context.getSystemService(StringDecoder.decode(""));
            if (sensorManager != null) {
                // 4 is Sensor.TYPE_GYROSCOPE.
                boolean bl = sensorManager.getDefaultSensor(4) != null;
                deviceInfo.hasGyroscope = bl;
            }
            // Telephony values are read only when the permission check passes; otherwise
            // simCountry and networkOperator stay null.
            if (this.isPackageInstalled(StringDecoder.decode(""))) {
                TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(StringDecoder.decode(""));
                if (telephonyManager != null) {
                    deviceInfo.simCountry = telephonyManager.getSimCountryIso().toUpperCase(Locale.ENGLISH);
                    String string = telephonyManager.getNetworkOperatorName();
                    try {
                        // On an UnsupportedEncodingException the raw operator name is stored
                        // instead.
                        deviceInfo.networkOperator = URLEncoder.encode(string, StringDecoder.decode(""));
                    }
                    catch (UnsupportedEncodingException unsupportedEncodingException) {
                        deviceInfo.networkOperator = string;
                    }
                }
            }
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            deviceInfo.density = displayMetrics.density;
            deviceInfo.densityDpi = displayMetrics.densityDpi;
            deviceInfo.xdpi = displayMetrics.xdpi;
            deviceInfo.ydpi = displayMetrics.ydpi;
            Point point = ScreenUtils.getScreenSize(this.context);
            // Screen diagonal in inches, from pixel size and horizontal dpi. 1080 × 1920 at 440
            // dpi gives sqrt(1,166,400 + 3,686,400) ≈ 2202.9 px, and 2202.9 / 440 ≈ 5.0.
            deviceInfo.screenSizeInches = Math.sqrt(Math.pow(point.x, 2.0) + Math.pow(point.y, 2.0)) / deviceInfo.xdpi;
            if (this.sdk.getSetting(SettingKeys.FEATURE_FLAGS_ENABLED).booleanValue()) {
                deviceInfo.featureFlags = this.getFeatureFlags();
            }
            if (this.sdk.getSetting(SettingKeys.FONT_SCALE_ENABLED).booleanValue()) {
                deviceInfo.fontScale = this.getFontScale();
            }
            // Wall-clock time of boot in ms: current time minus time since boot, e.g.
            // 1,000,000,000 − 3,600,000 = 996,400,000. It is cached, so later clock changes do not
            // move it.
            deviceInfo.bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            PackageManager features = this.context.getPackageManager();
            deviceInfo.hasNfc = features.hasSystemFeature(PackageManager.FEATURE_NFC);
            deviceInfo.hasBluetooth = features.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
            deviceInfo.hasWifi = features.hasSystemFeature(PackageManager.FEATURE_WIFI);
            this.classCache.put(DeviceInfo.class, deviceInfo);
        }
        // Runs for both cached and fresh instances, so the caller always gets the shared object
        // with its dynamic fields just rewritten.
        return this.fillDeviceInfo(deviceInfo);
    }

    /**
     * Built once, then served from classCache. Failures of the package lookup are swallowed, which
     * leaves versionName and installer as empty strings.
     */
    public AppInfo getAppInfo() {
        Object object = this.classCache.get(AppInfo.class);
        if (object != null) {
            return (AppInfo)object;
        }
        Context context = this.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // File.lastModified returns 0 when the APK path cannot be read, so lastUpdateTime becomes
        // 0 then.
        long l = new File(applicationInfo.sourceDir).lastModified();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String string = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            string = packageManager.getInstallerPackageName(applicationInfo.packageName);
        }
        catch (Throwable throwable) {
        }
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = applicationInfo.packageName;
        appInfo.installer = string == null ? "" : string;
        appInfo.lastUpdateTime = l;
        appInfo.appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        appInfo.versionName = packageInfo != null ? packageInfo.versionName : "";
        appInfo.customIdOne = AdUtils.getConsentValue(ConsentKey.CUSTOM_ID_ONE, this.sdk);
        appInfo.customIdTwo = AdUtils.getConsentValue(ConsentKey.CUSTOM_ID_TWO, this.sdk);
        appInfo.isDebug = AdUtils.isDebugEnabled(this.sdk);
        this.classCache.put(AppInfo.class, appInfo);
        return appInfo;
    }

    /**
     * Fetches afresh on each call, blocking. With the ID switch on, a user with limited tracking
     * gets an empty ID unless the override setting is on; with the switch off, the result is an
     * empty info. It also sets isTestDevice on the cached AppInfo, so call it before
     * collectSignals reads that value.
     */
    public AdvertisingInfo getAdvertisingInfo() {
        AdvertisingInfo advertisingInfo = this.fetchAdvertisingInfo();
        if (this.sdk.getSetting(SettingKeys.ADVERTISING_ID_ENABLED).booleanValue()) {
            if (advertisingInfo.limitAdTracking && !this.sdk.getSetting(SettingKeys.LIMIT_AD_TRACKING_OVERRIDE).booleanValue()) {
                advertisingInfo.advertisingId = "";
            }
        } else {
            advertisingInfo = new AdvertisingInfo();
        }
        // True only for a non-empty ID that appears in the configured list of test-device
        // advertising IDs.
        boolean bl = StringUtils2.isNotEmpty(advertisingInfo.advertisingId) && this.sdk.getSdkSettings().getTestDeviceAdvertisingIds().contains(advertisingInfo.advertisingId);
        this.getAppInfo().isTestDevice = bl;
        return advertisingInfo;
    }

    /**
     * Does not block. It queues AdvertisingInfoTask at low priority, and the callback stores the
     * result in advertisingInfoRef for later collectSignals calls.
     */
    public void refreshAdvertisingInfo() {
        this.sdk.getTaskScheduler().enqueue(new AdvertisingInfoTask(this.sdk, new AdvertisingInfoTask.Callback() {
            @Override
            public void onResult(AdvertisingInfo advertisingInfo) {
                DeviceSignals.this.advertisingInfoRef.set(advertisingInfo);
            }
        }), AdRequestPriority.Level.LOW);
    }

    /**
     * -1 in a field means that value was not available.
     */
    public static class BatteryInfo {
        public int status = -1;
        public int batteryPercent = -1;
    }

    /**
     * The defaults describe "no ID": an empty string and tracking not limited.
     */
    public static class AdvertisingInfo {
        public String advertisingId = "";
        public boolean limitAdTracking;
    }

    /**
     * getAppInfo fills these fields. isTestDevice is the only one changed afterwards, by
     * getAdvertisingInfo.
     */
    public static class AppInfo {
        public String customIdOne;
        public String installer;
        public String customIdTwo;
        public boolean isDebug;
        public String packageName;

        public String versionName;

        public long lastUpdateTime;
        public String appName;
        public boolean isTestDevice;

        /**
         * Version name, package name and installer are URL-encoded, while appName goes in as it
         * is. A null custom ID becomes the text "null" through String.valueOf.
         */
        public Map<String, String> toAppMap() {
            HashMap hashMap = new HashMap(9);
            hashMap.put(StringDecoder.decode(""), this.appName);
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.versionName));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.packageName));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.installer));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.customIdOne));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.customIdTwo));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.isDebug));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.isTestDevice));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.lastUpdateTime));
            hashMap.put(StringDecoder.decode(""), AppLovinSdk.VERSION);
            return hashMap;
        }

    }

    /**
     * -1 in the numeric fields means fillDeviceInfo has not recorded memory.
     */
    public static class MemoryStats {
        public long totalMemory;
        public long availableMemory;
        public long threshold;
        public boolean lowMemory;

        public MemoryStats() {
            this.totalMemory = -1L;
            this.availableMemory = -1L;
            this.threshold = -1L;
            this.lowMemory = false;
        }
    }

    /**
     * Holds two groups: values set once when getDeviceInfo builds the instance, and values that
     * fillDeviceInfo rewrites on every call.
     */
    public static class DeviceInfo {

        public boolean hasAudioOutput;
        public boolean hasGyroscope;

        public boolean isRooted;

        public float fontScale;
        public int volume;
        public int powerSaveMode;
        public long freeStorage;
        public long totalStorage;

        public Locale locale;

        public int sdkVersion;

        /**
         * Boolean objects, so null can mean unknown; the map builders skip null consent values.
         */
        public Boolean hasUserConsent;
        public Boolean hasNfc;
        public Boolean hasBluetooth;
        public Boolean hasWifi;
        public Boolean doNotSell;
        public Boolean isAgeRestricted;
        public double timezoneOffset;
        public String platform;
        public String manufacturer;
        public String brand;
        public String hardware;
        public String model;
        public String device;
        public float density;
        public int densityDpi;
        public float xdpi;
        public String connectionType;
        public float ydpi;
        public double screenSizeInches;
        public int appVersionCode;
        public String simCountry;
        public float latitude;
        public float longitude;
        public String osVersion;
        public int screenBrightness;
        public String audioOutputs;
        public boolean isEmulator;
        public String networkOperator;
        public long bootTime;
        public boolean hasAdvertisingClient;
        public String formattedTime;
        public long featureFlags;

        public boolean isTablet;
        public boolean hasTelephony;
        public MemoryStats memory;
        public BatteryInfo batteryInfo;


        /**
         * powerSaveMode starts at -1 for unknown. memory is created here and never null, so
         * fillDeviceInfo and the map builders use its fields without a null check.
         */
        public DeviceInfo() {
            this.powerSaveMode = -1;
            this.memory = new MemoryStats();
        }

        /**
         * Builds a standalone map of the device values, close to the device part of
         * collectSignals. locale must be set because it is dereferenced. Optional values are left
         * out when empty, zero or null.
         */
        public Map<String, String> toDeviceMap() {
            HashMap hashMap = new HashMap(64);
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.platform));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.sdkVersion));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.model));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.locale.toString()));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.manufacturer));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.brand));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.hardware));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.device));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.osVersion));
            hashMap.put(StringDecoder.decode(""), this.connectionType);
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.simCountry));
            hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.networkOperator));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.timezoneOffset));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.hasAdvertisingClient));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.isRooted));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.volume));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.screenBrightness));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.isEmulator));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.hasGyroscope));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.isTablet));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.hasTelephony));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.hasAudioOutput));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.powerSaveMode));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.freeStorage));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.totalStorage));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.memory.availableMemory));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.memory.totalMemory));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.memory.threshold));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.memory.lowMemory));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.density));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.densityDpi));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.xdpi));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.ydpi));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.screenSizeInches));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.featureFlags));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.fontScale));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.bootTime));
            hashMap.put(StringDecoder.decode(""), String.valueOf(this.appVersionCode));
            if (StringUtils2.isNotEmpty(this.audioOutputs)) {
                hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.audioOutputs));
            }
            // As in collectSignals, a coordinate of exactly 0 is treated as absent.
            if (this.latitude != 0.0f) {
                hashMap.put(StringDecoder.decode(""), String.valueOf(this.latitude));
            }
            if (this.longitude != 0.0f) {
                hashMap.put(StringDecoder.decode(""), String.valueOf(this.longitude));
            }
            if (StringUtils2.isNotEmpty(this.formattedTime)) {
                hashMap.put(StringDecoder.decode(""), StringUtils2.urlEncode(this.formattedTime));
            }
            // Battery entries appear only when battery collection was enabled on the last refresh.
            if (this.batteryInfo != null) {
                hashMap.put(StringDecoder.decode(""), String.valueOf(this.batteryInfo.status));
                hashMap.put(StringDecoder.decode(""), String.valueOf(this.batteryInfo.batteryPercent));
            }
            if (this.hasUserConsent != null) {
                hashMap.put(StringDecoder.decode(""), this.hasUserConsent.toString());
            }
            if (this.doNotSell != null) {
                hashMap.put(StringDecoder.decode(""), this.doNotSell.toString());
            }
            if (this.isAgeRestricted != null) {
                hashMap.put(StringDecoder.decode(""), this.isAgeRestricted.toString());
            }
            return hashMap;
        }
    }
}
