/*
 * build wires an UpdateDialog to the inherited check lists, taking its title from info.host and
 * its text from info.thumbnailUrl, and createDialog shows whatever build returns. The two flags
 * are fixed at construction: one sets cancelability, the other decides whether a second button
 * exists.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The update dialog with title, text and buttons: the positive button runs the show checks, the
 * negative one the click checks, a cancel the cancel and dismiss checks.
 */
public class SimpleDialog extends PopupProvider {
    public final boolean cancelable;
    public final boolean hasNegative;

    public SimpleDialog(boolean cancelable, boolean hasNegative) {
        this.cancelable = cancelable;
        this.hasNegative = hasNegative;
    }

    public UpdateDialog build(final Activity activity, InstalledPackage info) {
        final Context context = activity;
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setTitleText(info.host);
        dialog.setContentText(info.thumbnailUrl);
        dialog.setCancelable(cancelable);
        dialog.setPositiveButton(context.getString(com.sylatec.library.R.string.nox_dialog_update), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                run(showChecks, context);
            }
        });
        // Without a negative button, clickChecks never run from this dialog.
        if (hasNegative) {
            dialog.setNegativeButton(context.getString(com.sylatec.library.R.string.nox_dialog_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    run(clickChecks, context);
                }
            });
        }
        // A cancel runs the cancel checks and then the dismiss checks. The button listeners run
        // neither, so dismissChecks run only on cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                run(cancelChecks, context);
                run(dismissChecks, context);
            }
        });
        return dialog;
    }

    @Override
    public Dialog createDialog(Activity activity, InstalledPackage info) {
        // build does not show the dialog; this is the step that does.
        UpdateDialog dialog = build(activity, info);
        dialog.show();
        return dialog;
    }
}
