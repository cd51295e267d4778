/*
 * Subclasses build the dialog. Callers register checks in one of four lists and later pass a list
 * to run with a context, which combines the answers. The popup interval comes from UpdateManager's
 * config unless a subclass overrides getInterval.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an update dialog and runs the checks bound to its show (positive), dismiss, click and
 * cancel.
 */
public abstract class PopupProvider {
    /**
     * Checks run in the order they were added.
     */
    public final List<Acceptor<Context>> showChecks = new ArrayList<>();
    public final List<Acceptor<Context>> dismissChecks = new ArrayList<>();
    public final List<Acceptor<Context>> clickChecks = new ArrayList<>();
    public final List<Acceptor<Context>> cancelChecks = new ArrayList<>();

    public abstract Dialog createDialog(Activity activity, InstalledPackage info);

    public long getInterval() {
        return UpdateManager.getInstance().getConfig().getDialogPopupMinIntervalInMs();
    }

    public void addShowCheck(Acceptor<Context> check) {
        showChecks.add(check);
    }

    public void addDismissCheck(Acceptor<Context> check) {
        dismissChecks.add(check);
    }

    public void addClickCheck(Acceptor<Context> check) {
        clickChecks.add(check);
    }

    public void addCancelCheck(Acceptor<Context> check) {
        cancelChecks.add(check);
    }

    /**
     * True when every check lets the action go on.
     */
    public static boolean run(List<Acceptor<Context>> checks, Context context) {
        boolean result = true;
        for (Acceptor<Context> check : checks) {
            // The non-short-circuit &= runs every check even after one has refused. An empty list
            // gives true.
            result &= check.accept(context);
        }
        return result;
    }
}
