/*
 * Top-level traverser that gathers the distinct root views of running sessions' shown ad views,
 * ordered by elevation. It hands each root to the callback together with the wrapped base
 * traverser, which is left to walk that root's subtree. Its own describeView returns an all-zero
 * rectangle.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewTraverser implements ViewTraverser {

    private final ViewTraverser baseTraverser;

    public RootViewTraverser(ViewTraverser baseTraverser) {
        this.baseTraverser = baseTraverser;
    }

    /*---------------------------------------------------------------------------------------------*/

    ArrayList<View> collectRootViews() {
        ArrayList<View> rootViews = new ArrayList<>();

        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry != null) {
            Collection<AdSessionImpl> sessions = registry.getRunningSessions();
            // IdentityHashMap removes duplicate roots by reference rather than equals; its
            // capacity is sized from the session count.
            final IdentityHashMap<View, View> viewMap = new IdentityHashMap<>(sessions.size() * 2 + 3);

            for (AdSessionImpl session : sessions) {
                View adView = session.getAdView();
                if (adView != null && ViewUtil.isShown(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !viewMap.containsKey(rootView)) {
                        viewMap.put(rootView, rootView);

                        /* add views into the list, which is ordered by elevation */
                        /* lowest elevation first */
                        float elevation = ViewUtil.getElevation(rootView);
                        // Insertion from the end: the index moves left only past strictly higher
                        // elevations. Roots at [0, 4] plus a new root at 2 give idx 2 then 1, so
                        // the list becomes [0, 2, 4]; a second root at 4 lands after the first
                        // one, so ties keep the order in which they were found.
                        int idx = rootViews.size();

                        /* looking for index(between 0 and the size of list) to insert the value. */
                        while (idx > 0 && ViewUtil.getElevation(rootViews.get(idx - 1)) > elevation) {
                            idx--;
                        }

                        rootViews.add(idx, rootView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public void traverse(View curView, JSONObject data, TraversalCallback callback, boolean isOnScreen) {
        ArrayList<View> rootViews = collectRootViews();
        for (View rootView : rootViews) {
            callback.onViewTraversed(rootView, baseTraverser, data);
        }
    }

    @Override
    public JSONObject describeView(View view) {
        return JsonHelper.createRect(0, 0, 0, 0);
    }
}
