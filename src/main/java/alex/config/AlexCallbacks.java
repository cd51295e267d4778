package alex.config;

import android.os.Bundle;

/** Callbacks the host registers with AlexProcessor. */
public class AlexCallbacks {

    /** Fills the status record's Bundle; see AlexProcessor.collectStatus. */
    public interface StatusCallback {
        void collectStatus(Bundle status);
    }
}
