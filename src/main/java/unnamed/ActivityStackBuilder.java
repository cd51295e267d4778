/*
 * Builds an ordered list of intents that stands for a back stack and launches the whole list as a
 * new task. Callers add intents directly or from an activity, whose parent chain from manifest
 * metadata is inserted before the parent, so the list runs root-first. startActivities launches
 * the array with the first intent clearing and starting a fresh task, and starts only the top
 * intent if the batch launch is refused.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStackBuilder implements Iterable<Intent> {

    /**
     * Lets an activity supply its own parent intent; addFromActivity uses it before falling back
     * to the NavUtils parent.
     */
    public static interface ParentIntentProvider {

        public Intent getParentIntent();
    }
    /**
     * Kept root-first: index 0 becomes the task root and the last element ends on top.
     */
    private final ArrayList<Intent> mIntents = new ArrayList<Intent>();
    private final Context mSourceContext;

    private ActivityStackBuilder(Context context) {
        mSourceContext = context;
    }

    public static ActivityStackBuilder create(Context context) {
        return new ActivityStackBuilder(context);
    }

    public ActivityStackBuilder addIntent(Intent nextIntent) {
        mIntents.add(nextIntent);
        return this;
    }

    /**
     * Adds the source activity's ancestors and parent but never the source activity itself; e.g.
     * if C's parent is B and B's parent is A, addFromActivity(C) appends A then B.
     */
    public ActivityStackBuilder addFromActivity(Activity sourceActivity) {
        Intent parent = null;
        if (sourceActivity instanceof ParentIntentProvider) {
            parent = ((ParentIntentProvider) sourceActivity).getParentIntent();
        }
        if (parent == null) {
            parent = NavUtils.getParentActivityIntent(sourceActivity);
        }

        if (parent != null) {
            ComponentName target = parent.getComponent();
            // An implicit parent intent is resolved to a component so its own parent metadata can
            // be looked up.
            if (target == null) {
                target = parent.resolveActivity(mSourceContext.getPackageManager());
            }
            // Ancestors go in before the parent so the parent sits above them.
            addParentChain(target);
            addIntent(parent);
        }

        return this;
    }

    /**
     * Each found parent is inserted at the same index, pushing earlier finds up, so ancestors end
     * root-first; e.g. list [X] with chain B then A gives [X, A, B]. The named component itself is
     * not added.
     */
    public ActivityStackBuilder addParentChain(ComponentName sourceActivityName) {
        final int insertAt = mIntents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(mSourceContext,
                    sourceActivityName);
            while (parent != null) {
                mIntents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(mSourceContext, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // An unknown component name surfaces as IllegalArgumentException to the caller.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return mIntents.iterator();
    }

    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    public void startActivitiesWithOptions(Bundle options) {
        if (mIntents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        Intent[] intents = mIntents.toArray(new Intent[mIntents.size()]);
        // The first intent is copied so the stored one keeps its original flags; NEW_TASK with
        // CLEAR_TASK makes it the root of a new task.
        intents[0] = new Intent(intents[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // When the batch start is refused, only the top intent is started, as a new task, and the
        // intermediate stack is dropped.
        if (!ContextCompat.startActivities(mSourceContext, intents, options)) {
            final Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mSourceContext.startActivity(topIntent);
        }
    }
}
