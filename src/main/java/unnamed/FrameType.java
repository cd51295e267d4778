package unnamed;

/**
 * The kinds of frame the requests and handlers build.
 */
public enum FrameType {
    APP_INFO, BOOL_SETTING, CONFIG, CONTROL, ERROR_REPORT, FLUSH, GENERIC, IDENTIFIER, INT_SETTING,
    KEYED, LAUNCH_COUNT, NETWORK, PAGE_NAME, RECORD, REPORT, SESSION, STATUS, USER_ID
}
