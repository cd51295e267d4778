/*
 * Keeps a fixed-size ring of recent activity lifecycle events and a reference to the most recently
 * created activity, and on a crash writes that ring into the report. The constructor registers the
 * instance for lifecycle callbacks. Each callback passes the activity's simple class name and an
 * event tag to recordEvent, which overwrites the oldest slot once the array is full.
 * handleException reads the ring oldest-first under the same lock. currentActivity is set on
 * creation, dropped when that same activity is destroyed, and used by finishCurrentActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTrace extends CrashCollector implements Application.ActivityLifecycleCallbacks {
    /**
     * Both loops over entries are bounded by this value, so it has to stay equal to the length the
     * array was created with.
     */
    public static int capacity = 50;
    public static String[] entries = new String[capacity];
    /**
     * Slot the next event goes into; once the ring has wrapped, this slot also holds the oldest
     * entry.
     */
    public static int nextIndex = 0;
    public static final Object lock = new Object();
    /**
     * Held weakly so the trace does not keep a finished activity alive.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Key under which the formatted trace is stored in the crash report.
     */
    public final static String reportKey = StringDecoder.decode("17rrpvqOL7HBjTfiaqtHiQ");

    public Application application;

    public ActivityTrace(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void finishCurrentActivity() {
        if (currentActivity != null) {
            final Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable ex) {
        writeLogEntries(crashContext);
    }

    /**
     * Walks from nextIndex to the end and then from 0 up to nextIndex, numbering non-null entries
     * from 0. Example with capacity 50 after 52 events: nextIndex is 2, so slots 2..49 (events
     * 3..50) come first and slots 0 and 1 (events 51 and 52) come last. If building fails partway,
     * whatever was appended is still stored.
     */
    private void writeLogEntries(CrashContext crashContext) {
        synchronized (lock) {
            StringBuilder builder = new StringBuilder();

            try {
                int num = 0;

                for (int i = nextIndex; i < capacity; ++i) {
                    if (entries[i] != null) {
                        builder.append(num);
                        builder.append(StringDecoder.decode("4KtA/0kSQp/z28chSXZoRQ"));
                        builder.append(entries[i]);
                        builder.append(StringDecoder.decode("eX9hs/V0rpW04C7Rreok7w"));
                        ++num;
                    }
                }

                for (int i = 0; i < nextIndex; ++i) {
                    if (entries[i] != null) {
                        builder.append(num);
                        builder.append(StringDecoder.decode("4KtA/0kSQp/z28chSXZoRQ"));
                        builder.append(entries[i]);
                        builder.append(StringDecoder.decode("eX9hs/V0rpW04C7Rreok7w"));
                        ++num;
                    }
                }
            } catch (Throwable ignored) {

            }

            crashContext.getWriter().put(reportKey, builder.toString());
        }
    }

    /**
     * The text is built outside the lock, so only the slot write is serialized; callers on any
     * thread share the same ring.
     */
    public static void recordEvent(String name, String event) {
        final String description = name + StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA") + event;

        synchronized (lock) {
            // Wraps lazily: the index is reset only when the next event arrives, so after exactly
            // 50 events it still reads 50.
            if (nextIndex >= capacity) {
                nextIndex = 0;
            }

            entries[nextIndex] = description;
            ++nextIndex;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("SuQyoWDnoV3a2hEQV+X8cQ"));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("g9ywVerfCFcH79YM9oFRAg"));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("uNpoDrUMXuaoyQlgZjhzWQ"));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("j/5Q+4OJhuXWAajwe7eqeg"));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("2y4OcG1rvluIE6zp6goS2w"));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to do here
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        recordEvent(activity.getClass().getSimpleName(), StringDecoder.decode("2KOR9xnISgDvvLlHtzUU7A"));
        // If another activity was created after this one, the reference already points to it and
        // is kept.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }
}
