/*
 * Visits only the direct children of a view group, passing each to the callback, which decides
 * whether to go deeper. A view is described by its screen position and size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Walks the children of a view group and describes a view as its rectangle on screen.
 */
public class DefaultViewTraverser implements ViewTraverser {

    @Override
    public void traverse(View curView, JSONObject data, TraversalCallback callback, boolean isOnScreen) {
        // A view that is not a group has no children, so the callback is not called.
        if (!(curView instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) curView;
        for (int i = 0; i < group.getChildCount(); i++) {
            callback.onViewTraversed(group.getChildAt(i), this, data);
        }
    }

    @Override
    public JSONObject describeView(View view) {
        int[] location = new int[2];
        // A view at screen point (10, 20) that is 100 by 50 gives the rect 10, 20, 100, 50.
        view.getLocationOnScreen(location);
        return JsonHelper.createRect(location[0], location[1], view.getWidth(), view.getHeight());
    }
}
