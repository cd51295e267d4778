/*
 * Runs the request on the bolts background executor: post sends this app's package name, installed
 * version and source as a JSON POST to config.url and parses the reply, which request stores
 * through SyncReporter and turns into PackageRecords. The callback is called once per request, on
 * that background thread, with success true only when every step finished.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Asks the update server for this app's packages. The reply's "packages" are kept as the sync
 * result (SyncReporter) and handed on as PackageRecords with type 0 (or the reply's "type");
 * any failure gives type -1.
 */
public class UpdateRequester {
    public final RequestClients.ClientConfig config;

    public UpdateRequester(RequestClients.ClientConfig config) {
        this.config = config;
    }

    public interface ResultCallback {
        void onResult(boolean success, int type, Object result);
    }

    public void request(final Context context, final String source, final ResultCallback callback) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                List<PackageRecord> records = null;
                // Stays -1 unless the last step is reached, since type is set only after all
                // records are built.
                int type = -1;
                try {
                    long start = System.currentTimeMillis();
                    JSONObject reply = post(context, source);
                    JSONArray packages = reply.optJSONArray("packages");
                    if (packages == null) {
                        packages = new JSONArray();
                    }
                    // The elapsed time covers the network round trip and reply parsing. If a later
                    // entry is not an object, the list has already been stored and broadcast as a
                    // success while the callback reports failure.
                    SyncReporter.saveRecords(context, packages, true, reply.optInt("sequence"), System.currentTimeMillis() - start);
                    records = new ArrayList<>();
                    for (int i = 0; i < packages.length(); i++) {
                        records.add(new PackageRecord(SyncRecord.fromJson(packages.getJSONObject(i))));
                    }
                    type = reply.optInt("type", 0);
                } catch (Exception e) {
                    // Any exception, including an empty url or a non-200 status thrown by post,
                    // ends here with null records.
                    records = null;
                }
                callback.onResult(records != null, type, records);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private JSONObject post(Context context, String source) throws Exception {
        // Checked before any connection is opened.
        if (TextUtils.isEmpty(config.url)) {
            throw new IllegalStateException("no update server");
        }
        JSONObject body = new JSONObject();
        body.put("packageName", context.getPackageName());
        body.put("versionCode", PermissionUtils2.getInstalledVersion(context, context.getPackageName()));
        body.put("source", source);
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        try {
            // The same timeout bounds connecting and each read.
            connection.setConnectTimeout(config.timeoutMs);
            connection.setReadTimeout(config.timeoutMs);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 throws, so other 2xx codes such as 204 count as failures.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // Reads the body in 4096-byte chunks until end of stream and decodes it as UTF-8
                // in one piece, so multi-byte characters split across chunks stay intact.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            // Runs on success and on every throw after the connection is opened.
            connection.disconnect();
        }
    }
}
