/*
 * Replaces the base toast with a long-duration custom view. Its title and content come from string
 * resources formatted with the package label from IconLoader. BaseToast.handle still cancels any
 * earlier toast before this one is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class NormalInstallToast extends BaseToast {
    @Override
    public Toast createToast(Context context, InstalledPackage info) {
        Toast toast = new android.widget.Toast(context);
        View rootView = View.inflate(context, ResourceIds.LayoutIds.nox_az_toast, null);
        TextView titleView = (TextView) rootView.findViewById(ResourceIds.ViewIds.nox_az_toast_title);
        TextView contentView = (TextView) rootView.findViewById(ResourceIds.ViewIds.nox_az_toast_content);
        // The same label is the only format argument for both strings.
        CharSequence label = IconLoader.loadLabel(context, info.packageName, info);
        titleView.setText(context.getString(ResourceIds.StringIds.app_update_normal_install_title, label));
        contentView.setText(context.getString(ResourceIds.StringIds.app_update_normal_install_content, label));
        toast.setView(rootView);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
