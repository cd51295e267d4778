package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One name; a null name leaves its key out.
 */
public final class PageNameData extends BasePayload {

    public final String name;

    public PageNameData(String name) {
        this.name = name;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name);
    }
}
