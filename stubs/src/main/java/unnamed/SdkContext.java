package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's core object (an ad service's SDK, not in the files): it holds no ad
 * logic of its own, only what the project's ad files call on it: a settings map (SettingKeys
 * names to values, defaults until set), stored consent values, a task manager that runs each task
 * it is given at once on the calling thread, a postback service that sends through the project's
 * PostbackRequester, and plain holders for the SDK's parts.
 */
public class SdkContext {

    private final Context context;
    private final String sdkKey;
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<ConsentKey, String> stored = new HashMap<>();
    private final Logger3 adLogger = new Logger3();
    /** The tracking SDK's logger, which UserIdHandler reaches through the core. */
    public final Logger logger = new Logger();
    private final StatsManager statsManager = new StatsManager();
    private final PostbackRequester postbackRequester;
    private final PostbackService postbackService = new PostbackService();
    private final TaskManager taskManager = new TaskManager();
    private final SettingsEditor settingsEditor = new SettingsEditor(settings);
    private final ConfigService configService = new ConfigService();
    private final AdManager adManager = new AdManager();
    private final AdLoader videoLoader = new AdLoader();
    private final AdLoader adLoader = new AdLoader();
    private final AdDisplayer primaryDisplayer = new AdDisplayer();
    private final AdDisplayer secondaryDisplayer = new AdDisplayer();
    private final VariableStore variableStore = new VariableStore();
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();
    private final com.applovin.impl.sdk.AppLovinBroadcastManager broadcastManager;
    private final DeviceSignals deviceSignals;
    private final Settings settingsView = new Settings();
    private final SdkSettings sdkSettings = new SdkSettings();
    private final com.applovin.sdk.AppLovinSdk appLovinSdk = new com.applovin.sdk.AppLovinSdk();
    private final AdapterInitTracker adapterTracker;
    private final AdapterManager adapterManager = new AdapterManager();
    private CommunicatorBridge eventTracker;
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final AdUnitCounter adUnitCounter = new AdUnitCounter();
    private final ClassNameRegistry classNameRegistry = new ClassNameRegistry();
    private final ExtraStore extraStore = new ExtraStore();
    private final SdkPreferences preferenceStore = new SdkPreferences();

    private static SdkContext instance;

