/*
 * Immutable value whose toJson writes its four fields under keys named after the fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record's major version, size limit, name and kind.
 */
public final class AppInfoPayload2 extends BasePayload {

    public final int versionMajor;
    public final int maxSize;
    public final String name;
    public final int kind;

    public AppInfoPayload2(int versionMajor, int maxSize, String name, int kind) {
        this.versionMajor = versionMajor;
        this.maxSize = maxSize;
        this.name = name;
        this.kind = kind;
    }

    /**
     * Each call builds a new object; a null name leaves out the name key, since JSONObject.put
     * removes a key given null.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("versionMajor", versionMajor).put("maxSize", maxSize)
                .put("name", name).put("kind", kind);
    }
}
