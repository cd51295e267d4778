/*
 * Listener that turns a RecordData into an AppInfoPayload2 and dispatches it as a RecordRequest.
 * The size passed on is picked from SizeLimits settings, depending on the record's options. Every
 * event ends with a level-4 log line, whichever branch ran.
 */
package unnamed;

final class RecordHandler implements Listener2 {

    @Override
    public final void onEvent(Object delta) {
        RecordData value = (RecordData) delta;
        // A null record is logged at level 2 and nothing is dispatched, but the closing log line
        // still runs and appends "null".
        if (value == null) {
            AppLog.log(2,
                    StringDecoder.decode("qL78ANqozAXH/1cy8R0CAO2xFEoH7rwz1OAenKDbJtI"),
                    StringDecoder.decode("wIINyisfVaLxWSwuq2z0P2JtP2e4lc1CMqad/bZAXiptWv3k7RZcFOrmS/DgmamfUo8alPP0COVmfvr4UCpMPA"));
        } else {
            AppConfig.getInstance();
            // The size settings are read from a reference that is always null here.
            int maxSize = ((SizeLimits.Settings) null).primary.size;
            // A record whose options are present and enabled takes the fallback size instead of
            // the primary one.
            if (value.options != null && value.options.enabled) {
                maxSize = ((SizeLimits.Settings) null).fallback.size;
            }
            // Argument order is major version, size, name, then kind.
            AppInfoPayload2 payload = new AppInfoPayload2(value.versionMajor, maxSize, value.name, value.kind);
            RecordRequest request = new RecordRequest(payload);
            EventHub.getInstance().dispatch(request);
        }
        AppLog.log(4,
                StringDecoder.decode("EgGVhwGhiqH23/hOoEdSMvngdiaPTWDNS5AxrhB4UBk"),
                StringDecoder.decode("zh/R11eOGK6K5C+BIIqZTw") + value);
    }

}
