/*
 * Assembles snapshots of app, device and advertising facts for the SDK. Each getter reads what
 * DeviceSignals already holds and copies it, under this class's field names, into a fresh
 * plain-field object. It then fills the remaining fields from the platform: package manager,
 * configuration, system services and WebView. Every call builds a new object, so results are not
 * shared between calls, and the only common source is the DeviceSignals reached through the
 * SdkContext.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Locale;

/**
 * The device and app facts the SDK info post sends: DeviceSignals' facts, with what it lacks read
 * from the platform.
 */
public class InfoRepository {

    public static class AppInfo {
        public String appName;
        public String versionName;
        public String packageName;
        public String installerPackage;
        /**
         * Stays 0 when the own-package lookup in getAppInfo throws; versionCode behaves the same
         * way.
         */
        public long firstInstallTime;
        public long versionCode;
        public int targetSdkVersion;
        public long lastUpdateTime;
        public boolean isDebuggable;
    }

    public static class MemoryInfo {
        public long totalMemory;
        public long availableMemory;
        public long lowMemoryThreshold;
        public boolean isLowMemory;
    }

    public static class GeoInfo {
        public float latitude;
        public float longitude;
    }

    public static class AdvertisingInfo {
        public String advertisingId;
        public boolean limitAdTracking;
    }

    /**
     * Fields that getDeviceInfo does not reach keep Java defaults. Without a TelephonyManager,
     * carrier and simState stay null. userAgent stays null when the WebView call throws, and
     * geoInfo is null when no location was read.
     */
    public static class DeviceInfo {
        public String platform, model, brand, brandName, hardware, osVersion, revision, carrier, countryCode;
        public String orientationLock, webViewVersion, networkType, simState, gyroscopeInfo, userAgent, audioOutputs;
        public float xDpi, yDpi, displayDensity, fontScale, screenBrightness, systemVolume;
        public double screenSizeInches, timeZoneOffset;
        public int batteryLevel, dataSaverState;
        public boolean isTablet, isTv, lowPowerMode, isMusicActive, isHeadsetConnected, isMuted;
        public long totalDiskSpace, freeDiskSpace, uptimeMillis, bootTime;
        /**
         * Created together with the holder, so getDeviceInfo can write its fields without a null
         * check.
         */
        public MemoryInfo memoryInfo = new MemoryInfo();
        /**
         * Boxed, so each can hold null as well as true or false.
         */
        public Boolean hasUserConsent, isAgeRestrictedUser, isDoNotSell;
        public GeoInfo geoInfo;
        public Locale locale;
    }

    private final SdkContext sdk;

    public InfoRepository(SdkContext sdk) {
        this.sdk = sdk;
    }

    public AppInfo getAppInfo() {
        Context context = sdk.getContext();
        DeviceSignals.AppInfo signals = sdk.getDeviceSignals().getAppInfo();
        AppInfo info = new AppInfo();
        info.appName = signals.appName;
        info.versionName = signals.versionName;
        info.packageName = signals.packageName;
        info.installerPackage = signals.installer;
        info.lastUpdateTime = signals.lastUpdateTime;
        info.isDebuggable = signals.isDebug;
        ApplicationInfo application = context.getApplicationInfo();
        // Read from ApplicationInfo, which needs no lookup that can fail.
        info.targetSdkVersion = application.targetSdkVersion;
        try {
            // Looked up for this app's own package. If it throws, firstInstallTime and versionCode
            // keep 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.firstInstallTime = packageInfo.firstInstallTime;
            info.versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException ignored) {
            /* our own package is always installed */
        }
        return info;
    }

