/*
 * Builds a SyncRecord from one JSON object with org.json's opt getters, so missing or mistyped
 * keys never throw: strings fall back to an empty string, numbers to 0, and versionCode to -1.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One package entry of the update server's reply, read from its JSON.
 */
public class SyncRecord {
    public String packageName;
    public String label;
    public int versionCode;
    public String description;
    public int flags;
    public String source;
    public String versionName;
    public String alias;
    public String prefixedName;
    public String mimeType;
    public String token;
    public String owner;
    public String iconUrl;
    public String host;
    public String thumbnailUrl;
    public String path;
    public String query;
    public String group;
    public int category;
    public long updatedTime;

    /**
     * Never returns null; an object with none of the keys yields a record of empty strings and
     * zeros, apart from versionCode.
     */
    public static SyncRecord fromJson(JSONObject json) {
        SyncRecord r = new SyncRecord();
        r.packageName = json.optString("packageName");
        r.label = json.optString("label");
        // -1 marks a missing or non-numeric versionCode, distinct from a real version 0.
        r.versionCode = json.optInt("versionCode", -1);
        r.description = json.optString("description");
        r.flags = json.optInt("flags");
        r.source = json.optString("source");
        r.versionName = json.optString("versionName");
        r.alias = json.optString("alias");
        r.prefixedName = json.optString("prefixedName");
        r.mimeType = json.optString("mimeType");
        r.token = json.optString("token");
        r.owner = json.optString("owner");
        r.iconUrl = json.optString("iconUrl");
        r.host = json.optString("host");
        r.thumbnailUrl = json.optString("thumbnailUrl");
        r.path = json.optString("path");
        r.query = json.optString("query");
        r.group = json.optString("group");
        r.category = json.optInt("category");
        r.updatedTime = json.optLong("updatedTime");
        return r;
    }
}