    /** The core the app's other SDK parts (UserIdHandler) reach; one without a context until the host makes one. */
    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext(null, null);
        }
        return instance;
    }

    public SdkContext(Context context, String sdkKey) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.sdkKey = sdkKey;
        this.postbackRequester = new PostbackRequester(this);
        this.broadcastManager = new com.applovin.impl.sdk.AppLovinBroadcastManager(this.context);
        this.deviceSignals = new DeviceSignals(this);
        this.adapterTracker = new AdapterInitTracker(this);
        synchronized (SdkContext.class) {
            if (instance == null) {
                instance = this;
            }
        }
        if (this.context instanceof android.app.Application) {
            ((android.app.Application) this.context).registerActivityLifecycleCallbacks(activityLifecycle);
        }
    }

    public ActivityLifecycle getActivityLifecycle() {
        return activityLifecycle;
    }

    public android.app.Activity getTopActivity() {
        return activityLifecycle.getTopActivity();
    }

    public Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getUserId() {
        return getSetting(SettingKeys.DEVICE_ID);
    }

    @SuppressWarnings("unchecked")
    public <T> T getSetting(SettingKeys<T> key) {
        Object value = settings.get(key.getName());
        return value != null ? (T) value : key.getDefaultValue();
    }

    /** The host app's (or a test's) way to set a setting, e.g. an endpoint. */
    public <T> void putSetting(SettingKeys<T> key, T value) {
        settings.put(key.getName(), value);
    }

    public String getStored(ConsentKey key) {
        return stored.get(key);
    }

    public void putStored(ConsentKey key, String value) {
        stored.put(key, value);
    }

    public void resetSession() {
        settings.remove(SettingKeys.SESSION_ID.getName());
    }

    public String getSetting(ConsentKey key) {
        return stored.get(key);
    }

    public String getPersisted(ConsentKey key) {
        return stored.get(key);
    }

    public String getApiKey() {
        return sdkKey;
    }

    /** The user id the host app set (the device id the server issued). */
    public String getUserIdentifier() {
        return getUserId();
    }

    /** Ad, embedded and activity info the host app passes with its requests: none here. */
    public String getAdInfo() {
        return null;
    }

    public String getEmbeddedData() {
        return null;
    }

    public String getActivityInfo() {
        return null;
    }

    /** The host app's mediation and targeting details: none here. */
    public String getMediationProvider() {
        return null;
    }

    public String getUserSegment() {
        return null;
    }

    public String getTargetingData() {
        return null;
    }

    public String getSessionData() {
        return null;
    }

    public boolean isTestModeEnabled() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public String getStoredSetting(SettingKeys<String> key) {
        return getSetting(key);
    }

    public PostbackRequester getResponseTracker() {
        return postbackRequester;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public AdUnitCounter getAdUnitCounter() {
        return adUnitCounter;
    }

    public ClassNameRegistry getClassNameRegistry() {
        return classNameRegistry;
    }

    public ExtraStore getExtraStore() {
        return extraStore;
    }

    public SdkPreferences getPreferenceStore() {
        return preferenceStore;
    }

    /** How often the host app was launched: the stand-in knows only this launch. */
    public int getLaunchCount() {
        return 1;
    }

    /** The user opted in to the SDK (no opt-out here). */
    public boolean isOptedIn() {
        return true;
    }

    /** The user's country: the device locale's. */
    public String getUserCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** The host's device group: none here. */
    public String getDeviceGroup() {
        return null;
    }

    /** Parameters the host app passes with its requests: none here. */
    public String getExtraParam() {
        return null;
    }

    public String getCustomParamOne() {
        return null;
    }

    public String getCustomParamTwo() {
        return null;
    }

    public String getCustomParamThree() {
        return null;
    }

    public boolean isDoNotTrack() {
        return false;
    }

    public boolean isVerboseLogging() {
        return false;
    }

    public Settings getSettings() {
        return settingsView;
    }

    public Settings getSettingsStore() {
        return settingsView;
    }

    public SdkSettings getSdkSettings() {
        return sdkSettings;
    }

    /** The stand-in core has no location provider. */
    public LocationProvider getLocationProvider() {
        return null;
    }

    public com.applovin.impl.sdk.AppLovinBroadcastManager getBroadcastManager() {
        return broadcastManager;
    }

    public DeviceSignals getDeviceSignals() {
        return deviceSignals;
    }

    public InfoRepository getInfoRepository() {
        return new InfoRepository(this);
    }

    public DeviceSignals getAdvertisingManager() {
        return deviceSignals;
    }

    public TaskManager getTaskScheduler() {
        return taskManager;
    }

    public TaskManager getTaskQueue() {
        return taskManager;
    }

    /** The SDK is enabled: the host app started it. */
    public boolean isEnabled() {
        return true;
    }

    /** A setting holding a comma-separated list. */
    public List<String> getSettingList(SettingKeys<String> key) {
        return CollectionUtils.splitDefault(getSetting(key));
    }

    public Boolean getConfigValue(ConfigKey<Boolean> key) {
        return getSetting(key);
    }

    public com.applovin.sdk.AppLovinSdk getSdk() {
        return appLovinSdk;
    }

    public AdapterInitTracker getAdapterTracker() {
        return adapterTracker;
    }

    public AdapterManager getAdapterManager() {
        return adapterManager;
    }

    /** The communicator bridge reports the SDK's events (created on first use). */
    public synchronized CommunicatorBridge getEventTracker() {
        if (eventTracker == null) {
            eventTracker = new CommunicatorBridge(this);
        }
        return eventTracker;
    }

    public void notifyAdapterInitialized(AdapterSpec spec) {
        adLogger.debug("SdkContext", "Adapter initialized: " + spec);
    }

    public Logger3 getLogger() {
        return adLogger;
    }

    public StatsManager getStatsManager() {
        return statsManager;
    }

    public PostbackRequester getPostbackRequester() {
        return postbackRequester;
    }

    public PostbackService getPostbackService() {
        return postbackService;
    }

    public PostbackService getPostbackDispatcher() {
        return postbackService;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public SettingsEditor getSettingsEditor() {
        return settingsEditor;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public AdLoader getVideoLoader() {
        return videoLoader;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public Object getPrimaryDisplayer() {
        return primaryDisplayer;
    }

    public Object getSecondaryDisplayer() {
        return secondaryDisplayer;
    }

    public VariableStore getVariableStore() {
        return variableStore;
    }

    /** Runs each task at once on the calling thread. */
    public class TaskManager {
        public void execute(Runnable task) {
            task.run();
        }

        public void submit(Runnable task) {
            task.run();
        }

        public void schedule(Runnable task, AdRequestPriority.Level level) {
            task.run();
        }

        public void enqueue(Runnable task) {
            task.run();
        }

        public void enqueue(Runnable task, AdRequestPriority.Level level) {
            task.run();
        }
    }

    /** Entries the SDK keeps to send with its next info post. */
    public static class ExtraStore {
        private JSONArray entries = new JSONArray();

        public synchronized JSONArray getEntries() {
            return entries;
        }

        public synchronized void clear() {
            entries = new JSONArray();
        }
    }

    /** The SDK's settings as stored: a snapshot of the settings map. */
    public class SdkPreferences {
        private JSONObject snapshot = new JSONObject();

        public synchronized void refresh() {
            snapshot = new JSONObject();
            for (Map.Entry<String, Object> setting : settings.entrySet()) {
                JsonHelper.put(snapshot, setting.getKey(), setting.getValue());
            }
        }

        public synchronized JSONObject getSnapshot() {
            refresh();
            return snapshot;
        }
    }

    /** Logs the errors the SDK reports. */
    public class ErrorReporter {
        public void report(String tag, boolean retryable, String message) {
            adLogger.error(tag, message + (retryable ? " (will retry)" : ""));
        }
    }

    /** How often each ad unit was fetched. */
    public static class AdUnitCounter {
        private final Map<String, Integer> counts = new HashMap<>();

        public synchronized Integer getCount(String adUnitId) {
            Integer count = counts.get(adUnitId);
            counts.put(adUnitId, count == null ? 1 : count + 1);
            return counts.get(adUnitId);
        }
    }

    /** The SDK classes found and missing at startup: the stand-in core checks none. */
    public static class ClassNameRegistry {
        public List<String> getLoadedClassNames() {
            return new ArrayList<>();
        }

        public List<String> getMissingClassNames() {
            return new ArrayList<>();
        }
    }

    /** Creates the wrapper of an adapter class that AdapterRegistry can load, else null. */
    public class AdapterManager {
        public AdapterWrapper getWrapper(AdapterSpec spec) {
            com.applovin.mediation.adapter.MaxAdapter adapter = AdapterRegistry.loadAdapter(spec.getName(), SdkContext.this);
            return adapter != null ? new AdapterWrapper(adapter, spec, SdkContext.this) : null;
        }
    }

    /** Sends each postback as a GET to its URL (its backup URL when that fails) through PostbackRequester. */
    public class PostbackService {
        public void dispatchPostback(PostbackRequest request) {
            dispatchPostback(request, false);
        }

        public void dispatchPostback(final PostbackRequest request, boolean fireAndForget) {
            send(request, request.getUrl(), true);
        }

        public void maybeScheduleAdapterInitializationPostback(AdapterSpec spec, long elapsedMillis,
                com.applovin.mediation.adapter.MaxAdapter.InitializationStatus status, String error) {
            adLogger.debug("PostbackService", spec + " initialized in " + elapsedMillis + " ms: " + status + " " + error);
        }

        private void send(final PostbackRequest request, final String url, final boolean mayUseBackup) {
            AdRequestBuilder<Object> get = new AdRequestBuilder<Object>(SdkContext.this)
                    .setUrl(url).setHttpMethod("GET").setQueryParameters(request.getParameters())
                    .setHeaders(request.getHeaders());
            postbackRequester.submitRequest(get, null, new PostbackRequester.ResponseCallback<Object>() {
                @Override
                public void onResponse(Object response, int responseCode) {
                }

                @Override
                public void onError(int errorCode) {
                    if (mayUseBackup && request.getBackupUrl() != null) {
                        send(request, request.getBackupUrl(), false);
                    } else {
                        adLogger.warn("PostbackService", "Postback to " + url + " failed: " + errorCode);
                    }
                }
            });
        }
    }

    /** Applies a server config object to the settings; without overwrite, set settings stay. */
    public class ConfigService {
        public void apply(JSONObject config, boolean overwrite) {
            for (Iterator<String> it = config.keys(); it.hasNext(); ) {
                String name = it.next();
                if (overwrite || !settings.containsKey(name)) {
                    settings.put(name, config.opt(name));
                }
            }
        }
    }

    /** The settings as a read-only view. */
    public class Settings {
        public <T> T get(SettingKeys<T> key) {
            return getSetting(key);
        }

        public String getString(SettingKeys<String> key) {
            return getSetting(key);
        }
    }

    /** The host app's SDK settings: its test devices' advertising ids (none here). */
    public static class SdkSettings {
        public List<String> getTestDeviceAdvertisingIds() {
            return new ArrayList<>();
        }
    }

    /** The ad zones the server announced. */
    public static class AdManager {
        private final List<AdSdkHelper> ads = new ArrayList<>();

        public List<AdSdkHelper> parseAds(JSONArray array) {
            List<AdSdkHelper> parsed = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject zone = array.optJSONObject(i);
                if (zone != null) {
                    parsed.add(AdSdkHelper.fromJson(zone));
                }
            }
            return parsed;
        }

        public void loadAds(JSONArray array) {
            ads.addAll(parseAds(array));
        }

        public List<AdSdkHelper> getAds() {
            return ads;
        }
    }

    /** Zones queued to be loaded ahead of their display. */
    public static class AdLoader {
        private final List<AdSdkHelper> queued = new ArrayList<>();

        public void preloadAds(AdSdkHelper zone) {
            queued.add(zone);
        }
    }

    /** The server's variables, by name. */
    public static class VariableStore {
        private final Map<String, Object> variables = new HashMap<>();

        public void updateVariables(JSONObject json) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                variables.put(name, json.opt(name));
            }
        }
    }
}
