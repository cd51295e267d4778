/*
 * Central singleton that turns app analytics calls and system broadcasts into work for two event
 * writers, a session uploader, a command tracker and a command engine. When the ENABLE_ALEX switch
 * is on, init builds instance info and then posts one task to the event writer. That task
 * registers broadcast receivers, gathers predefined parameter names by reflection, records
 * install, update and version state, and sets the initialized flag. logEvent packs parameters
 * through createAppEvent and routes the event to one of two writers by module name. The nested
 * receiver reacts to screen, connectivity and time-tick broadcasts, and measures screen-on
 * duration with two shared timestamps.
 */
package alex.processor;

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
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;

import alex.event.CommandTracker;
import alex.event.EventWriter;
import alex.event.LogUploader;
import alex.event.SecondaryEventWriter;
import alex.config.AlexCallbacks;
import app.config.ConfigKeys;
import app.config.ConfigStore;
import alex.config.EventCodes;
import alex.params.ParameterDefinitions;
import alex.collector.CollectorRegistry;
import app.base.AppContext;
import alex.logger.EventLogger;
import app.consent.ConsentChecker;
import alex.compress.ByteCompressor;
import app.analytics.ParamChecker;
import app.analytics.DeviceInfo;
import app.analytics.SamplingUtils;
import app.analytics.UsageStatsStore;
import app.analytics.PrefsHelper;
import app.analytics.checks.EventParamChecker;
import app.metrics.AlexInstanceInfo;
import app.metrics.StatsReporter;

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

/**
 * Reached through getInstance; the public constructor does no setup, so all state comes from field
 * initializers and from init.
 */
public class AlexProcessor {

    private static final String TAG = "alex.processor";

    /**
     * Status contributors queried in registration order by collectStatus; filled only through
     * registerCallback.
     */
    public List<AlexCallbacks.StatusCallback> callbacks = new ArrayList<>();
    /**
     * Maps a process id to its reported activity count; setActivityNumber replaces a process's
     * entry rather than adding to it, and getTotalActivityNumber sums the values.
     */
    public SparseIntArray activityNumbers = new SparseIntArray();

    /**
     * Holds the single instance, created when the holder class is first loaded, so getInstance
     * needs no locking.
     */
    public static class SingletonHolder {
        public static final AlexProcessor INSTANCE = new AlexProcessor();

        public static AlexProcessor get() {
            return INSTANCE;
        }
    }

    public static AlexProcessor getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Volatile because it is read on the caller's thread in init and set inside the task posted to
     * the event writer; it becomes true only after receivers are registered.
     */
    public volatile boolean initialized;
    public AlexInstanceInfo appInfo;
    /**
     * String values of public fields whose names start with EVENT_PARAM in two constant classes,
     * filled during init; synchronized because it is filled on the writer's path and may be read
     * from others.
     */
    public Set<String> predefinedParameters =
            Collections.synchronizedSet(new HashSet<String>());
    /**
     * Elapsed-realtime stamp taken at init only if the screen was on; used once as a fallback
     * start for the screen-on duration, and 0 means unset.
     */
    public AtomicLong processStartStamp = new AtomicLong(0);
    /**
     * Elapsed-realtime stamp of the latest screen-on broadcast when duration tracking is enabled;
     * reset to 0 after each screen-off measurement.
     */
    public AtomicLong screenOnStamp = new AtomicLong(0);

    public EventWriter eventWriter = EventWriter.getInstance();
    public SecondaryEventWriter secondaryEventWriter = SecondaryEventWriter.getInstance();
    public LogUploader sessionTracker = LogUploader.getInstance();
    public CommandTracker commandTracker = CommandTracker.getInstance();
    /**
     * Receives bundles whose int under a_bg_cad_key selects a command, both from the broadcast
     * receiver and from sendRemoteCommand.
     */
    public CommandEngine remoteCommandEngine = new CommandEngine();

    public AlexProcessor() {
    }

    public void countEvent(String eventName) {
        Log.i(TAG, "countEvent() called with: eventName = [" + eventName + "]");
        eventWriter.count(eventName);
    }

    public Set<String> getPredefinedParameters() {
        return predefinedParameters;
    }

