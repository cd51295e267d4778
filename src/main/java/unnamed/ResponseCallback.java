/*
 * Runs one ad request with retries. run applies optional setting overrides. On each error, send
 * sleeps and resends to the same URL, then sends once to the backup URL, then reports onError. A
 * success at any step goes straight to onResponse. The builder's URL is rewritten before each
 * submit.
 */
package unnamed;

/**
 * Sends its request when run, through PostbackRequester: on failure it retries as often as its
 * retry setting says, after its delay, then once at the request's backup URL; the final outcome
 * goes to onResponse or onError.
 */
public abstract class ResponseCallback<T> extends AdTask implements PostbackRequester.ResponseCallback<T> {

    private final AdRequestBuilder<T> request;
    private SettingKeys<Integer> retryAttemptsSetting;
    private SettingKeys<Integer> retryDelaySetting;
    private SettingKeys<Integer> timeoutSetting;

    public ResponseCallback(AdRequestBuilder<T> request, SdkContext sdk) {
        super("ResponseCallback", sdk);
        this.request = request;
    }

    public void setRetryAttemptsSetting(SettingKeys<Integer> setting) {
        this.retryAttemptsSetting = setting;
    }

    public void setRetryDelaySetting(SettingKeys<Integer> setting) {
        this.retryDelaySetting = setting;
    }

    public void setTimeoutSetting(SettingKeys<Integer> setting) {
        this.timeoutSetting = setting;
    }

    @Override
    public void run() {
        if (timeoutSetting != null) {
            request.setTimeoutMillis(sdk.getSetting(timeoutSetting));
        }
        // A setting, when set, wins over the request's own value; a negative retry count becomes 0
        // below, so the request is still sent once.
        int retries = retryAttemptsSetting != null ? sdk.getSetting(retryAttemptsSetting) : request.getRetryAttempts();
        int delay = retryDelaySetting != null ? sdk.getSetting(retryDelaySetting) : request.getRetryDelayMillis();
        send(request.getEndpoint(), Math.max(0, retries), delay, true);
    }

    private void send(final String url, final int retriesLeft, final int delayMillis, final boolean mayUseBackup) {
        request.setUrl(url);
        sdk.getPostbackRequester().submitRequest(request, new PostbackRequester.TransferStats(), new PostbackRequester.ResponseCallback<T>() {
            @Override
            public void onResponse(T response, int responseCode) {
                ResponseCallback.this.onResponse(response, responseCode);
            }

            @Override
            public void onError(int errorCode) {
                String backupUrl = request.getBackupUrl();
                // Retries to the current URL are used up first: with 2 retries and a distinct
                // backup, the URL is sent 3 times with two pauses, then the backup once with no
                // pause.
                if (retriesLeft > 0) {
                    pause(delayMillis);
                    send(url, retriesLeft - 1, delayMillis, mayUseBackup);
                } else if (mayUseBackup && StringUtils2.isNotEmpty(backupUrl) && !backupUrl.equals(url)) {
                    // Passing 0 retries and false ends the chain here, so a failing backup goes to
                    // onError instead of looping back.
                    send(backupUrl, 0, delayMillis, false);
                } else {
                    ResponseCallback.this.onError(errorCode);
                }
            }
        });
    }

    private static void pause(int millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
