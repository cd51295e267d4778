package unnamed;

/**
 * Reads the advertising id info (DeviceSignals) and hands it to its callback.
 */
public class AdvertisingInfoTask extends AdTask {

    public interface Callback {
        void onResult(DeviceSignals.AdvertisingInfo advertisingInfo);
    }

    private final Callback callback;

    public AdvertisingInfoTask(SdkContext sdk, Callback callback) {
        super("AdvertisingInfoTask", sdk);
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(sdk.getAdvertisingManager().getAdvertisingInfo());
    }
}
