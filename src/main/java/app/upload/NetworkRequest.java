/*
 * Describes one upload request in the abstract. A subclass supplies the server address and path,
 * headers, body bytes, device and app fields, and a RequestOptions policy, and it receives the
 * HttpTask that sends it. The only state kept here is the constructor's Context.
 */
package app.upload;

import android.content.Context;

import java.util.List;

import app.http.HttpTask;
import app.http.RequestOptions;
import app.sink.OutputSink;
import okhttp3.Request;

/** A binary POST that HttpTask sends to getServerUrl() + "/" + getPath(). */
public abstract class NetworkRequest {

    /**
     * Subclasses reach this through getContext, though several of the abstract getters take a
     * Context argument of their own.
     */
    private final Context context;

    public NetworkRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void addHeaders(Request.Builder builder);

    public abstract byte getHeaderType();

    public abstract byte getCipherKey();

    public abstract String getExtraInfo();

    public abstract List<String> getAppList(Context context);

    public abstract String getPath();

    public abstract String getServerUrl();

    public abstract String getChannel(Context context);

    public abstract String getMacAddress(Context context);

    public abstract String getDeviceId(Context context);

    public abstract byte[] getBody();

    public abstract byte[] getPayload();

    public abstract String getModel();

    public abstract String getOsVersion();

    public abstract String getAppVersion();

    public abstract RequestOptions createPolicy();

    public abstract void setCallback(HttpTask callback);

    /**
     * writeBody fills the sink that is later sent, while getBody returns bytes directly; each
     * subclass decides how the two relate.
     */
    public abstract void writeBody(OutputSink sink);
}
