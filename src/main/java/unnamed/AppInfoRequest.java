/*
 * Gathers the app key, channel, package version code and a device description, wraps them in an
 * AppInfoPayload and dispatches it through EventHub as an APP_INFO frame.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppInfoRequest extends BaseEvent {

    public static void send() {

        String appKey = AppConfig.getInstance().getAppKey();

        String channel = AppConfig.getInstance().channel;
        // Both a null and an empty channel end up as "".
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }

        Context context = AppContext.getContext();

        // If the package lookup fails, the version code stays 0, so the payload carries "0".
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String programVersion = String.valueOf(versionCode);

        String info = DeviceInfoBuilder2.buildDeviceInfo(AppContext.getContext());

        AppInfoPayload appInfoPayload = new AppInfoPayload(appKey, channel, programVersion, info);

        AppInfoRequest appInfoRequest = new AppInfoRequest(appInfoPayload);

        EventHub.getInstance().dispatch(appInfoRequest);
    }

    /**
     * Private, so these events are only built by send.
     */
    private AppInfoRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.APP_INFO;
    }

}