    public EventWriter getEventWriter() {
        return eventWriter;
    }

    public SecondaryEventWriter getSecondaryEventWriter() {
        return secondaryEventWriter;
    }

    public LogUploader getSessionTracker() {
        return sessionTracker;
    }

    public CommandTracker getCommandTracker() {
        return commandTracker;
    }

    public void onForeground() {
        if (eventWriter != null) {
            eventWriter.onForeground();
        }
    }

    public void onBackground() {
        if (eventWriter != null) {
            eventWriter.onBackground();
        }
    }

    /**
     * Sums every process's count, e.g. entries {100: 2, 200: 3} give 5; an empty map gives 0.
     */
    public final int getTotalActivityNumber() {
        int totalActivityNumber = 0;
        if (activityNumbers != null) {
            for (int i = 0; i < activityNumbers.size(); i++) {
                totalActivityNumber += activityNumbers.valueAt(i);
            }
        }
        return totalActivityNumber;
    }

    /**
     * Runs only when the ENABLE_ALEX switch is on. The flag is checked here and again inside the
     * posted task, because it is set only once the task runs, so two early calls can both post a
     * task. A failure building instance info is rethrown unchecked before anything is posted.
     */
    public void init(final String applicationClassName) {
        if (ConfigKeys.ENABLE_ALEX.isEnabled()) {
            Log.i(TAG, "_init() called with: " + applicationClassName);
            if (initialized) {
                Log.d(TAG, "Already initialized.");
                return;
            }

            Log.d(TAG, "init myPid=" + android.os.Process.myPid());

            try {
                appInfo = new AlexInstanceInfo(applicationClassName);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Setup runs on the event writer's own execution path rather than the caller's thread;
            // triggers and tracking start only after receivers and parameters are in place.
            eventWriter.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "_init: mHasInit=" + initialized);
                    if (initialized) {
                        return;
                    }
                    Log.i(TAG, "_init: **start**");
                    registerReceivers();
                    Log.i(TAG, "_init: **end**");
                    // Set before the triggers so that any later init call or queued duplicate task
                    // stops at the early check.
                    initialized = true;
                    eventWriter.onTrigger("init");
                    secondaryEventWriter.onTrigger("init");
                    sessionTracker.onTrigger("init");
                    commandTracker.track(0);
                    // Counts completed setups in preferences under _count_is_t, starting from 0
                    // when the key is absent.
                    int count = PrefsHelper.getInt2("_count_is_t", 0);
                    count++;
                    PrefsHelper.putInt("_count_is_t", count);
                }

                public final void registerReceivers() {
                    // Config is initialized before any switch below is read.
                    ConfigKeys.initialize();

                    Context application = AppContext.getContext();
                    // One receiver instance serves every registration; onReceive tells the
                    // broadcasts apart by action string.
                    EventReceiver receiver = new EventReceiver();

                    application.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                    application.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

                    IntentFilter networkFilter = new IntentFilter();
                    networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // A failure here is logged so the remaining setup still runs.
                    try {
                        application.registerReceiver(receiver, networkFilter);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }

                    // Time ticks are registered only when this switch is on; the receiver checks
                    // the same switch again on each tick.
                    boolean supportTimeTicks = ConfigKeys.ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS.isEnabled();
                    Log.d(TAG, "supportTimeTicks=" + supportTimeTicks);
                    if (supportTimeTicks) {
                        try {
                            Log.d(TAG, "registerReceiver ACTION_TIME_TICK");
                            IntentFilter timeTickFilter = new IntentFilter();
                            timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
                            application.registerReceiver(receiver, timeTickFilter);
                        } catch (Exception e) {
                            Log.e(TAG, "", e);
                        }
                    }

                    registerPredefinedParameters();

                    String pkgName = application.getPackageName();
                    PackageManager pm = application.getPackageManager();
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                        long installTime = packageInfo.firstInstallTime;
                        long updateTime = packageInfo.lastUpdateTime;
                        // Equal first-install and last-update times mean the app has not been
                        // updated since install and are stored as not an online user; any later
                        // update marks the user as online.
                        if (installTime == updateTime) {
                            UsageStatsStore.setOnlineUser(false);
                        } else {
                            UsageStatsStore.setOnlineUser(true);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, "PackageManager not find.", e);
                    }

                    // appInfo is set here because init assigns it before posting this task.
                    int appVersionCode = getAppInfo().getVersionCode();
                    int lastVersionCode = UsageStatsStore.getLastVersionCode();
                    // On an upgrade, e.g. stored 10 and current 11, the new code is saved and
                    // session counters reset; a same or lower version leaves both unchanged.
                    if (lastVersionCode < appVersionCode) {
                        UsageStatsStore.setLastVersionCode(appVersionCode);
                        UsageStatsStore.resetSessionCounters();
                    }

                    // The process start stamp is set only while a display is on, so a screen-off
                    // with no prior screen-on can still measure from process start.
                    if (isScreenOn(application)) {
                        processStartStamp.set(SystemClock.elapsedRealtime());
                        Log.d(TAG, " Process Start : current screen is on ");
                    } else {
                        Log.d(TAG, " Process Start : current screen is off ");
                    }

                    StatsReporter.getTracker().countEvent("xalex_res_process");
                }

