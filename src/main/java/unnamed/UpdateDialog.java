/*
 * Builds a title-less dialog from a fixed layout. The image, title and both buttons start hidden
 * until their setters make them visible, while the content text is never hidden. Setters return
 * the dialog for chaining. Each button click calls the given listener with the matching
 * DialogInterface constant and then dismisses. The accent colour is read once in the constructor
 * and applied only to a positive button marked colored.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UpdateDialog extends Dialog {

    public int accentColor;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView contentView;
    public final Button negativeButton;
    public final Button positiveButton;

    public UpdateDialog(Context context) {
        super(context);

        // requestFeature has to run before setContentView; calling it after content is added
        // throws. That is why window setup comes first.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(ResourceIds.DrawableIds.nox_dialog_bg);
            window.setDimAmount(0.6F);
        }

        accentColor = context.getResources().getColor(ResourceIds.ColorIds.app_update_accent_color);

        // Only outside touches are blocked; the back key can still cancel, since setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        setContentView(ResourceIds.LayoutIds.nox_dialog);
        imageView = (ImageView) findViewById(ResourceIds.ViewIds.nox_dialog_img);
        imageView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(ResourceIds.ViewIds.nox_dialog_title);
        titleView.setVisibility(View.GONE);
        contentView = (TextView) findViewById(ResourceIds.ViewIds.nox_dialog_content);
        negativeButton = (Button) findViewById(ResourceIds.ViewIds.nox_dialog_neg_button);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) findViewById(ResourceIds.ViewIds.nox_dialog_pos_button);
        positiveButton.setVisibility(View.GONE);
        // Keeps the dialog a normal application window, which needs an Activity's window token to
        // be shown.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public UpdateDialog setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);

        return this;
    }

    public UpdateDialog setTitleText(CharSequence text) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);

        return this;
    }

    public UpdateDialog setPositiveButton(CharSequence name, boolean colored, final OnClickListener onClick) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(name);

        // Passing false keeps the current text colour. It does not undo an accent applied by an
        // earlier call.
        if (colored) {
            positiveButton.setTextColor(accentColor);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(UpdateDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // Dismissal happens after the listener even when it is null, so a listener cannot
                // keep the dialog open.
                dismiss();
            }
        });

        return this;
    }

    /**
     * Unlike the positive button, the negative button never gets the accent colour.
     */
    public UpdateDialog setNegativeButton(CharSequence name, final OnClickListener onClick) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(name);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(UpdateDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        return this;
    }

    public UpdateDialog setContentText(CharSequence text) {
        contentView.setText(text);

        return this;
    }
}
