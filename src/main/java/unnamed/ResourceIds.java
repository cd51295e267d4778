/*
 * Re-exports the module's generated resource ids as constants grouped by kind (layouts, view ids,
 * strings, a drawable and a color), so the update code reaches every resource through one class.
 */
package unnamed;

import com.sylatec.library.R;

/**
 * Resource ids of the update module.
 */
public final class ResourceIds {
    /**
     * R fields of an Android library module are not compile-time constants, so these values are
     * set when the class loads rather than inlined, and they cannot serve as switch case labels.
     */
    public static final class LayoutIds {
        public static final int nox_dialog = R.layout.nox_dialog;
        public static final int nox_az_toast = R.layout.nox_az_toast;
        public static final int nox_notification = R.layout.nox_notification;
        public static final int nox_notification_big_picture = R.layout.nox_notification_big_picture;
    }

    /**
     * findViewById finds a view id only in a tree inflated from a layout that declares it; in any
     * other tree the lookup gives null.
     */
    public static final class ViewIds {
        public static final int nox_dialog_img = R.id.nox_dialog_img;
        public static final int nox_dialog_title = R.id.nox_dialog_title;
        public static final int nox_dialog_content = R.id.nox_dialog_content;
        public static final int nox_dialog_neg_button = R.id.nox_dialog_neg_button;
        public static final int nox_dialog_pos_button = R.id.nox_dialog_pos_button;
        public static final int nox_az_toast_title = R.id.nox_az_toast_title;
        public static final int nox_az_toast_content = R.id.nox_az_toast_content;
        public static final int app_update_notification_icon = R.id.app_update_notification_icon;
        public static final int app_update_notification_title = R.id.app_update_notification_title;
        public static final int app_update_notification_content = R.id.app_update_notification_content;
        public static final int app_update_notification_large_image = R.id.app_update_notification_large_image;
    }

    /**
     * Resource ids are assigned per build, so anything that outlives the app version should store
     * the text fetched with getString, never these ints.
     */
    public static final class StringIds {
        public static final int app_update_normal_install_title = R.string.app_update_normal_install_title;
        public static final int app_update_normal_install_content = R.string.app_update_normal_install_content;
        public static final int nox_manual_check_sj_toast = R.string.nox_manual_check_sj_toast;
        public static final int nox_start_download_toast = R.string.nox_start_download_toast;
        public static final int app_update_manual_check_no_update_toast = R.string.app_update_manual_check_no_update_toast;
        public static final int app_update_manual_check_fail_toast = R.string.app_update_manual_check_fail_toast;
    }

    public static final class DrawableIds {
        public static final int nox_dialog_bg = R.drawable.nox_dialog_bg;
    }

    public static final class ColorIds {
        public static final int app_update_accent_color = R.color.app_update_accent_color;
    }
}
