/*
 * Exposes resource ids from the library's generated R class as static int fields, grouped into
 * nested holders for layouts, view ids and strings.
 */
package unnamed;

import com.sylatec.library.R;

/**
 * Each field copies its R value when its holder class is first loaded; the fields are not final,
 * so the values can be reassigned at run time.
 */
public final class ResourceIds3 {

    public static final class LayoutIds {
        public static int layout_fragment_privacy = R.layout.layout_fragment_privacy;

    }

    public static final class ViewIds {
        public static int cr_text_view_content = R.id.cr_text_view_content;
        public static int cr_text_view_title = R.id.cr_text_view_title;

    }

    public static final class StringIds {
        public static int cr_btn_cancel = R.string.cr_btn_cancel;
        public static int cr_btn_detail = R.string.cr_btn_detail;
        public static int cr_btn_nostart = R.string.cr_btn_nostart;
        public static int cr_btn_start = R.string.cr_btn_start;
        public static int cr_btn_upload = R.string.cr_btn_upload;
        public static int cr_first_content = R.string.cr_first_content;
        public static int cr_first_title = R.string.cr_first_title;
        public static int cr_title = R.string.cr_title;
        public static int cr_upload_description = R.string.cr_upload_description;
        public static int cr_upload_error = R.string.cr_upload_error;
        public static int cr_upload_ok = R.string.cr_upload_ok;
        public static int cr_upload_progress = R.string.cr_upload_progress;

        public static int crash_button_hide = R.string.crash_button_hide;
    }
}
