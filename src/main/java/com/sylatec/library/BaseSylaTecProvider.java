package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sylatec.library.util.Configurations;
import com.sylatec.library.util.PushInitor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PluginInitializer;
import unnamed.UpdateSdk;
import unnamed.Downloader;
import unnamed.ActivationConfig;
import unnamed.Activator;
import unnamed.ActivationListener;
import unnamed.EventLevel;
import unnamed.AttributeConfig;
import unnamed.AssetLoader;
import unnamed.BinderConnector;
import unnamed.AppContext2;
import unnamed.AppContext3;
import unnamed.Config;
import unnamed.NibbleCodec;
import unnamed.SdkInitializer;
import unnamed.UpdateConfig;
import unnamed.StringDecoder;

public class BaseSylaTecProvider {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    public static boolean appDebuggable = false;
    public static Activity sForegroundActivity;
    public static int activityCount = 0;
    public static boolean FLURRY_ENABLE = false;
    public AtomicBoolean init = new AtomicBoolean(false);

    public void init(Context ctx) {
        Log.i(TAG, StringDecoder.decode(""));
        if (init.compareAndSet(false, true)) {
            final Application app = (Application) ctx.getApplicationContext();
            AppContext3.init(ctx);
            Configurations.init(ctx);
            initHera(app);
            BinderConnector.init(app);
            appDebuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 2;
            initSyncConfig();
            Config.deleteKeys(new String[]{
                    StringDecoder.decode("")
            });
            initActivation();
            initStatusReporting(app);

            initPushReceiver(app);
            initNotification(app);
            initFlurry(app);
            initCrashReporting(app);
            initFacebook(app);

            Log.i(TAG, (appDebuggable ? StringDecoder.decode("") : StringDecoder.decode("")) + (FLURRY_ENABLE ? StringDecoder.decode("") : StringDecoder.decode("")));
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    activityCount++;
                    // First started activity: the app came to the foreground
                    if (activityCount == 1) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                        Activator.activate();
                        if (FLURRY_ENABLE) {
                            FlurryLogEvent(StringDecoder.decode(""));
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    sForegroundActivity = activity;
                    String appId = AppContext3.getAppId();
                    boolean isValidAppId = !TextUtils.isEmpty(appId);
                    if (!isValidAppId) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (appDebuggable) {
                        Log.i(StringDecoder.decode(""), appId);
                    }
                    boolean fantastic = AppContext2.isActive();
                    Log.i(StringDecoder.decode(""), (fantastic ? StringDecoder.decode("") : StringDecoder.decode("")) + (isValidAppId ? StringDecoder.decode("") : StringDecoder.decode("")));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == sForegroundActivity) {
                        sForegroundActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityCount--;
                    if (activityCount < 0) {
                        activityCount = 0;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
            InitPersonalAdHelper();
            if (!SylaTecSDK.isEurope() && !SylaTecSDK.isPersonalizedAdEnable() && !AppContext2.isActive()) {
                SylaTecSDK.setPersonalizedAdAgree(true);
            }
            PushInitor.initPush(app);
        }
        initDebugMode();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    public void InitPersonalAdHelper() {
    }

    public void FlurryLogEvent(String eventName) {
    }

    private void initDebugMode() {
        if (appDebuggable) {
            AppContext3.enableDebug(StringDecoder.decode(""));
        }
    }

    public void initFlurry(Application app) {
    }

    public void initHera(Application app) {
    }

    private void initSyncConfig() {
        AssetLoader.setConfig(new AttributeConfig() {
            @Override
            public String getAttributeSyncUrl() {
                return Configurations.get(StringDecoder.decode(""));
            }

            @Override
            public String getFileSyncUrl() {
                return Configurations.get(StringDecoder.decode(""));
            }
        });
    }

    private void initStatusReporting(Application application) {
        EventLevel.init(application, ACB.class);
        EventLevel.setStatusCollector(new EventLevel.StatusCollector() {
            @Override
            public void onCollectStatus(Bundle context) {
                context.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));
                context.putString(NibbleCodec.decodeToString(new byte[]{}), StringDecoder.decode(""));

                UnityStatusCollectorInterface unityStatusCollectorInterface = BaseSylaTecSDK.unityStatusCollectorInterface;
                if (unityStatusCollectorInterface != null) {
                    HashMap<String, String> collectedStatus = new HashMap<>();
                    unityStatusCollectorInterface.onCollectStatus(collectedStatus);
                    for (String key : collectedStatus.keySet()) {
                        String value = collectedStatus.get(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            // Keys reported from Unity must carry the common suffix
                            if (!key.endsWith(StringDecoder.decode(""))) {
                                key = key + StringDecoder.decode("");
                            }
                            context.putString(key, value);
                        }
                    }
                }
            }
        });
    }

    private void initActivation() {
        if (appDebuggable) {
            Activator.setActivationListener(new ActivationListener() {
                @Override
                public void onActivateSuccess(boolean firstActivation) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String appId = AppContext3.getAppId();
                            if (TextUtils.isEmpty(appId)) {
                                Toast.makeText(AppContext3.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
        Activator.setActivationConfig(new ActivationConfig() {
            @Override
            public String getActivateServerHost() {
                return Configurations.get(StringDecoder.decode(""));
            }

            @Override
            public String getActivateServerPath() {
                return StringDecoder.decode("");
            }

            @Override
            public String getUserTagServerHost() {
                return Configurations.get(StringDecoder.decode(""));
            }

            @Override
            public String getUserTagServerPath() {
                return StringDecoder.decode("");
            }

            @Override
            public String getAppId() {
                return AppContext3.getAppId();
            }
        });
    }

    private void initNotification(Application application) {
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        final int icon = applicationInfo != null ? applicationInfo.icon : 0;
        UpdateConfig config = new UpdateConfig() {
            @Override
            public Downloader createDownloader() {
                return null;
            }

            @Override
            public String getOfficialUrl() {
                return null;
            }

            @Override
            public int getNotificationIconRes() {
                return icon;
            }
        };
        UpdateSdk.init(application, config);
    }

    private void initPushReceiver(Application application) {
        SdkInitializer.init(application, OCB.class);
    }

    public void initFacebook(Application app) {
    }

    private void initCrashReporting(Application application) {
        PluginInitializer.initialize(application);
    }
}