                public final void registerPredefinedParameters() {
                    collectPredefinedParameters(EventCodes.class);
                    collectPredefinedParameters(ParameterDefinitions.class);
                    Log.i(TAG, "_init: mPreDefineParameterValues=" + predefinedParameters);
                }

                public final void collectPredefinedParameters(Class<?> clz) {
                    // getFields returns public fields, inherited ones included. Each String field
                    // is read statically with get(null) and logged, but its value is kept only
                    // when the field name starts with EVENT_PARAM.
                    Field[] fields = clz.getFields();
                    for (Field field : fields) {
                        if (field.getType() == String.class) {
                            try {
                                String value = (String) field.get(null);
                                Log.i(TAG, "predefine parameter: " + value);
                                String name = field.getName();
                                if (name.startsWith("EVENT_PARAM")) {
                                    predefinedParameters.add(value);
                                }
                            } catch (IllegalAccessException e) {
                                Log.e(TAG, "init task: ", e);
                            }
                        }
                    }
                }
            });
        } else {
            Log.i(TAG, "init is unavailable because ENABLE_ALEX switch is false. ");
        }
    }

    /**
     * Each registered callback fills its own bundle, and the bundles are merged in order, so a
     * later callback's key overrides an earlier one. Collector output is then checked by
     * ParamChecker and merged on top. A RuntimeException from a callback propagates to the caller.
     * The collector loop stops at its first exception but keeps what was merged so far.
     */
    public Bundle collectStatus() {
        Log.i(TAG, "collectStatus: start");
        int callbackCount = callbacks.size();
        List<Bundle> bundles = new ArrayList<>(callbackCount);
        for (int i = 0; i < callbackCount; i++) {
            try {
                Bundle bundle = new Bundle(20);
                bundles.add(bundle);
                callbacks.get(i).collectStatus(bundle);
            } catch (Exception e) {
                Log.e(TAG, "collectStatus", e);
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
            }
        }

        Bundle bigBundle = new Bundle();

        for (Bundle bundle : bundles) {
            bigBundle.putAll(bundle);
        }

        Bundle tmpBundle = new Bundle();
        Bundle collectParams = new Bundle();

        try {
            for (CollectorRegistry.Collector collector : CollectorRegistry.getCollectors()) {

                collector.collect(tmpBundle, AppContext.getContext());
                ParamChecker.checkParams(collectParams, tmpBundle);
                bigBundle.putAll(collectParams);

                // Cleared after each collector so the next one starts from an empty bundle.
                tmpBundle.clear();

            }
        } catch (Exception e) {
            Log.e(TAG, "onCollectStatus: ", e);
        }

        Log.i(TAG, "mCallbackList.size=" + callbackCount);
        Log.i(TAG, "collectStatus: finish. count=" + countBundleKeys(bundles));
        return bigBundle;
    }

    /**
     * Counts distinct keys across the callback bundles only, logging each first occurrence and
     * each repeat as an error; e.g. bundles {a, b} and {b, c} give 3, with one repeat logged for
     * b.
     */
    public final int countBundleKeys(List<Bundle> bundles) {
        Set<String> keys = new HashSet<>(20);
        int count = 0;
        int size = bundles.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = bundles.get(i);
            for (String key : bundle.keySet()) {
                if (keys.contains(key)) {
                    Log.e(TAG, "collectStatus: key repeat,key=" + key);
                } else {
                    keys.add(key);
                    Log.i(TAG, count + ": " + key + "=" + bundle.get(key));
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Event record.
     */
    public void logEvent(String moduleName, int eventName, Bundle parameters, int fromId,
                         int flushBehavior, long timestamp, boolean updateSessionTimeStamp,
                         boolean needCommandTracker) {
        Log.i(TAG, "logEvent() called with: " +
                "moduleName = [" + moduleName + "], " +
                "eventName = [" + eventName + "], " +
                "parameters = [" + parameters + "], " +
                "fromId = [" + fromId + "], " +
                "flushBehavior = [" + flushBehavior + "]");

        // Two specific module names go to the secondary writer; every other module, null included,
        // goes to the main writer.
        AppEvent event = createAppEvent(eventName, moduleName, parameters, fromId, flushBehavior,
                timestamp, updateSessionTimeStamp, needCommandTracker);
        if ("StarkSDK".equals(moduleName) || "HulkSDK".equals(moduleName)) {
            secondaryEventWriter.write(event, flushBehavior);
        } else {
            eventWriter.write(event, flushBehavior);
        }
    }

    /**
     * @param callback asked for status values in {@link #collectStatus()}.
     */
    public void registerCallback(AlexCallbacks.StatusCallback callback) {
        // Null callbacks are rejected only while the switch is on; with it off, any callback is
        // ignored without being stored.
        if (ConfigKeys.ENABLE_ALEX.isEnabled()) {
            if (callback == null) {
                throw new IllegalArgumentException("registerAlexCallBack: callback is NULL");
            }
            Log.i(TAG, "registerAlexCallBack callback=" + callback);
            callbacks.add(callback);
        } else {
            Log.i(TAG, "registerAlexCallBack is unavailable because ENABLE_ALEX switch is false. ");
        }
    }

    /**
     * Returns the total over all processes after the update, or 0 when the switch is off, in which
     * case nothing is stored.
     */
    public int setActivityNumber(int processId, int activityNumberCount) {
        int totalActivityNumber = 0;
        if (ConfigKeys.ENABLE_ALEX.isEnabled()) {
            Log.i(TAG, "putIntoActivityMap() called with: processId = [" + processId + "], activityNumber = [" + activityNumberCount + "]");
            if (activityNumbers != null) {
                activityNumbers.put(processId, activityNumberCount);
            }
            totalActivityNumber = getTotalActivityNumber();
        } else {
            Log.i(TAG, "setActivityNumber is unavailable because ENABLE_ALEX switch is false. ");
        }
        return totalActivityNumber;
    }

    public AlexInstanceInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Needs init to have set appInfo, since version, name and channel are read from it. Every key
     * is format-checked before the event is built. The caller's bundle is changed in place by
     * adding is_old_user_acm, and a new bundle is made when none is passed.
     */
    public final AppEvent createAppEvent(int eventName,
                                         String moduleName,
                                         Bundle parameters,
                                         int fromId,
                                         int flushBehavior,
                                         long timestamp,
                                         boolean updateSessionTimeStamp,
                                         boolean needCommandTracker) {
        // check key format
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                EventParamChecker.checkKeyFormat(key);
            }
        }

        AppEvent appEvent = new AppEvent();
        appEvent.setEventName(eventName);
        appEvent.setModuleName(moduleName);
        appEvent.setEventTime(timestamp);

        appEvent.setNetworkType(ConsentChecker.getNetworkType(AppContext.getContext()));
        appEvent.setVersionCode(getAppInfo().getVersionCode());
        appEvent.setVersionName(getAppInfo().getVersionName());
        appEvent.setChannelId(getAppInfo().getChannel());

        if (parameters == null) {
            parameters = new Bundle();
        }
        // Added to every event, overwriting any caller value under the same key.
        parameters.putBoolean("is_old_user_acm", UsageStatsStore.isOnlineUser());
        JSONObject jsonObject = new JSONObject();
        for (String key : parameters.keySet()) {
            try {
                // JSONObject.put with a null value removes the key, so nulls are stored as the
                // string NULL to keep the key in the JSON.
                if (parameters.get(key) == null) {
                    jsonObject.put(key, "NULL");
                } else {
                    jsonObject.put(key, parameters.get(key));
                }
            } catch (JSONException e) {
                Log.e(TAG, "fillUpAppEvent", e);
            }
        }

        // parameters go into the event value as JSON, passed through ByteCompressor and Base64-encoded
        String base64Str = null;
        try {
            // If UTF-8 encoding is unsupported, the event value is left unset and the event is
            // still returned.
            byte[] compress = ByteCompressor.compress(jsonObject.toString().getBytes("UTF-8"));
            base64Str = Base64.encodeToString(compress, Base64.NO_WRAP);
            appEvent.setEventValue(base64Str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "createAppEvent: " + appEvent);

        return appEvent;
    }

    // Receives screen-on, screen-off, connectivity and time-tick broadcasts
    public class EventReceiver extends BroadcastReceiver {

        /**
         * Only actions registered during init arrive here; any other action falls through with no
         * effect.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Log.i(TAG, "onReceive() action=" + action);

            // With inner-event reporting and the screen dot switch both on, screen-on is reported
            // as a counted event or a coded event; otherwise the writers get a screen trigger
            // instead. Command tracking, the flush, the session trigger and the command bundle run
            // in every case.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_UPLOAD_INNER_EVENT)
                        && ConfigStore.isEnabled(ConfigKeys.ENABLE_SCREEN_ON_OR_OFF_INNER_DOT)) {
                    if (ConfigStore.isEnabled(ConfigKeys.ENABLE_SCREEN_ON_OR_OFF_COUNT_DOT)) {
                        StatsReporter.getTracker().countEvent("xalex_screen_on");
                    } else {
                        StatsReporter.getTracker().getReporter().newEvent().report(67260789);
                    }
                } else {
                    eventWriter.onTrigger("screen");
                    secondaryEventWriter.onTrigger("screen");
                }
                commandTracker.track(1);
                eventWriter.flush();
                sessionTracker.onTrigger("screen");

                // Engine bundles carry the command under a_bg_cad_key; screen-on sends 128, and
                // screen-off later sends 1024 together with a duration.
                Bundle bundle = new Bundle();
                bundle.putInt("a_bg_cad_key", 128);
                remoteCommandEngine.handleCommand(bundle);

                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_TRACK_SCREEN_ON_DURATION)) {
                    screenOnStamp.set(SystemClock.elapsedRealtime());
                }

                // Sampling uses slot 2 for screen-on, 3 for screen-off and 1 for time ticks; a
                // heartbeat goes out only if the event is sampled and consent allows it.
                boolean can = SamplingUtils.shouldSample(2);
                Log.d(TAG, "Intent.ACTION_SCREEN_ON can=" + can);
                if (can && ConsentChecker.isAllowed(context)) {
                    eventWriter.uploadHeartbeat();
                }
                EventLogger.log(context, getAppInfo(), "screen_on");

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

                // Unlike screen-on, screen-off sends no writer triggers when the inner dot
                // switches are off.
                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_UPLOAD_INNER_EVENT)
                        && ConfigStore.isEnabled(ConfigKeys.ENABLE_SCREEN_ON_OR_OFF_INNER_DOT)) {
                    if (ConfigStore.isEnabled(ConfigKeys.ENABLE_SCREEN_ON_OR_OFF_COUNT_DOT)) {
                        StatsReporter.getTracker().countEvent("xalex_screen_off");
                    } else {
                        StatsReporter.getTracker().getReporter().newEvent().report(67295861);
                    }
                }

                boolean can = SamplingUtils.shouldSample(3);
                Log.d(TAG, "Intent.ACTION_SCREEN_OFF can=" + can);
                if (can && ConsentChecker.isAllowed(context)) {
                    eventWriter.uploadHeartbeat();
                }

                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_TRACK_SCREEN_ON_DURATION)) {

                    // Prefers the screen-on stamp and otherwise falls back to the process start
                    // stamp. E.g. on at 5,000 ms and off at 65,000 ms elapsed gives 60,000. With
                    // neither stamp set, the duration stays 0 and is still sent.
                    long screenOnDuration = 0L;

                    long onStamp = screenOnStamp.get();

                    if (onStamp > 0L) {
                        screenOnDuration = SystemClock.elapsedRealtime() - onStamp;
                        screenOnStamp.set(0);
                        Log.d(TAG, "normal procedure, use screen on stamp to calculate "
                                + "the interval : " + screenOnDuration);
                    } else {
                        long startStamp = processStartStamp.get();
                        if (startStamp > 0L) {
                            screenOnDuration = SystemClock.elapsedRealtime() - startStamp;
                        }
                        // Cleared even when unset, so the fallback applies at most to the first
                        // screen-off after init.
                        processStartStamp.set(0);
                        Log.d(TAG, "abnormal procedure : use the process start stamp to "
                                + "calculate the interval : " + screenOnDuration);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("a_bg_cad_key", 1024);
                    bundle.putLong("b_k_s_o_d_t", screenOnDuration);
                    remoteCommandEngine.handleCommand(bundle);

                    Log.d(TAG, " the final interval are : " + screenOnDuration);
                }

            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (context == null) {
                    return;
                }
                ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMan == null) {
                    return;
                }
                NetworkInfo netInfo = null;

                try {
                    netInfo = conMan.getActiveNetworkInfo();
                } catch (Exception e) {
                    Log.e(TAG, "connectivity_action: ", e);
                }

                // Only an available active network triggers work; a lost network or a failed
                // lookup does nothing.
                if (netInfo != null && netInfo.isAvailable()) {
                    commandTracker.track(3);
                    eventWriter.uploadHeartbeat();
                    eventWriter.flush();
                    eventWriter.onTrigger("network");
                    secondaryEventWriter.onTrigger("network");
                    sessionTracker.onTrigger("network");
                    EventLogger.log(context, getAppInfo(), "network_changed");
                }
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // Rechecked on each tick, so turning the switch off stops heartbeats without
                // unregistering the receiver.
                boolean supportTimeTicks = ConfigKeys.ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS.isEnabled();
                Log.d(TAG, "Intent.ACTION_TIME_TICK supportTimeTicks=" + supportTimeTicks);
                if (supportTimeTicks) {
                    boolean can = SamplingUtils.shouldSample(1);
                    Log.d(TAG, "Intent.ACTION_TIME_TICK can=" + can);
                    if (can && ConsentChecker.isAllowed(context)) {
                        eventWriter.uploadHeartbeat();
                    }
                }
            }
        }
    }

    /**
     * Wraps a single command value in an engine bundle and goes through handleRemoteCommand, so
     * the ENABLE_ALEX switch still applies.
     */
    public void sendRemoteCommand(int command) {
        Bundle bundle = new Bundle();
        bundle.putInt("a_bg_cad_key", command);
        AlexProcessor.getInstance().handleRemoteCommand(bundle);
    }

    public void handleRemoteCommand(Bundle bundle) {
        if (ConfigKeys.ENABLE_ALEX.isEnabled()) {
            if (remoteCommandEngine != null) {
                remoteCommandEngine.handleCommand(bundle);
            }
        } else {
            Log.i(TAG, "remoteCommandTaskEngine is unavailable because ENABLE_ALEX switch is false. ");
        }
    }

    /**
     * On API 20 and later the screen counts as on if any display is in a state other than
     * STATE_OFF, so doze states count as on; older versions ask PowerManager. Any exception is
     * logged and yields false.
     */
    @SuppressWarnings("deprecation")
    public final boolean isScreenOn(final Context context) {
        boolean screenOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                for (Display display : dm.getDisplays()) {
                    if (display.getState() != Display.STATE_OFF) {
                        screenOn = true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "isScreenOn: fail to get the screen state via DisplayManager", e);
            }
        } else {
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                screenOn = powerManager.isScreenOn();
            } catch (Exception e) {
                Log.e(TAG, "isScreenOn: fail to get the screen state of current device", e);
            }
        }

        return screenOn;
    }

}
