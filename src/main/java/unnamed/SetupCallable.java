/*
 * Finishes connecting the client on a worker thread and reports the outcome through
 * ConnectionState. connectAndCheck returns early if the state is closed. Otherwise it probes the
 * service by version, stores the supportsV flags on the client, sets connectionState to 2 or 0,
 * and notifies ok or featureUnsupported.
 */
package unnamed;

import java.util.concurrent.Callable;

final class SetupCallable implements Callable {
    private final ConnectionState state;

    SetupCallable(ConnectionState state) {
        this.state = state;
    }

    private final Void connectAndCheck() {
        // Starts at 3, so if the first service call throws, the code stays non-zero and
        // featureUnsupported is reported.
        int resultCode = 3;
        // Only the closed check runs under the lock; the service probes run outside it.
        synchronized (state.lock) {
            if (state.closed) {
                return null;
            }
        }

        try {
            String packageName = state.client.context.getPackageName();

            // probe versions from 13 down to 3 until the service answers 0
            int version = 0;
            // For example, if versions 13 to 10 answer non-zero and 9 answers 0, version becomes
            // 9, so supportsV5 and supportsV3 are both true.
            for (int j = 13; j >= 3; --j) {
                resultCode = state.client.service.zza(j, packageName, str_res_loader.getString(""));
                if (resultCode == 0) {
                    version = j;
                    break;
                }
            }
            state.client.supportsV5 = version >= 5;
            state.client.supportsV3 = version >= 3;
            // version stays 0 only when every version from 13 down to 3 answered non-zero.
            if (version < 3) {
                BillingLogger.logInfo(str_res_loader.getString(""), str_res_loader.getString(""));
            }

            // second probe; its last response code decides the connection state
            int bestLevel = 0;
            for (int i = 13; i >= 3; --i) {
                resultCode = state.client.service.zza(i, packageName, str_res_loader.getString(""));
                if (resultCode == 0) {
                    bestLevel = i;
                    break;
                }
            }
            state.client.supportsV13 = bestLevel >= 13;
            state.client.supportsV12 = bestLevel >= 12;
            state.client.supportsV10 = bestLevel >= 10;
            state.client.supportsV9 = bestLevel >= 9;
            state.client.supportsV8 = bestLevel >= 8;
            state.client.supportsV6 = bestLevel >= 6;

            if (bestLevel < 3) {
                BillingLogger.logError(str_res_loader.getString(""), str_res_loader.getString(""));
            }

            // finalize connection state
            if (resultCode == 0) {
                state.client.connectionState = 2;
            } else {
                state.client.connectionState = 0;
                state.client.service = null;
            }
        } catch (Exception e) {
            BillingLogger.logError(str_res_loader.getString(""), str_res_loader.getString(""));
            state.client.connectionState = 0;
            state.client.service = null;
        }

        // resultCode is the last answer the service gave before this point, or 3 if there was
        // none; only a final 0 leads to ok.
        if (resultCode == 0) {
            this.state.notifyResult(BillingResults.ok);
        } else {
            this.state.notifyResult(BillingResults.featureUnsupported);
        }
        return null;
    }

    public final Object call() throws Exception {
        return this.connectAndCheck();
    }
}
