/*
 * Wraps the Main native library behind shared static flags. initAsync starts setup once, loads a
 * native library and calls Main.init on a background thread, then sets the init flag, applies the
 * config and requests a query ID. setData, getQueryMap and getQueryId return -1 or null until both
 * the start and init flags are set. onEvent instead needs the init flag plus configReadyFlag,
 * which only setConfig sets. The query ID is cached in a static field, filled either by the query
 * callback or by the first getQueryId call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsSdk {

    /**
     * Set on the background thread only after Main.init returns without throwing; each forwarding
     * method checks it.
     */
    public static AtomicBoolean initFlag = new AtomicBoolean(false);

    /**
     * Flipped once by getAndSet in initAsync and never reset here, so later initAsync calls return
     * at once.
     */
    public static AtomicBoolean initStartFlag = new AtomicBoolean(false);
    public static AtomicBoolean configReadyFlag = new AtomicBoolean(false);
    /**
     * Starts true and is not changed in this class; while it is true, no public method is blocked
     * by it.
     */
    public static AtomicBoolean clientReadyFlag = new AtomicBoolean(true);


    /**
     * Cached query ID; getQueryId calls Main only while this is null or empty.
     */
    public static String queryId;

    public static AtomicBoolean getInitFlag() {
        return initFlag;
    }

    public static int setData(String key, String value) {
        if (!clientReadyFlag.get()) {
            return -1;
        }
        if (!initStartFlag.get()) {
            return -1;
        }

        if (!initFlag.get()) {
            return -1;
        }

        return Main.setData(key, value);
    }

    public static String setQueryId(String queryid) {
        AnalyticsSdk.queryId = queryid;
        return queryid;
    }


    public static Map getQueryMap(Context context, String configStr, String businessKey, int adType, QueryCallback queryCallback) {
        if (!clientReadyFlag.get()) {
            return null;
        }
        if (!initStartFlag.get()) {
            return null;
        }

        if (!initFlag.get()) {
            return null;
        }

        return Main.getQueryID(context, configStr, businessKey, adType, queryCallback);
    }

    /**
     * Unlike the other wrappers it skips the start flag and requires configReadyFlag, so events
     * return null until setConfig has run.
     */
    public static Map onEvent(Context context, String event, String action, String label, QueryCallback eventCallback) {
        if (!clientReadyFlag.get()) {
            return null;
        }
        if (!initFlag.get()) {
            return null;
        }

        if (!configReadyFlag.get()) {
            return null;
        }

        return Main.onEvent(context, event, action, label, 1, eventCallback);
    }


    public static void preload() {
        try {
            // 预先加载类，失败时忽略
            Class.forName(StringCodec.decode("QzK4tnrzV/4n6e846tiDPAsohkpJNzyjK1DN2/AOI0U"));
            Class.forName(StringCodec.decode("QzK4tnrzV/4n6e846tiDPCGs7l3JOK3YLp+U4dHmI48"));
        } catch (Throwable e) {

        }
    }

    public static void initAsync(final Context context, final String data, final String config) {
        if (!clientReadyFlag.get()) {
            return;
        }
        // getAndSet checks and claims in one atomic step, so only one caller gets past here, even
        // across threads.
        if (initStartFlag.getAndSet(true)) {
            return;
        }

        Handler handler = null;
        // On the main thread the classes load right away; from any other thread the load is posted
        // to the front of the main looper's queue, ahead of already queued messages.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            preload();
        } else {
            handler = new Handler(Looper.getMainLooper());


            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    loadClasses();
                }
            });
        }


        // Library loading and Main.init run off the caller's thread, so initAsync returns before
        // initFlag is set.
        Thread lowPriorityThread = new Thread(StringCodec.decode("aLivhEX93ppxU4wJ5D1ORg")) {
            @Override
            public void run() {
                app.nativelib.NativeLibLoader.loadLibrary(context, StringCodec.decode("EKg1OSRZOJeXKcqiyIQvYQ"));
                try {
                    Main.init(context, StringCodec.decode("zLKckgS4znTZsmR5+/jH2K1nJ19yywozGnpKEUFmp2HmBVIAlgG1kY6EyIniNottCR6AmHwCslgHzD1NCQwCXWxZa8U9ST452lQP6qFAVHr180IQhhNdQkiB9epzWReXPQogudUHYMk1DRN+4iTg3Lee1Y+gEz84XWwXFyQYBW3tsRRKB+68M9TgHpyg2ybS"));
                    // Set before the null checks, so Main counts as ready even when config or data
                    // is missing; the thread then ends with no config and no query.
                    AnalyticsSdk.getInitFlag().set(true);
                    if (config != null && data != null) {
                        setConfig(context, config);
                    } else {
                        return;
                    }
                } catch (Throwable e) {
                    // A throwing init leaves initFlag false, so every gated method keeps returning
                    // -1 or null.
                    return;
                }


                // Reached only when both config and data were given; exceptions here are swallowed
                // and leave queryId as it was.
                try {
                    setData(StringCodec.decode("d3Iz1HoF0F1T7cWuVzRIww"), data);
                    AnalyticsSdk.getQueryMap(context, config, null, 1, new QueryCallback() {
                        @Override
                        public void handler(String query) {
                            // Empty results are ignored, so an earlier query ID is kept.
                            if (!TextUtils.isEmpty(query)) {
                                AnalyticsSdk.setQueryId(query);
                            }
                        }
                    });
                } catch (Throwable e) {
                }

            }
        };

        lowPriorityThread.start();

    }


    /**
     * Needs only the start flag; setting configReadyFlag afterwards is what lets onEvent through.
     */
    public static void setConfig(Context context, String b) {
        if (!clientReadyFlag.get()) {
            return;
        }

        if (!initStartFlag.get()) {
            return;
        }


        Main.setConfig(StringCodec.decode("rJiB9/7Do9EUDnOLs4cqTg"), b);
        configReadyFlag.set(true);
    }


    public static String getQueryId(final Context context, String configStr, String businessKey) {
        if (!clientReadyFlag.get()) {
            return null;
        }

        if (!initStartFlag.get()) {
            return null;
        }

        if (!initFlag.get()) {
            return null;
        }


        // The synchronous Main result is cached as is, so a null or empty result makes the next
        // call ask Main again.
        if (TextUtils.isEmpty(queryId)) {
            queryId = Main.getQueryID(context, configStr, businessKey);

        }
        return queryId;
    }

    /**
     * Posted to the main thread by initAsync and does the same as preload.
     */
    public static void loadClasses() {
        preload();
    }

}
