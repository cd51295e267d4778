/*
 * Builds one text record for the app from decoded labels joined with the package's first install
 * and last update times, every entry of the shared BundleStore extras, the parameter string
 * SdkSettings produces for the push config's pid, and a keyed value from DeviceInfo2 when that
 * value is non-empty. The constructor is private, so FACTORY is the only way to get an instance,
 * while buildDeviceInfo itself is static.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.wasp.sdk.push.PushSdk;

/**
 * @title 设备信息构建器
 */
public class DeviceInfoBuilder2 {

    public static final LazyHolder<DeviceInfoBuilder2> FACTORY = new LazyHolder<DeviceInfoBuilder2>() {
        @Override
        public DeviceInfoBuilder2 create() {
            return new DeviceInfoBuilder2();
        }
    };

    private DeviceInfoBuilder2() {
    }

    public static String buildDeviceInfo(Context context) {
        long mPackageFirstInstallTime = PackageInfoUtils.getFirstInstallTime(context, context.getPackageName());
        long mPackageLastUpdateTime = PackageInfoUtils.getLastUpdateTime(context, context.getPackageName());

        StringBuilder mLogBuilder = new StringBuilder();
        mLogBuilder.append(StringDecoder.decode("0H081PS+foeI+9kNoXGmc1sBheGvjn/WZF6anSTPsfQ"));

        mLogBuilder.append(mPackageFirstInstallTime);
        mLogBuilder.append(StringDecoder.decode("p02Tz6ohYPYRPwo9N3mAlA"));
        mLogBuilder.append(mPackageLastUpdateTime);

        Bundle extras = BundleStore.getInstance().getExtras();
        // Extras are appended only when present and non-empty; each entry adds a decoded
        // separator, the key, a second decoded separator and the value from get(key).
        if (extras != null && extras.size() > 0) {
            for (String key : extras.keySet()) {
                mLogBuilder.append(StringDecoder.decode("tUKSzgsAZJdYZrPpl+zPTg")).append(key).append(StringDecoder.decode("WwGF4a+Of9ZkXpqdJM+x9A")).append(extras.get(key));
            }
        }
        // configure runs first so that getInstance().buildParams on the next line works with the
        // push config's pid.
        SdkSettings.configure(new String[]{PushSdk.getConfig().getPid()});
        mLogBuilder.append(StringDecoder.decode("tUKSzgsAZJdYZrPpl+zPTg")).append(SdkSettings.getInstance().buildParams(context, null, DeviceInfo2.getOptions()));
        if (!TextUtils.isEmpty(DeviceInfo2.readKeyedValue())) {
            mLogBuilder.append(StringDecoder.decode("Plw48/n/hQsxnpdUMpznNQ")).append(DeviceInfo2.readKeyedValue());
        }
        return mLogBuilder.toString();
    }
}
