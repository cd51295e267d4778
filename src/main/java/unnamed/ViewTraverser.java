/*
 * Contract for walking views: traverse reports views to a callback together with the traverser
 * that should continue from them, and describeView turns a single view into JSON.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

    interface TraversalCallback {
        void onViewTraversed(View curView,
                             ViewTraverser traverser,
                             JSONObject data);
    }

    void traverse(View curView,
                  JSONObject data,
                  TraversalCallback callback,
                  boolean isOnScreen);

    JSONObject describeView(View view);

}
