/*
 * Keeps per-token event counters in a Properties map that is persisted to a private file and
 * processed through one Handler on the looper given to start. start loads the file once, creates
 * the handler and queues an import of counts stored in preferences; recordEvent posts increments,
 * and scheduleStatsFlush posts a delayed dump that logs every positive counter as an event, then
 * clears and saves the map. Saves are delayed by 3 seconds and restarted on each increment, but
 * after 10 unsaved increments one is queued at the front instead. Message handling runs on that
 * looper, so the handled updates to the map happen one at a time.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

import app.analytics.PrefsHelper;
import app.analytics.UsageStatsStore;

public class StatsCounterHandler implements Handler.Callback {
    private static final int SAVE_COUNTER_MESSAGE = 2;
    private static final int SAVE_COUNTER_DELAY = 3000;
    private static final int INC_COUNTER_MESSAGE = 1;
    private static final int INC_COUNTER_LIMIT = 10;
    private static final int DUMP_COUNTERS_MESSAGE = 3;
    private static final int DUMP_COUNTERS_DELAY = 3000;
    private static final int IMPORT_TOKENS_MESSAGE = 4;
    /**
     * Guards start so the file is loaded and the handler created only once per process.
     */
    public static boolean started = false;
    /**
     * Null until start runs; recordEvent and scheduleStatsFlush do nothing before then.
     */
    public static Handler handler;
    public static Properties counters = new Properties();
    public final Context context;
    /**
     * Increments since the last successful save; reset only when store succeeds.
     */
    public int pendingCount;

    public StatsCounterHandler(Context context) {
        this.context = context;
    }

    public static void scheduleStatsFlush() {
        if (handler == null) return;
        // Removing before re-sending keeps a single pending dump and moves it 3000 ms past the
        // latest call.
        handler.removeMessages(DUMP_COUNTERS_MESSAGE);
        handler.sendEmptyMessageDelayed(DUMP_COUNTERS_MESSAGE, DUMP_COUNTERS_DELAY);
    }

    public static void start(Context context, Looper looper) {
        if (started) return;
        started = true;

        handler = new Handler(looper, new StatsCounterHandler(context));

        FileInputStream fis = null;
        try {
            // openFileInput throws FileNotFoundException, an IOException, when the file does not
            // exist; that is swallowed and counters stays empty.
            fis = context.openFileInput(StringDecoder.decode(""));
            if (fis != null) {
                counters.load(fis);
            } else {
                EventLogger2.log(22);
            }
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on malformed input; when the message
            // matches the decoded text, the file is deleted and code 21 is logged.
            if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(""))) {
                context.deleteFile(StringDecoder.decode(""));
                EventLogger2.log(21);
            }
        } finally {
            if (fis != null) {
                IoUtils.closeQuietly(fis);
            }
        }

        // Queued after the file is loaded, so imported counts add on top of the counts from the
        // file.
        handler.sendEmptyMessage(IMPORT_TOKENS_MESSAGE);
    }

    public static void recordEvent(String token) {
        if (handler == null) return;
        handler.sendMessage(handler.obtainMessage(INC_COUNTER_MESSAGE, token));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case INC_COUNTER_MESSAGE: {
                String token = (String) message.obj;
                String key = StringDecoder.decode("") + token;
                int currentCount = 0;
                try {
                    // A missing or non-numeric value counts as 0, so the first event for a token
                    // stores 1.
                    String value = counters.getProperty(key, StringDecoder.decode(""));
                    currentCount = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                counters.setProperty(key, String.valueOf(currentCount + 1));
                pendingCount++;

                // Each increment restarts the 3000 ms save timer; at the tenth unsaved increment
                // the save goes to the front of the queue instead, e.g. 10 increments within 3 s
                // trigger one immediate save and pendingCount returns to 0.
                handler.removeMessages(SAVE_COUNTER_MESSAGE);
                if (pendingCount < INC_COUNTER_LIMIT) {
                    handler.sendEmptyMessageDelayed(SAVE_COUNTER_MESSAGE, SAVE_COUNTER_DELAY);
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(SAVE_COUNTER_MESSAGE));
                }
                return false;
            }
            case DUMP_COUNTERS_MESSAGE: {
                Enumeration keys = counters.keys();

                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    if (key.startsWith(StringDecoder.decode(""))) {
                        // Drop the six-character counter prefix to get the token.
                        String token = key.substring(6);
                        int currentCount = 0;
                        try {
                            String value = counters.getProperty(key, StringDecoder.decode(""));
                            currentCount = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                        }

                        // Only positive counts are logged; zero or unparseable counters are
                        // discarded by the clear below.
                        if (currentCount > 0) {
                            Bundle params = new Bundle();
                            params.putString(StringDecoder.decode(""), token);
                            params.putInt(StringDecoder.decode(""), currentCount);

                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                            }

                            // Each token's total goes out as one event through EventLogger2 with
                            // id 67297397.
                            EventLogger2.getInstance().logWithBundle(67297397, params);
                        }
                    }
                }

                UsageStatsStore.setLastSync(System.currentTimeMillis());

                // Clearing and then saving writes an empty map, so counts logged here are not sent
                // again after a restart.
                counters.clear();
                handler.sendEmptyMessage(SAVE_COUNTER_MESSAGE);
                return false;
            }
            case IMPORT_TOKENS_MESSAGE: {
                // Reads the token set from preferences; its key is removed afterwards so the same
                // set is not imported twice.
                Set<String> tokens = PrefsHelper.getStringSet2(StringDecoder.decode(""), null);
                if (tokens != null) {
                    boolean gotUpdates = false;
                    for (String token : tokens) {
                        int count = PrefsHelper.getInt2(StringDecoder.decode("") + token, 0);
                        if (count > 0) {
                            String key = StringDecoder.decode("") + token;
                            int currentCount = 0;
                            try {
                                String value = counters.getProperty(key, StringDecoder.decode(""));
                                currentCount = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                            }
                            // Adds the preference count to the existing counter, e.g. 3 from the
                            // file plus 2 imported stores 5.
                            counters.setProperty(key, String.valueOf(currentCount + count));
                            gotUpdates = true;
                        }
                    }

                    PrefsHelper.remove2(StringDecoder.decode(""));

                    if (gotUpdates) {
                        handler.sendEmptyMessageDelayed(SAVE_COUNTER_MESSAGE, SAVE_COUNTER_DELAY);
                    }
                }
                return false;
            }
            case SAVE_COUNTER_MESSAGE: {
                FileOutputStream fos = null;
                try {
                    fos = context.openFileOutput(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    // When storing fails, pendingCount is not reset, so every later increment asks
                    // for an immediate save.
                    counters.store(fos, null);
                    pendingCount = 0;
                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        IoUtils.closeQuietly(fos);
                    }
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
