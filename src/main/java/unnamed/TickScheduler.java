/*
 * A singleton driven by a main-looper Handler: start posts tick, which walks the tree and reposts
 * itself until pause removes it. Each walk builds the tree by recursing through onViewTraversed
 * and splits the running sessions by whether knownSessions already held them. stop also forgets
 * those sessions, so after a restart every running session counts as joined again. cacheConfig and
 * getCachedConfig are the shared slot the queued tasks write and read.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;

/**
 * While running, walks the screen's view tree every TICK_MS from the root views of the running
 * sessions and queues it for them: sessions that joined since the last tick get it at once
 * (ModuleDispatchTask), the others only when it changed (ModuleUploadTask). stop clears the cached
 * tree (PlainTask).
 */
public class TickScheduler implements TaskCallback, ViewTraverser.TraversalCallback {

    static final long TICK_MS = 200;

    private static TickScheduler instance = new TickScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TraverserProvider traversers = new TraverserProvider();
    private final SerialTaskExecutor executor = new SerialTaskExecutor();
    private final HashSet<String> knownSessions = new HashSet<>();
    private volatile JSONObject cachedTree;
    /**
     * Keeps start from posting a second tick chain; pause clears it.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            walk();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static TickScheduler getInstance() {
        return instance;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        knownSessions.clear();
        executor.enqueue(new PlainTask(this));
    }

    private void walk() {
        ViewTraverser root = traversers.getRootTraverser();
        JSONObject tree = root.describeView(null);
        root.traverse(null, tree, this, true);

        HashSet<String> joined = new HashSet<>();
        HashSet<String> known = new HashSet<>();
        // HashSet.add returns true only for a session not seen before: with A and B known and C
        // newly running, joined is {C} and known is {A, B}.
        for (AdSessionImpl session : SessionRegistry.getInstance().getRunningSessions()) {
            (knownSessions.add(session.getSessionId()) ? joined : known).add(session.getSessionId());
        }
        long now = System.currentTimeMillis();
        if (!joined.isEmpty()) {
            executor.enqueue(new ModuleDispatchTask(this, joined, tree, now));
        }
        // Queued on every tick, even when known is empty, after any dispatch task of the same
        // tick.
        executor.enqueue(new ModuleUploadTask(this, known, tree, now));
    }

    @Override
    public void onViewTraversed(View view, ViewTraverser traverser, JSONObject parent) {
        JSONObject child = traverser.describeView(view);
        // The childViews array is created on a parent's first child and appended to after that, so
        // a leaf view has no such key.
        JSONArray children = parent.optJSONArray("childViews");
        if (children == null) {
            children = new JSONArray();
            JsonHelper.put(parent, "childViews", children);
        }
        children.put(child);
        traverser.traverse(view, child, this, true);
    }

    @Override
    public JSONObject getCachedConfig() {
        return cachedTree;
    }

    @Override
    public void cacheConfig(JSONObject config) {
        cachedTree = config;
    }
}
