/*
 * Defines the column keys, a content URI and status-code checks for download records. Each key and
 * URI part is built when the class loads, by StringDecoder.decode. getContentUri wraps
 * getAuthority, which starts from the calling app's package name, so the authority differs for
 * each installing package. The four static checks sort integer codes into finished, retryable,
 * success and error bands, and they read no stored state.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadContract {
    /**
     * The class implements BaseColumns, so the inherited _ID constant sits alongside the decoded
     * names.
     */
    public static final class DownloadColumns implements BaseColumns {
        /**
         * Joins a decoded prefix, the authority from getAuthority and a decoded suffix, then
         * parses the result, so the URI follows the package name of the given context.
         */
        public static Uri getContentUri(Context context) {
            return Uri.parse(StringDecoder.decode("rwpqYeOAQS9D2+42Mpw18g") + getAuthority(context) + StringDecoder.decode("ojR+3XiW0XNYSpt6DxUGmw"));
        }

        /**
         * Adds two decoded segments to the package name. The first segment is decoded from the
         * same input that DownloadFileUtils puts before an extension taken from a MIME type.
         */
        public static String getAuthority(Context context) {
            return context.getPackageName() + StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA") + StringDecoder.decode("Zm9X4WPYIJU+mroV9Atq6A");
        }

        /**
         * Every constant is decoded once, when the nested class is set up, so an exception from
         * StringDecoder.decode surfaces as an initialization error on first use of any member,
         * static methods included.
         */
        public static final String FILE_NAME = StringDecoder.decode("T8KZ+W19dw6A4Dr5j3ifrO2xFEoH7rwz1OAenKDbJtI");
        public static final String URL = StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jf/9N4GVVLNi2Krj1+nhpsgv7iy86E+G/7FIQhpKUUPH");
        public static final String PATH = StringDecoder.decode("LFYAu1mnqNOLtLgVEpQeag");
        public static final String MIME_TYPE = StringDecoder.decode("cFxxgRNcLAWkYHf2Bg55UA");
        public static final String STATUS = StringDecoder.decode("noOVQRLzVSQ4eo99XJ4B9w");
        public static final String TOTAL_BYTES = StringDecoder.decode("QT4U1CFxUOKojETEILWeEA");
        public static final String CURRENT_BYTES = StringDecoder.decode("5hKl9ZFg/HnhXCV9jEYo9w");
        public static final String TITLE = StringDecoder.decode("Du4/eU32UUdweQ67+IW94g");
        public static final String DESCRIPTION = StringDecoder.decode("bPtLHY7X3jxFkIrLeK6xPw");
        public static final String NOTIFICATION_VISIBILITY = StringDecoder.decode("IZ0hp8uuQLSwvua6vOP8zw");
        public static final String DESTINATION = StringDecoder.decode("njBVHPSbXe3NlET5U4oS0g");
        /**
         * Decoded from the same input as the status key that DownloadThreadInfoUtils writes into
         * JSON, so both give the same string.
         */
        public static final String ERROR_CODE = StringDecoder.decode("VbrLxqOaPwHP9DPcIrCJNQ");
        public static final String LAST_MODIFIED = StringDecoder.decode("qNXQs2tA9YqNAonNoa4gQw");
        public static final String ETAG = StringDecoder.decode("U4DnAKChuKiZAdk9HzW6AfPDxMkAwLdLwKQL+d70ko4");
        public static final String COOKIE = StringDecoder.decode("UeK+CZKsk4tkbzK8gGMtXA2TDcNVDUPb9jBDR1hiUpI");
        public static final String REFERER = StringDecoder.decode("PmLACep6GMKkN9j0be8YSi/KfWekIH1WTk2zO5UJhlc");
        public static final String USER_AGENT = StringDecoder.decode("kXbA1oHd32SW/wPx1J6F5g");
        public static final String HEADERS = StringDecoder.decode("k6T+tdcCjm6pjNAp++bXGA");
        public static final String NETWORK_TYPES = StringDecoder.decode("CJ3xHbbSxXK3flIyIAhVNQ");
        public static final String ALLOW_ROAMING = StringDecoder.decode("K6HpXJ12qVZf6TBJipCDZg");
        public static final String ALLOWED_OVER_METERED = StringDecoder.decode("60G/UWLTfe86gmmopPqW8g");
        public static final String VISIBLE = StringDecoder.decode("zeIwq0TQqnjNyZnUYR5/GA");
        public static final String OWNER_PACKAGE = StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg");
        public static final String DELETED = StringDecoder.decode("AO6v5wvbRJ8/mJl/6WyX4w");

        public static final String CONTENT_LENGTH = StringDecoder.decode("XheXeZZ/GHw6ZzVewEjjPQ");
        public static final String RETRY_AFTER = StringDecoder.decode("J8xDUt4lr08FqUCy8Oe//Q");
        public static final String CHUNK_COUNT = StringDecoder.decode("Aq/v/ScFs0I5aOVcTs61NX9QmRFks17NIhvZz7USAkE");
        public static final String SAVE_PATH = StringDecoder.decode("m3pJIPzkAdNuD//LMeWBRE4JNWh8Cjp1GwmPuiO8eE8");
        public static final String RESUME_TOKEN = StringDecoder.decode("k724uv71hPqziVmyiFD/rSqVXVEFh2EnwpsyCJNFjMU");
        public static final String PRIORITY = StringDecoder.decode("nvCOzRrK7AR22ltvtPCC5A");

        public static final String THREAD_INDEX = StringDecoder.decode("m0lERC+9905oDC94b/ix2ihUbl62hTX9nJ4T0Vkv9lU");
        public static final String START_POS = StringDecoder.decode("i4gO6W0i8s1p43N0nwMFPQ");
        public static final String END_POS = StringDecoder.decode("gHgy4lU1BuuEFxNgpPRk9w");
        public static final String PAUSED = StringDecoder.decode("uw7Is0hzJvceTvjgOYGzSO2xFEoH7rwz1OAenKDbJtI");
        public static final String FLAGS = StringDecoder.decode("52oiKL7dbiBEFejCKkEnwA");
        public static final String BYTES_SO_FAR = StringDecoder.decode("CUkTaL7bqtSj7wdvEXcrBg");
        public static final String MEDIA_TYPE = StringDecoder.decode("jwuH/z3TwOJXBeT3ICpQjinF11oWNZZLKsS7SAfHSYI");

        public static final String DOWNLOAD_ID = StringDecoder.decode("1oGctDnnrVuMAf4tWCHTPQ");
        public static final String FAILURE_COUNT = StringDecoder.decode("BacJQa+lRCF2iu8XIBDeOg");
        public static final String RETRIES = StringDecoder.decode("DzyILkDXx/zVJKYQzz5ChQ");
        public static final String SESSION_ID = StringDecoder.decode("RU3CnXYb21ZIv2SDwKneAA");
        public static final String CACHE_KEY = StringDecoder.decode("mCGKxL4MbY3I6cBDfT139Q");
        public static final String CHECKSUM = StringDecoder.decode("HDLBQQwb376cwzJWJIB4MA");
        public static final String RESERVED = StringDecoder.decode("5C59gvEyr5FsmcwgULcr2A");

        /**
         * True for 200 to 299 and for 400 to 599. For example, 206 and 404 are final, while 190
         * and 302 are not, and no code from 300 to 399 is ever final.
         */
        public static boolean isFinalCode(int downloadCode) {
            return (downloadCode >= 200 && downloadCode < 300)
                    || (downloadCode >= 400 && downloadCode < 600);
        }

        /**
         * Matches exactly five codes: 190, 192, 194, 195 and 196. None of them falls in the bands
         * isFinalCode accepts, so a retryable code is never final.
         */
        public static boolean isRetryableError(int code) {
            return code == 190 || code == 192 || code == 195 || code == 194 || code == 196;
        }

        /**
         * Covers 200 through 299 inclusive, the lower band that isFinalCode accepts.
         */
        public static boolean isSuccessCode(int code) {
            return code >= 200 && code < 300;
        }

        /**
         * Accepts 400 through 599, so 503 returns true as well as 404. Together with isSuccessCode
         * it covers exactly the codes isFinalCode accepts.
         */
        public static boolean isClientErrorCode(int code) {
            return code >= 400 && code < 600;
        }
    }
}
