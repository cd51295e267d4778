/*
 * Resolves three server URLs once per process and checks whether a specific package with an
 * expected signature is installed. The constructor reads primary and secondary URL sets from a
 * compressed asset, picks one set according to ServerSettings.isBrandWithA, and fills each empty
 * URL from the settings and then from a built-in constant. getInstance builds the singleton from
 * AppContext3's context on first use, and the static getters read its final fields. verifyPackage
 * runs its check once and caches the answer in static flags.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;

public class ServerConfig {

    public static final String configFileName = NibbleCodec.decodeToString(new byte[]{});
    public static final String defaultServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String defaultAdvertisementServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String defaultSimplifyServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String fallbackServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String fallbackAdvertisementServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String fallbackSimplifyServerUrl = NibbleCodec.decodeToString(new byte[]{});
    public static final String primaryToken = NibbleCodec.decodeToString(new byte[]{});
    public static final String secondaryToken = NibbleCodec.decodeToString(new byte[]{});
    public static final String verifiedPackageName = NibbleCodec.decodeToString(new byte[]{});
    public static final String expectedPackageSignature = NibbleCodec.decodeToString(new byte[]{});

    public static ServerConfig instance;
    public static boolean packageCheckPending = true;
    public static boolean packageVerified = false;

    /**
     * Final and assigned in both branches of the constructor, so every instance has all three URLs
     * chosen.
     */
    public final String serverUrl;
    public final String advertisementServerUrl;
    public final String simplifyServerUrl;

    public ServerConfig(Context context, ServerSettings serverSettings) {
        ByteBuffer byteBuffer = CompressedAssetLoader.loadBuffer(context, configFileName);

        // These stay null when the asset is missing, which forces the settings and constant
        // fallbacks below.
        String serverUrl = null;
        String advertisementServerUrl = null;
        String simplifyServerUrl = null;
        String fallbackServerUrl = null;
        String fallbackAdvertisementServerUrl = null;
        String fallbackSimplifyServerUrl = null;
        if (byteBuffer != null) {
            ServerConfigBuffer serverBuffer = ServerConfigBuffer.read(byteBuffer);
            serverUrl = serverBuffer.primaryServerUrl();
            advertisementServerUrl = serverBuffer.primaryAdvertisementServerUrl();
            simplifyServerUrl = serverBuffer.primarySimplifyServerUrl();
            fallbackServerUrl = serverBuffer.secondaryServerUrl();
            fallbackAdvertisementServerUrl = serverBuffer.secondaryAdvertisementServerUrl();
            fallbackSimplifyServerUrl = serverBuffer.secondarySimplifyServerUrl();
        }

        // The brand flag picks which asset set is used; the other set is read but not used.
        if (serverSettings.isBrandWithA()) {
            // Fallback order for each URL: asset value, then ServerSettings, then the default
            // constant; for example an empty asset URL and an empty settings URL give
            // defaultServerUrl.
            if (TextUtils.isEmpty(serverUrl)) {
                serverUrl = serverSettings.getServerUrl();
                if (TextUtils.isEmpty(serverUrl)) {
                    serverUrl = defaultServerUrl;
                }
            }
            this.serverUrl = serverUrl;

            if (TextUtils.isEmpty(advertisementServerUrl)) {
                advertisementServerUrl = serverSettings.getAdvertisementServerUrl();
                if (TextUtils.isEmpty(advertisementServerUrl)) {
                    advertisementServerUrl = defaultAdvertisementServerUrl;
                }
            }
            this.advertisementServerUrl = advertisementServerUrl;

            if (TextUtils.isEmpty(simplifyServerUrl)) {
                simplifyServerUrl = serverSettings.getSimplifyServerUrl();
                if (TextUtils.isEmpty(simplifyServerUrl)) {
                    simplifyServerUrl = defaultSimplifyServerUrl;
                }
            }
            this.simplifyServerUrl = simplifyServerUrl;
        } else {
            // Same three-step order, using the secondary asset values and the fallback constants.
            if (TextUtils.isEmpty(fallbackServerUrl)) {
                fallbackServerUrl = serverSettings.getServerUrl();
                if (TextUtils.isEmpty(fallbackServerUrl)) {
                    // Qualified with the class name because the local variable shadows the static
                    // field of the same name.
                    fallbackServerUrl = ServerConfig.fallbackServerUrl;
                }
            }
            this.serverUrl = fallbackServerUrl;

            if (TextUtils.isEmpty(fallbackAdvertisementServerUrl)) {
                fallbackAdvertisementServerUrl = serverSettings.getAdvertisementServerUrl();
                if (TextUtils.isEmpty(fallbackAdvertisementServerUrl)) {
                    fallbackAdvertisementServerUrl = ServerConfig.fallbackAdvertisementServerUrl;
                }
            }
            this.advertisementServerUrl = fallbackAdvertisementServerUrl;

            if (TextUtils.isEmpty(fallbackSimplifyServerUrl)) {
                fallbackSimplifyServerUrl = serverSettings.getSimplifyServerUrl();
                if (TextUtils.isEmpty(fallbackSimplifyServerUrl)) {
                    fallbackSimplifyServerUrl = ServerConfig.fallbackSimplifyServerUrl;
                }
            }
            this.simplifyServerUrl = fallbackSimplifyServerUrl;
        }
    }

    /**
     * Only the first call's settings matter; later calls with other settings get the cached
     * instance.
     */
    public static ServerConfig getInstance(ServerSettings serverSettings) {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig(AppContext3.getContext(), serverSettings);
                }
            }
        }
        return instance;
    }

    public static String getServerUrl(ServerSettings serverSettings) {
        return getInstance(serverSettings).serverUrl;
    }

    public static String getAdvertisementServerUrl(ServerSettings serverSettings) {
        return getInstance(serverSettings).advertisementServerUrl;
    }

    public static String getSimplifyServerUrl(ServerSettings serverSettings) {
        return getInstance(serverSettings).simplifyServerUrl;
    }

    public static String getPrimaryToken() {
        return primaryToken;
    }

    public static String getSecondaryToken() {
        return secondaryToken;
    }

    public static boolean verifyPackage(Context context) {
        // The pending flag is cleared before the lookup, so the check runs at most once even when
        // it fails, and later calls return the cached result.
        if (packageCheckPending) {
            try {
                packageCheckPending = false;
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // caches false.
                context.getPackageManager().getPackageInfo(verifiedPackageName, 0);
                String signature = PermissionUtils2.getSignature(context, verifiedPackageName);
                // Calling equals on the constant means a null signature gives false instead of an
                // exception.
                if (expectedPackageSignature.equals(signature)) {
                    return packageVerified = true;
                } else {
                    return packageVerified = false;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                return packageVerified = false;
            }
        }
        return packageVerified;
    }
}
