/*
 * Routes internal log records to SdkLogger by their level and echoes each one to AppLog at level
 * 4.
 */
package unnamed;

public final class LogEventHandler implements Listener2 {

    @Override
    public final void onEvent(Object alpha) {
        LogRecord value = (LogRecord) alpha;
        // Levels other than ERROR and EVENT match no case, so nothing is written or logged for
        // them.
        switch (value.level) {
            case RecordKind.ERROR: {
                // Error records pass the tag and throwable too, while event records below pass
                // only the message and extras.
                SdkLogger.write(value.message, value.tag, value.throwable, value.extras);
                AppLog.log(4,
                        StringDecoder.decode("BoK3qg2C6jiHhbGFNLctzA"),
                        "Log SDK internal errors. " + value.tag + StringDecoder.decode("Fhten56914Zned3GOTAyLA"));
                break;
            }
            case RecordKind.EVENT: {
                SdkLogger.write(value.message, value.extras);
                AppLog.log(4,
                        StringDecoder.decode("BoK3qg2C6jiHhbGFNLctzA"),
                        "Log SDK internal events. " + value.message + StringDecoder.decode("Fhten56914Zned3GOTAyLA"));
                break;
            }
        }
    }
}
