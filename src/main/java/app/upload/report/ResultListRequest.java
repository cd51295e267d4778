/*
 * Parses the server's JSON reply into ReportEvents, one per element of the results array, built
 * from its f_id, d_id and status. The list comes back in an UploadResult with code 0, or with code
 * -3 and no list when the JSON is malformed.
 */
package app.upload.report;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.UploadResult;
import app.model.ReportEvent;
import app.parser.TypedResponseParser;
import okhttp3.Response;

/** Reads the results that the privacy server confirms: {"results":[{f_id, d_id, status}]}. */
public class ResultListRequest extends TypedResponseParser<List<ReportEvent>> {

    public final Context context;

    public ResultListRequest(Context context) {
        this.context = context;
    }

    @Override
    public UploadResult<List<ReportEvent>> parse(Response response) throws IOException {
        List<ReportEvent> results = new ArrayList<>();
        try {
            // A missing results key gives null, so the loop runs zero times and an empty list
            // returns with code 0.
            JSONArray array = new JSONObject(response.body().string()).optJSONArray("results");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Missing keys become an empty string or 0 rather than an error.
                results.add(new ReportEvent(item.optString("f_id"), item.optString("d_id"), item.optInt("status")));
            }
        } catch (JSONException e) {
            // One malformed element ends the whole parse, and any events read before it are
            // dropped.
            return new UploadResult<>(-3, null);
        }
        return new UploadResult<>(0, results);
    }
}
