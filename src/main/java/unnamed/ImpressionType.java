package unnamed;

/**
 * Whether a session's ad is an HTML page in a WebView or a native ad with verification scripts.
 */
public enum ImpressionType {
    HTML,
    NATIVE
}
