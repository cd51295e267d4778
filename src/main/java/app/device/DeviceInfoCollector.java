/*
 * Fills a new DeviceSnapshot for one upload. Build and display facts go into its request part;
 * install, locale, network, user and SDK identity go into baseRequest; the consent flag goes into
 * spec.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;

import app.analytics.DeviceInfo;
import app.analytics.PackageUtils;
import app.analytics.PrefsHelper;
import app.consent.ConsentChecker;
import app.upload.DeviceSnapshot;
import app.upload.NetworkRequest;
import com.sylatec.library.BuildConfig;
import unnamed.AppMetaDataReader;

/** Reads the device and install facts for one upload. */
public class DeviceInfoCollector {

    public static DeviceSnapshot collect(Context context, NetworkRequest request) {
        DeviceSnapshot snapshot = new DeviceSnapshot();
        DeviceSnapshot.HardwareInfo hw = snapshot.request;
        hw.model = Build.MODEL;
        hw.brand = Build.BRAND;
        hw.manufacturer = Build.MANUFACTURER;
        hw.serial = Build.DEVICE;
        hw.name = Build.PRODUCT;
        // Root is judged only by whether an su binary exists in one of two system paths.
        hw.rooted = new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
        // abi is 2 when the device lists any 64-bit ABI, otherwise 1.
        hw.abi = (byte) (Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 2 : 1);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        hw.width = metrics.widthPixels;
        hw.height = metrics.heightPixels;
        hw.density = metrics.densityDpi;
        // A smallest width of 600dp or more counts as a tablet, so a phone at 411dp does not.
        hw.isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Emulators are detected only from the text of the build fingerprint.
        hw.isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator");

        DeviceSnapshot.RequestInfo info = snapshot.baseRequest;
        PackageInfo pkg = PackageUtils.getPackageInfo2(context);
        info.deviceId = DeviceInfo.getAndroidId(context);
        info.osVersion = Build.VERSION.RELEASE;
        info.firstTime = PackageUtils.getFirstInstallTime(context);
        // Without package info the last update time is 0.
        info.lastTime = pkg != null ? pkg.lastUpdateTime : 0;
        info.type = ConsentChecker.getNetworkType(context);
        info.userId = PrefsHelper.getPrefs().getString("_user_id", null);
        info.region = Locale.getDefault().getCountry();
        info.sdkVersion = BuildConfig.VERSION_NAME;
        info.platform = 1;
        info.appId = AppMetaDataReader.getAppId();
        info.appKey = context.getPackageName();
        info.extra = request.getExtraInfo();

        // spec.enabled follows the stored consent, which is true when it has never been set.
        snapshot.spec.enabled = ConsentChecker.isConsentGiven(context);
        return snapshot;
    }
}
