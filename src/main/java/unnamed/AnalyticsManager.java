/*
 * Central singleton that ties a session recorder, event store, lifecycle tracker and status
 * tracker together, with most entry points gated by the analyticsEnabled toggle. start builds the
 * AppConfig on the caller's thread, then on the session recorder's executor registers one
 * broadcast receiver for several actions, gathers event-key constants by reflection, records a
 * start event in each tracker and increments a stored launch count. EventReceiver reacts to those
 * actions by setting status codes, flushing or sending pending events, measuring time between its
 * first two actions and calling Reporter. logEvent builds an AppEvent whose argument bundle
 * becomes JSON, then ByteEncoder output in Base64, and routes it to the event store or session
 * recorder; collectStatus2 merges bundles from registered collectors and provider listeners.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.alex.analytics.biz.core.domain.AppEvent;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * 用于记录事件发生次数的计数器
     */
    private SparseIntArray counters;

    private SessionRecorder sessionRecorder;


    /**
     * Null until start runs; buildEvent and the receiver read it, so logEvent requires start to
     * have been called first.
     */
    private AppConfig appConfig;
    /**
     * Plain list appended by addStatusCollector and read by index in collectStatus2.
     */
    private List<StatusApi.StatusCollector> statusCollectors;

    private EventStore eventStore;

    private LifecycleTracker lifecycleTracker;

    /**
     * 状态跟踪器
     */
    private StatusTracker statusTracker;

    /**
     * Filled on the executor thread by collectStringKeys, hence the synchronized wrapper.
     */
    private Set<String> eventKeys;


    private ExtraCollector bundleCollector;

    /**
     * Set by the receiver's first action when timing is enabled and consumed and zeroed by its
     * second action.
     */
    private AtomicLong startTime;


    /**
     * Set once during initialization if a display is on; used only when startTime is still 0.
     */
    private AtomicLong fallbackStartTime;

    /**
     * Volatile so the check in start on the caller's thread sees the value written by the executor
     * task.
     */
    private volatile boolean initialized;

    private AnalyticsManager() {
        statusCollectors = new ArrayList<>();
        counters = new SparseIntArray();
        eventKeys = Collections.synchronizedSet(new HashSet<String>());
        fallbackStartTime = new AtomicLong(0);
        startTime = new AtomicLong(0);
        sessionRecorder = SessionRecorder.getInstance();
        eventStore = EventStore.getInstance();
        lifecycleTracker = LifecycleTracker.getInstance();
        statusTracker = StatusTracker.getInstance();
        bundleCollector = new ExtraCollector();
    }

    public static AnalyticsManager getInstance() {
        return AnalyticsManager.SingletonHolder.get2();
    }


    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized, so no locking is
     * needed.
     */
    public static class SingletonHolder {
        public static final AnalyticsManager INSTANCE = new AnalyticsManager();

        public static AnalyticsManager get2() {
            return INSTANCE;
        }
    }

    /**
     * Adds every stored value, e.g. type 1 holding 3 and type 2 holding 4 give 7.
     */
    private int sumCounters() {
        int mCount = 0;
        if (counters != null) {
            final SparseIntArray array = counters;
            for (int index = 0; index < array.size(); index++) {
                mCount = mCount + array.valueAt(index);
            }
        }
        return mCount;
    }

    /**
     * 记录事件次数
     *
     * @param type  事件类型
     * @param count 事件次数
     * @return 所有事件次数之和
     */
    public int recordCounter(final int type, final int count) {
        // With analytics disabled nothing is stored and 0 is returned.
        if (!FeatureToggles.analyticsEnabled.isOn()) {
            return 0;
        }
        // 非线程安全
        if (counters != null) {
            // put replaces any earlier count for the same type rather than adding to it; recording
            // type 1 with 3 and then 5 leaves 5.
            counters.put(type, count);
        }
        return sumCounters();
    }


    public void reportStatus(final int state) {
        final Bundle status = new Bundle();
        status.putInt(StringDecoder.decode("cD9JjB7/PbsObMCF49kEgQ"), state);
        // Routed through the singleton's forwardBundle, so the analyticsEnabled check applies
        // there too.
        AnalyticsManager.getInstance().forwardBundle(status);
    }

    public void forwardBundle(final Bundle extras) {
        if (!FeatureToggles.analyticsEnabled.isOn()) {
            return;
        }
        if (bundleCollector != null) {
            bundleCollector.collect(extras);
        }
    }


    public void addStatusCollector(final StatusApi.StatusCollector collector) {
        if (!FeatureToggles.analyticsEnabled.isOn()) {
            return;
        }
        if (collector == null) {
            return;
        }
        statusCollectors.add(collector);
    }


    /**
     * Any exception from the AppConfig constructor is rethrown wrapped in RuntimeException before
     * any task is queued.
     */
    public void start(final String url) {
        if (!FeatureToggles.analyticsEnabled.isOn()) {
            return;
        }
        // 幂等判断
        if (initialized) {
            return;
        }
        try {
            appConfig = new AppConfig(url);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sessionRecorder.execute(new Runnable() {
            @Override
            public void run() {
                // Two start calls made before the first task runs both pass the outer check; this
                // second check makes a later task skip when an earlier one already set the flag.
                if (initialized) {
                    return;
                }
                initTracking();
                // Set only after initTracking returns; if it throws, the flag stays false and a
                // later start may try again.
                initialized = true;
                sessionRecorder.recordEvent(StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"));
                eventStore.record(StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"));
                lifecycleTracker.track(StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"));
                statusTracker.setStatus(0);

                // 统计应用打开次数
                int launches = PrefsStore.getInt3(StringDecoder.decode("oUk7xTu8IBAxpv1AHO/UMQ"), 0) + 1;
                // The count is read with default 0 and incremented, so the first start stores 1.
                PrefsStore.setInt(StringDecoder.decode("oUk7xTu8IBAxpv1AHO/UMQ"), launches);
            }

            // 初始化跟踪器
            private void initTracking() {
                FeatureToggles.init();
                // 注册自定义事件接收器
                final Context context = AppContext3.getContext();
                // One receiver instance serves every action below; onReceive tells them apart by
                // action string.
                final EventReceiver receiver = new EventReceiver();
                context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc")));
                context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZ6ZfnFDJkHM6os/xcpJ2iXtsRRKB+68M9TgHpyg2ybS")));
                try {
                    // Only this and the next registration swallow exceptions, so their failure
                    // does not stop initialization; the first two would propagate.
                    context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("IvTmxxHCCsrTLtpPauWM5BNH/FnkTrtZ8Lbup5KaxdJjvjzjuP24yGgmwrarrVpz")));
                } catch (Exception ignored) {
                }
                if (FeatureToggles.advancedEnabled.isOn()) {
                    try {
                        context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZVA+g4rE6h2P4h8E0MG/Ns")));
                    } catch (Exception ignored) {
                    }
                }

                registerKeyClasses();
                // 根据应用首次安装和升级时间, 判断是否为新用户
                final PackageManager pm = context.getPackageManager();
                try {
                    final PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                    // firstInstallTime equals lastUpdateTime only when the app has not been
                    // updated since install; that case disables SessionTimer, otherwise it is
                    // enabled, and buildEvent copies this flag into every event.
                    final boolean isNew = info.firstInstallTime == info.lastUpdateTime;
                    if (isNew) {
                        SessionTimer.setEnabled(false);
                    } else {
                        SessionTimer.setEnabled(true);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // 版本升级时更新记录的版本号并重置计数
                final int versionCode = appConfig.getVersionCode();
                // The stored count holds the last seen version code; e.g. stored 10 and current 12
                // stores 12 and resets counters, while an equal or lower current code changes
                // nothing.
                if (SessionTimer.getCount() < versionCode) {
                    SessionTimer.setCount(versionCode);
                    SessionTimer.resetCounters();
                }
                // 为了得到一个起始点
                if (checkScreenOn(context)) {
                    fallbackStartTime.set(SystemClock.elapsedRealtime());
                }

                EventLogger2.getInstance().log(StringDecoder.decode("0Symp2lJsjVyeNoDCUyitg2TDcNVDUPb9jBDR1hiUpI"));

            }

            // 收集事件 key
            private void registerKeyClasses() {
                collectStringKeys(EncryptedStringTable.class);
                collectStringKeys(ExtraKeys.class);
            }

            // 收集类中名称带指定前缀的 String 常量
            private void collectStringKeys(Class<?> clazz) {
                // Only public String fields whose names start with the decoded prefix contribute
                // their values; inaccessible fields are skipped.
                final Field[] fields = clazz.getFields();
                for (final Field field : fields) {
                    if (field.getType() == String.class) {
                        try {
                            final String key = (String) field.get(null);
                            final String fieldName = field.getName();
                            if (fieldName.startsWith(StringDecoder.decode("+PJrNeH0KnnSpMFh7oTDyA"))) {
                                eventKeys.add(key);
                            }
                        } catch (final IllegalAccessException ignore) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 屏幕是否处于点亮状态
     *
     * @return 有显示屏未关闭时返回 true
     */
    private boolean checkScreenOn(final Context context) {
        // On API 20 and above any display whose state is not STATE_OFF counts as on; older
        // versions ask PowerManager, and any exception is treated as screen off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                final DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder.decode("WWL1VtCczZRuxl74XWlZ1g"));
                final Display[] displays = dm.getDisplays();
                for (final Display display : displays) {
                    if (display.getState() != Display.STATE_OFF) {
                        return true;
                    }
                }
                return false;
            } catch (final Exception ignore) {
                return false;
            }
        } else {
            try {
                final PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode("2kWgvQJocO1bCyxbPFpF0g"));
                return pm.isScreenOn();
            } catch (Exception ignore) {
                return false;
            }
        }
    }

    public void logEvent(String eventName, int priority, Bundle args, int keyVersion, int signVersion, long eventTime, boolean isUrgent, boolean immediate) {
        AppEvent appEvent = this.buildEvent(priority, eventName, args, keyVersion, signVersion, eventTime, isUrgent, immediate);
        final EventChannel recorder;
        // The two decoded names go to the event store and every other name goes to the session
        // recorder.
        if (StringDecoder.decode("1BBsYU8Zb3jkRTjrvaAtVg").equals(eventName)
                || StringDecoder.decode("xNsDZt7kmCSA3fTFcKLhmw").equals(eventName)) {
            recorder = this.eventStore;
        } else {
            recorder = this.sessionRecorder;
        }
        recorder.record(appEvent, signVersion);
    }

    private AppEvent buildEvent(int priority, String eventName, Bundle args, int keyVersion, int signVersion, long eventTime, boolean isUrgent, boolean immediate) {
        final AppEvent event = new AppEvent();
        event.setEventName(priority);
        event.setModuleName(eventName);
        event.setEventTime(eventTime);

        final Context ctx = AppContext3.getContext();
        event.setNetworkType(ConfigProvider2.getNetworkType(ctx));
        event.setVersionCode(this.appConfig.getVersionCode());
        event.setVersionName(this.appConfig.getVersionName());
        event.setChannelId(this.appConfig.getChannel());
        // A non-null args bundle is filled in place, so the caller's bundle gains the extra keys
        // below.
        if (args == null) {
            args = new Bundle();
        }
        final boolean autoStart = SessionTimer.isEnabled();
        args.putBoolean(StringDecoder.decode("ukQhapdAerUyb2sw4QsG0g"), autoStart);
        // 设备ID
        if (FeatureFlags.hasIdentifierAccess(ctx)) {
            final String deviceId = DeviceIds.getUniqueId();
            args.putString(StringDecoder.decode("wIKETebOPIM6p5a9qEDvbg"), deviceId);
            final String installId = DeviceIds.getInstallId();
            args.putString(StringDecoder.decode("lxFFug1U7u9RLj1vBwuMNg"), installId);
        }
        // 用户信息
        if (FeatureFlags.hasUserAccess(ctx)) {
            final String userId = SessionTimer.getUserId();
            args.putString(StringDecoder.decode("F0HfSmJy77fND1Fgd2ZKsw"), userId);
        }

        final ProviderRegistry.ExtensionInfo hostProvider = ProviderRegistry.getExtensionInfo();
        if (hostProvider != null) {
            final String hostPackage = hostProvider.getProviderName();
            // The host provider name is added only when present and non-empty.
            if (!TextUtils.isEmpty(hostPackage)) {
                args.putString(StringDecoder.decode("3YsgGLifEBCFEP1TpfGvjw"), hostPackage);
            }
        }

        // Three more fields are added only when verifyPackage passes.
        if (ServerConfig.verifyPackage(ctx)) {
            final String deviceIdEnc = DeviceInfo.getDeviceId(ctx);
            args.putString(StringDecoder.decode("2E+pNjx4d5qJBi0J8D5U5u2xFEoH7rwz1OAenKDbJtI"), deviceIdEnc);

            final String versionEnc = DeviceInfo.getOsVersion();
            args.putString(StringDecoder.decode("JWtvHGtBAYa05Ja3ghB+lNdxwcgW3IhKBOPSClAs9+0"), versionEnc);

            args.putString(StringDecoder.decode("dlhlVhkLqroyM4EPqj4vYJ6gqIMtn3KeUF1nMC3t4+U"), StringDecoder.decode("v/Ns4k9J8cjVQ4Twsc7MFw"));
        }

        final JSONObject dataJson = new JSONObject();
        // A null value is replaced by a decoded placeholder string; a JSONException skips just
        // that key.
        for (String key : args.keySet()) {
            try {
                Object value = args.get(key);
                if (value == null) {
                    value = StringDecoder.decode("8kq/ezc8DQaVKaG8Pp4cCg");
                }
                dataJson.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        try {
            // Base64 flag 2 is NO_WRAP, giving one unbroken line; if the charset is unsupported
            // the event is returned without a value.
            final byte[] rawData = dataJson.toString().getBytes(StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw"));
            final byte[] zippedData = ByteEncoder.encode(rawData);
            final String encodedData = Base64.encodeToString(zippedData, 2);
            event.setEventValue(encodedData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return event;
    }

    public AppConfig getAppConfig() {
        return this.appConfig;
    }

    public void dispatch(String name) {
        this.sessionRecorder.dispatch(name);
    }

    /**
     * 自定义事件接收器
     */
    public class EventReceiver extends BroadcastReceiver {

        /**
         * Private, so instances come only from initTracking inside this class.
         */
        private EventReceiver() {
        }

        @Override
        public void onReceive(final Context ctx, final Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            String reporterUrl = null;
            // When the network and session toggles are both on it logs or writes a numeric code
            // depending on debug; otherwise it records a decoded event. Status 1, flush, lifecycle
            // tracking and the 128 status bundle follow in every case.
            if (action.equals(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc"))) {
                if (Preferences.isEnabled(FeatureToggles.networkEnabled) && Preferences.isEnabled(FeatureToggles.sessionEnabled)) {
                    if (Preferences.isEnabled(FeatureToggles.debugEnabled)) {
                        EventLogger2.getInstance().log(StringDecoder.decode("z/vNIL+BLq3MQMPGTu8n9g"));
                    } else {
                        EventLogger2.getInstance().getLogger().getWriter().write(67260789);
                    }
                } else {
                    sessionRecorder.recordEvent(StringDecoder.decode("04JoqCBH0N6V80efgxQznA"));
                    eventStore.record(StringDecoder.decode("04JoqCBH0N6V80efgxQznA"));
                }
                statusTracker.setStatus(1);
                sessionRecorder.flush();
                lifecycleTracker.track(StringDecoder.decode("04JoqCBH0N6V80efgxQznA"));
                final Bundle status = new Bundle();
                status.putInt(StringDecoder.decode("cD9JjB7/PbsObMCF49kEgQ"), 128);
                bundleCollector.collect(status);
                if (Preferences.isEnabled(FeatureToggles.timingEnabled)) {
                    startTime.set(SystemClock.elapsedRealtime());
                }
                if (FeatureFlags.isFlagEnabled(2)) {
                    if (NetworkUtils.isNetworkConnected(ctx)) {
                        sessionRecorder.sendPending();
                    }
                }

                reporterUrl = StringDecoder.decode("1DZsCw6cmbcao7hicHgwBA");

            } else if (action.equals(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZ6ZfnFDJkHM6os/xcpJ2iXtsRRKB+68M9TgHpyg2ybS"))) {
                if (Preferences.isEnabled(FeatureToggles.networkEnabled) && Preferences.isEnabled(FeatureToggles.sessionEnabled)) {
                    if (Preferences.isEnabled(FeatureToggles.debugEnabled)) {
                        EventLogger2.getInstance().log(StringDecoder.decode("5Iwr8kGrWuWCs27O0dPIXO2xFEoH7rwz1OAenKDbJtI"));
                    } else {
                        EventLogger2.getInstance().getLogger().getWriter().write(67295861);
                    }
                }
                if (FeatureFlags.isFlagEnabled(3)) {
                    if (NetworkUtils.isNetworkConnected(ctx)) {
                        sessionRecorder.sendPending();
                    }
                }
                if (Preferences.isEnabled(FeatureToggles.timingEnabled)) {
                    long start = startTime.get();
                    long duration = 0;
                    // 记录时长,重置开始时间
                    if (start > 0) {
                        duration = SystemClock.elapsedRealtime() - start;
                        startTime.set(0);
                    } else {
                        start = fallbackStartTime.get();
                        if (start > 0) {
                            duration = SystemClock.elapsedRealtime() - start;
                        }
                        fallbackStartTime.set(0);
                    }
                    final Bundle diff = new Bundle();
                    diff.putInt(StringDecoder.decode("cD9JjB7/PbsObMCF49kEgQ"), 1024);
                    diff.putLong(StringDecoder.decode("k17r82jtQ2SEFogxLhXalg"), duration);
                    bundleCollector.collect(diff);
                }


                return;
            } else if (action.equals(StringDecoder.decode("IvTmxxHCCsrTLtpPauWM5BNH/FnkTrtZ8Lbup5KaxdJjvjzjuP24yGgmwrarrVpz"))) {
                // Continues only when an active network reports available, then sets status 3,
                // sends and flushes pending events and records a decoded event.
                if (ctx == null) {
                    return;
                }

                final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"));
                if (cm == null) {
                    return;
                }
                NetworkInfo info = null;
                try {
                    info = cm.getActiveNetworkInfo();
                } catch (Exception ignored) {
                }

                if (info == null || !info.isAvailable()) {
                    return;
                }
                statusTracker.setStatus(3);
                sessionRecorder.sendPending();
                sessionRecorder.flush();
                sessionRecorder.recordEvent(StringDecoder.decode("OsCUmlkB6/8Q1xyv80Mttw"));
                eventStore.record(StringDecoder.decode("OsCUmlkB6/8Q1xyv80Mttw"));
                lifecycleTracker.track(StringDecoder.decode("OsCUmlkB6/8Q1xyv80Mttw"));
                reporterUrl = StringDecoder.decode("/RHHqQaY1Bp19IvoVcrNig");
            } else {
                // The fourth action only sends pending events under the advanced toggle, flag 1
                // and connectivity; any other action is ignored, and neither calls Reporter.
                if (action.equals(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZVA+g4rE6h2P4h8E0MG/Ns"))) {
                    if (FeatureToggles.advancedEnabled.isOn() && FeatureFlags.isFlagEnabled(1)) {
                        if (NetworkUtils.isNetworkConnected(ctx)) {
                            sessionRecorder.sendPending();
                        }
                    }
                }
                return;
            }
            // Reached only from the first and third branches, which both set reporterUrl.
            Reporter.report(ctx, appConfig, reporterUrl);
        }

    }

    /**
     * 收集当前状态信息
     *
     * @return 当前状态信息
     */
    public Bundle collectStatus2() {
        // Each collector gets its own Bundle, added to results before collectStatus runs so
        // partial contents still merge; checked exceptions are skipped while runtime exceptions
        // propagate, and later collectors overwrite earlier keys.
        int providerSize = statusCollectors.size();
        final List<Bundle> results = new ArrayList<>(providerSize);
        // 先收集自采状态
        for (int index = 0; index < providerSize; index++) {
            final StatusApi.StatusCollector provider = statusCollectors.get(index);
            try {
                final Bundle result = new Bundle(20);
                results.add(result);
                provider.collectStatus(result);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw ((RuntimeException) e);
                }
            }
        }
        int resultSize = results.size();
        final Bundle status = new Bundle();
        for (int index = 0; index < resultSize; index++) {
            final Bundle result = results.get(index);
            status.putAll(result);
        }
        // 填充自定义数据
        final Bundle tmpResult = new Bundle();
        final Bundle finalResult = new Bundle();
        try {
            final List<ProviderRegistry.ProviderListener> listeners = ProviderRegistry.getProviderListeners();
            for (ProviderRegistry.ProviderListener listener : listeners) {
                listener.collect(tmpResult, AppContext3.getContext());
                BundleUtils2.forEachBundleEntry(finalResult, tmpResult);
                status.putAll(finalResult);
                tmpResult.clear();
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    public SessionRecorder getSessionRecorder() {
        return this.sessionRecorder;
    }

    public EventStore getEventStore() {
        return this.eventStore;
    }

    public LifecycleTracker getLifecycleTracker() {
        return this.lifecycleTracker;
    }

    public StatusTracker getStatusTracker() {
        return this.statusTracker;
    }

    /**
     * 手动暂停会话
     */
    public void pauseSession() {
        if (this.sessionRecorder != null) {
            this.sessionRecorder.pause();
        }
    }

    /**
     * 手动恢复会话
     *
     * @see #pauseSession()
     */
    public void resumeSession() {
        if (this.sessionRecorder != null) {
            this.sessionRecorder.resume();
        }
    }
}
