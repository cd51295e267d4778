/*
 * Copies the library's drawable and string resource IDs into static fields, so code reads them
 * from one place. The fields are not final and can be reassigned at runtime to point to other
 * resources.
 */
package unnamed;

import com.sylatec.library.R;

public final class DownloadResources {
    public static final class DrawableResources {
        public static int stat_sys_warning = R.drawable.stat_sys_warning;
        public static int stat_sys_download_anim = R.drawable.stat_sys_download_anim;
    }

    public static final class StringResources {
        public static int download_no_application_title = R.string.download_no_application_title;
        public static int notification_download_complete = R.string.notification_download_complete;
        public static int notification_download_failed = R.string.notification_download_failed;
        public static int notification_need_wifi_for_size = R.string.notification_need_wifi_for_size;
        public static int download_unknown_title = R.string.download_unknown_title;
        public static int download_percent = R.string.download_percent;
    }
}
