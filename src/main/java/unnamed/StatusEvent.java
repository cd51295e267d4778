package unnamed;

/**
 * A status outcome published by the PrimarySource.
 */
public final class StatusEvent {

    public final ResultCode result;

    public StatusEvent(ResultCode result) {
        this.result = result;
    }
}
