/*
 * Builds the JSON body for a report request: device and app identifiers plus one result object per
 * event. The constructor copies the events into the request's own list. The base URL is chosen
 * lazily and extended with a suffix from UrlSuffixProvider.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.DeviceInfo;
import app.analytics.PackageUtils;
import app.config.UrlSuffixProvider;
import app.device.ClientIdStore;
import app.errors.ReportException;
import app.model.ReportEvent;
import app.upload.report.JsonBodyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppMetaDataReader;

@SuppressLint("LongLogTag")
public class ReportRequest extends JsonBodyRequest {

    /**
     * The request's own copy of the events; a null list at construction leaves it empty, which
     * makes getPayload throw.
     */
    public List<ReportEvent> items = new ArrayList<>();
    public String baseUrl;

    public ReportRequest(Context context, List<ReportEvent> items, String baseUrl) {
        super(context, new String(new byte[]{70, 83, 89, 78, 67}));
        this.baseUrl = baseUrl;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public long getBodyFlags() {
        return 1L;
    }

    @Override
    public String getBaseUrl() {
        // The default is stored back, so later calls use the same base.
        if (this.baseUrl == null) {
            this.baseUrl = "http://host.example";
        }
        return this.baseUrl + UrlSuffixProvider.getUrlSuffix(getContext());
    }
    @Override
    public byte[] getPayload() throws ReportException {
        if (items.isEmpty()) {
            throw new ReportException("Empty");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String id = DeviceInfo.getAndroidId(getContext());
            // android_id is always present, as an empty string when unavailable; client_id,
            // package_name and install_time appear only when their source is non-empty.
            jsonObject.put("android_id", TextUtils.isEmpty(id) ? "" : id);
            String clientId = ClientIdStore.getClientId(getContext(), null);
            if (!TextUtils.isEmpty(clientId)) {
                jsonObject.put("client_id", clientId);
            }
            jsonObject.put("channel_id", AppMetaDataReader.getChannelId());
            String packageName = getContext().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                jsonObject.put("package_name", packageName);
                jsonObject.put("install_time", PackageUtils.getFirstInstallTime(getContext()));
            }
            jsonObject.put("results", buildResults());
        } catch (JSONException e) {
        }
        // A JSONException stops filling at that key, but the partly filled object is still sent;
        // getBytes uses the platform default charset, UTF-8 on Android.
        return jsonObject.toString().getBytes();
    }

    public final JSONArray buildResults() {
        JSONArray result = new JSONArray();
        for (ReportEvent item : items) {
            JSONObject eventJson = new JSONObject();
            try {
                // A failed put leaves the remaining keys unset, but the object is still added, so
                // the array length always equals the item count.
                eventJson.put("f_id", item.fId);
                eventJson.put("d_id", item.dId);
                eventJson.put("status", item.status);
                eventJson.put("upd_time", item.updTime);
            } catch (JSONException e) {
            }
            result.put(eventJson);
        }
        return result;
    }
}
