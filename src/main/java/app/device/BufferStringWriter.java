/*
 * Builds parts of an upload: a string field that allows null for the FlatBuffers builder, the
 * app's own public key from its manifest meta-data, and the request's identity fields as UTF-8
 * JSON.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.buffer.BufferBuilder;
import app.upload.NetworkRequest;
import app.upload.PublicKeyInfo;

public class BufferStringWriter {

    /** A string field, or 0 (no field) for null. */
    public static int createString(BufferBuilder builder, String value) {
        // A null value gives offset 0, and a field added with offset 0 and a default of 0 is left
        // out of the table.
        return value == null ? 0 : builder.createString(value);
    }

    /** The app's own key: meta-data under name holding a Base64 X.509 RSA public key, or null. */
    public static PublicKeyInfo findPublicKey(Context context, String name, int id) {
        try {
            // Without GET_META_DATA the returned metaData would not be filled.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(name);
            // Base64.decode throws IllegalArgumentException on malformed text; the catch below
            // turns that into null, the same result as a missing key.
            return value == null ? null : new PublicKeyInfo(id, Base64.decode(value, Base64.DEFAULT));
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The request's identity fields as JSON, sent encrypted in the extended basic info. */
    public static byte[] createPayload(NetworkRequest request) {
        Context context = request.getContext();
        JSONObject json = new JSONObject();
        try {
            json.put("channel", request.getChannel(context));
            json.put("client_id", request.getMacAddress(context));
            json.put("device_id", request.getDeviceId(context));
            json.put("model", request.getModel());
            json.put("os", request.getOsVersion());
            json.put("app_version", request.getAppVersion());
            json.put("apps", new JSONArray(request.getAppList(context)));
            // A null signature leaves the key out, because JSONObject.put with a null value
            // removes the mapping.
            byte[] signature = request.getPayload();
            json.put("signature", signature == null ? null : Base64.encodeToString(signature, Base64.NO_WRAP));
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so callers do not have to handle it.
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
