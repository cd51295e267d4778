/*
 * Implements the binary upload's members for a plain JSON POST. The address is getBaseUrl() with
 * an empty path, the body is getPayload() written unchanged, and every device, app and cipher
 * getter returns null or 0. Subclasses supply the payload, base URL and body flags.
 */
package app.upload.report;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import app.http.HttpTask;
import app.http.RequestOptions;
import app.sink.OutputSink;
import app.upload.NetworkRequest;
import okhttp3.Request;

/** A POST of a JSON body (getPayload) to getBaseUrl(); the binary upload's fields stay empty. */
public abstract class JsonBodyRequest extends NetworkRequest {

    /**
     * Tag under which write failures are logged.
     */
    public final String tag;
    /**
     * Set by setCallback and left public so other code can reach the HttpTask.
     */
    public HttpTask callback;

    public JsonBodyRequest(Context context, String tag) {
        super(context);
        this.tag = tag;
    }

    public abstract long getBodyFlags();

    public abstract String getBaseUrl();

    @Override
    public abstract byte[] getPayload();

    @Override
    public String getServerUrl() {
        return getBaseUrl();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public void addHeaders(Request.Builder builder) {
        builder.header("Accept", "application/json");
    }

    @Override
    public void writeBody(OutputSink sink) {
        try {
            // getPayload is called both here and in getBody, so it must give the same bytes on
            // each call. A null payload throws NullPointerException, which this catch does not
            // handle.
            sink.outputStream().write(getPayload());
        } catch (IOException e) {
            // A write failure is only logged, and the sink keeps whatever bytes were already
            // written.
            Log.e(tag, "writeBody", e);
        }
    }

    @Override
    public void setCallback(HttpTask callback) {
        this.callback = callback;
    }

    @Override
    public byte[] getBody() {
        return getPayload();
    }

    @Override public byte getHeaderType() { return 0; }
    @Override public byte getCipherKey() { return 0; }
    @Override public String getExtraInfo() { return null; }
    @Override public List<String> getAppList(Context context) { return null; }
    @Override public String getChannel(Context context) { return null; }
    @Override public String getMacAddress(Context context) { return null; }
    @Override public String getDeviceId(Context context) { return null; }
    @Override public String getModel() { return null; }
    @Override public String getOsVersion() { return null; }
    @Override public String getAppVersion() { return null; }
    @Override public RequestOptions createPolicy() { return RequestOptions.create(); }
}
