/*
 * Builds SimpleDialog's update dialog and then puts an image into it. The config's default image
 * goes in first. When the package has an icon URL, the config's image loader is then pointed at
 * the same view, and the finished dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * SimpleDialog with an image: the package's icon URL through the image loader, else the config's
 * default image.
 */
public class ImageDialog extends SimpleDialog {

    public ImageDialog(boolean cancelable, boolean hasNegative) {
        super(cancelable, hasNegative);
    }

    @Override
    public Dialog createDialog(Activity activity, InstalledPackage info) {
        UpdateDialog dialog = build(activity, info);
        UpdateConfig config = UpdateManager.getInstance().getConfig();
        // A null default image leaves the dialog's image view as build() set it up.
        Drawable image = config.getDefaultDialogImage(activity);
        if (image != null) {
            dialog.setImage(image);
        }
        if (!TextUtils.isEmpty(info.iconUrl)) {
            // The view is made visible before the load starts, so whatever the loader puts into it
            // can be seen.
            dialog.getImageView().setVisibility(android.view.View.VISIBLE);
            config.getImageLoader().loadTo(activity, info.iconUrl, dialog.getImageView());
        }
        // The dialog is shown here, so callers get back a dialog that is already on screen.
        dialog.show();
        return dialog;
    }
}