    public DeviceInfo getDeviceInfo() {
        Context context = sdk.getContext();
        DeviceSignals.DeviceInfo signals = sdk.getDeviceSignals().getDeviceInfo();
        DeviceInfo info = new DeviceInfo();
        info.platform = signals.platform;
        info.model = signals.model;
        // The fields are crossed: brand receives the signals' manufacturer, and brandName receives
        // the signals' brand.
        info.brand = signals.manufacturer;
        info.brandName = signals.brand;
        info.hardware = signals.hardware;
        info.osVersion = signals.osVersion;
        // Not taken from the signals; read straight from Build.DEVICE.
        info.revision = Build.DEVICE;
        info.countryCode = signals.simCountry;
        info.xDpi = signals.xdpi;
        info.yDpi = signals.ydpi;
        info.screenSizeInches = signals.screenSizeInches;
        info.isTablet = AppLovinSdkUtils.isTablet(context);
        info.timeZoneOffset = signals.timezoneOffset;
        info.displayDensity = signals.density;
        info.fontScale = context.getResources().getConfiguration().fontScale;
        // -1 marks a missing battery reading. For example, a null batteryInfo gives batteryLevel
        // -1, while a reading of 80 is copied as 80.
        info.batteryLevel = signals.batteryInfo != null ? signals.batteryInfo.batteryPercent : -1;
        info.networkType = NetworkHelper.getNetworkType(sdk);
        // Sent as text, so true becomes "true".
        info.gyroscopeInfo = String.valueOf(signals.hasGyroscope);
        info.totalDiskSpace = signals.totalStorage;
        info.freeDiskSpace = signals.freeStorage;
        // signals.memory is dereferenced without a check, so DeviceSignals must supply it.
        info.memoryInfo.totalMemory = signals.memory.totalMemory;
        info.memoryInfo.availableMemory = signals.memory.availableMemory;
        info.memoryInfo.lowMemoryThreshold = signals.memory.threshold;
        info.memoryInfo.isLowMemory = signals.memory.lowMemory;
        // Read at call time from elapsedRealtime: milliseconds since boot, counting deep sleep.
        info.uptimeMillis = SystemClock.elapsedRealtime();
        info.bootTime = signals.bootTime;
        info.hasUserConsent = signals.hasUserConsent;
        info.isAgeRestrictedUser = signals.isAgeRestricted;
        info.isDoNotSell = signals.doNotSell;
        info.audioOutputs = signals.audioOutputs;
        info.locale = signals.locale;
        info.screenBrightness = signals.screenBrightness;
        int orientation = context.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, is reported as "portrait".
        info.orientationLock = orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        info.isTv = uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            info.carrier = telephony.getNetworkOperatorName();
            // The SIM state constant is sent as its number in text; for example, SIM_STATE_READY
            // gives "5".
            info.simState = String.valueOf(telephony.getSimState());
        }
        // Only the value 1 counts as power save; any other value, such as 0 or -1, gives false.
        info.lowPowerMode = signals.powerSaveMode == 1;
        info.systemVolume = ViewabilityController.getInstance().getVolume();
        try {
            // Throwable, not just Exception, is caught, so errors raised by the WebView provider
            // also leave userAgent null.
            info.userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable th) {
            /* no web view on this device */
        }
        // May return null when no WebView package is set, which leaves webViewVersion null.
        android.content.pm.PackageInfo webView = android.webkit.WebView.getCurrentWebViewPackage();
        info.webViewVersion = webView != null ? webView.versionName : null;
        // A position of exactly 0,0 counts as no location and leaves geoInfo null. For example,
        // latitude 0 with longitude 12.5 still creates it.
        if (signals.latitude != 0 || signals.longitude != 0) {
            info.geoInfo = new GeoInfo();
            info.geoInfo.latitude = signals.latitude;
            info.geoInfo.longitude = signals.longitude;
        }
        return info;
    }

    public AdvertisingInfo getAdvertisingInfo() {
        // Copies the id and the limit-tracking flag unchanged, with nothing read from the
        // platform.
        DeviceSignals.AdvertisingInfo signals = sdk.getDeviceSignals().getAdvertisingInfo();
        AdvertisingInfo info = new AdvertisingInfo();
        info.advertisingId = signals.advertisingId;
        info.limitAdTracking = signals.limitAdTracking;
        return info;
    }
}
