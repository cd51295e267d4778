/*
 * Records, for each destroyed Activity, the string form of its window token mapped to its simple
 * class name, keeping at most 50 entries. The crash-collector hook looks for an exception whose
 * simple class name contains a decoded marker. For such an exception it cuts the token out of the
 * message between "token " and " is not valid", looks the token up, logs the Activity name and
 * attaches it to the crash context's extras. The constructor registers the lifecycle callbacks, so
 * tracking starts as soon as an instance exists.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 负责跟踪Activity销毁时的token跟其对应信息的映射<br/>
 */
public class ActivityTokenTracker extends CrashCollector implements Application.ActivityLifecycleCallbacks  {
            /**
             * Created access-ordered with a cap of 50, so the lookup in handleException also
             * refreshes a token, and the least recently used token is the one evicted.
             */
            public Map<String, String> tokenToActivity = createBoundedMap(50);

        public ActivityTokenTracker(Application application) {
            application.registerActivityLifecycleCallbacks(this);
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
            try {
                // Any null along the window, attributes or token chain throws, and the catch drops
                // it; that Activity is then simply not recorded.
                final String token = activity.getWindow().getAttributes().token.toString();
                final String activityName = activity.getClass().getSimpleName();
                tokenToActivity.put(token, activityName);
            } catch (Throwable ignored) {
            }

        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivityResumed(Activity activity) {
        }

        @Override public void onActivityPaused(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void handleException(CrashContext context, Thread t, Throwable e) {
            String excName = e.getClass().getSimpleName();
            if (excName.contains(StringDecoder.decode("DgBPyLV5Wellnah3znE9Ednmu1HGhQEWEMGgzkU/ikk"))) {
                // 解析token
                String message = e.getMessage();
                String prefix = "token ";
                // When "token " is absent, indexOf gives -1 and start becomes -1 + 6 = 5, which
                // the check below rejects because it is smaller than the prefix length.
                int start = message.indexOf(prefix) + prefix.length();
                int end = message.indexOf(" is not valid");
                // Rejects a missing prefix, a missing suffix, or a suffix that appears before the
                // token start; in all three cases nothing is logged or attached.
                if (start < prefix.length() || end < 0 || end < start) {
                    return;
                }
                String badtoken = message.substring(start, end);
                // Gives null for a token never recorded or already evicted, and the concatenation
                // below then prints "null".
                String activityName = tokenToActivity.get(badtoken);
                message = StringDecoder.decode("DgBPyLV5Wellnah3znE9ESp/Tmg0OmXJ4ArDhEoxRss") + activityName;
                Log.e(StringDecoder.decode("lQLKf5T9yz2Hu9zQGqqeeQ"), message);
                // 跟随异常而去
                context.getExtras().put(StringDecoder.decode("2KUHvJbbl9n8H68ONooDZA"), activityName);
            }
        }

        // Access-ordered map that drops its eldest entry once it holds more than maxSize entries
        public static <K, V> Map<K, V> createBoundedMap(final int maxSize) {
            // Initial capacity is maxSize * 10 / 7 (50 gives 71) to suit the 0.7 load factor; the
            // third argument true selects access order.
            return new LinkedHashMap<K, V>(maxSize * 10 / 7, 0.7f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // Checked after each put, so the 51st distinct token removes the least
                    // recently accessed one and the size stays at 50.
                    return size() > maxSize;
                }
            };
        }
    }
