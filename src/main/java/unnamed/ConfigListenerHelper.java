/*
 * Sends purchases to a verification server and reports the result. verify runs the HTTP exchange
 * on a shared executor, turns its outcome into either a list of valid items or an ApiError, and
 * hands that outcome to the callback on the main thread. setServerUrl must be called first. Until
 * then every verify fails with a network error. The request and the parsing steps wrap JSON errors
 * as code -100.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alex.processor.ExecutorHelper;

/**
 * Checks purchases with the purchase verification server. The request posts the app's ids and
 * each purchase's product id and token as JSON; the server answers a JSON array with, per
 * purchase, its product id, whether it is valid and its expiry time. The server's address is not
 * in the program: it is set with setServerUrl.
 */
public class ConfigListenerHelper {
    /**
     * Volatile because it is set from any thread and read on the executor.
     */
    private static volatile String serverUrl;

    public interface Callback {
        void onVerified(List<ShareItemV2> items);

        void onFailed(String itemId, ApiError error);
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** Runs on the executor and answers on the main thread. */
    public void verify(Context context, final List<ShareItemV1> items, final Callback callback) {
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Failures are reported against the first purchase's product id, or null for an
                // empty list.
                final String itemId = items.isEmpty() ? null : items.get(0).sku;
                List<ShareItemV2> valid = null;
                ApiError error;
                try {
                    valid = post(items);
                    // A successful reply in which no purchase is valid still counts as a failure.
                    error = valid.isEmpty() ? new ApiError(ErrorResponse.NO_VALID_PURCHASE) : null;
                } catch (SocketTimeoutException e) {
                    error = new ApiError(ApiError.TIMEOUT, e.toString());
                } catch (IOException e) {
                    error = new ApiError(ApiError.NETWORK_ERROR, e.toString());
                } catch (ServerException e) {
                    error = e.error;
                }
                final List<ShareItemV2> answer = valid;
                final ApiError failure = error;
                // The callback always runs on the main thread, whether the check succeeded or
                // failed.
                MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onVerified(answer);
                        } else {
                            callback.onFailed(itemId, failure);
                        }
                    }
                });
            }
        });
    }

    private static List<ShareItemV2> post(List<ShareItemV1> items) throws IOException, ServerException {
        if (serverUrl == null) {
            // A missing server URL surfaces as NETWORK_ERROR through the IOException handler.
            throw new IOException("no verification server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            byte[] body = request(items).getBytes(StandardCharsets.UTF_8);
            // The stream is closed before the response code is read, which completes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The HTTP status code becomes the ApiError code, for example 500 with its
                // message.
                throw new ServerException(new ApiError(code, connection.getResponseMessage()));
            }
            try (InputStream in = connection.getInputStream()) {
                return parse(IoUtils.readToString(in, "UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String request(List<ShareItemV1> items) throws ServerException {
        try {
            JSONArray purchases = new JSONArray();
            for (ShareItemV1 item : items) {
                purchases.put(new JSONObject().put("productId", item.sku).put("purchaseToken", item.token));
            }
            // Each request carries the three app ids from Defaults alongside the purchase list.
            return new JSONObject().put("pageId", Defaults.sourceKey).put("adId", Defaults.targetKey)
                    .put("appId", Defaults.defaultKey).put("purchases", purchases).toString();
        } catch (JSONException e) {
            throw new ServerException(new ApiError(-100, e.getMessage()));
        }
    }

    private static List<ShareItemV2> parse(String text) throws ServerException {
        try {
            JSONArray array = new JSONArray(text);
            List<ShareItemV2> valid = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getBoolean throws when "valid" is absent, which rejects the whole reply. A
                // purchase marked invalid is just left out.
                if (item.getBoolean("valid")) {
                    // A missing expiryTime becomes 0.
                    valid.add(new ShareItemV2(item.getString("productId"), item.optLong("expiryTime")));
                }
            }
            return valid;
        } catch (JSONException e) {
            throw new ServerException(new ApiError(-100, e.getMessage()));
        }
    }

    private static class ServerException extends Exception {
        final ApiError error;

        ServerException(ApiError error) {
            this.error = error;
        }
    }
}
