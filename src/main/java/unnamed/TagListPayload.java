/*
 * Writes a name and a list of tags into a JSON object, with the tags as a JSON array.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagListPayload extends BasePayload {

    public final String name;

    public final List<String> tags;

    public TagListPayload(String name, List<String> tags) {
        this.name = name;
        // The list is stored without copying, so changes the caller makes before toJson show up in
        // the output.
        this.tags = tags;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();
        JSONArray tagArray = new JSONArray();

        // Tags keep list order; a null list throws NullPointerException here.
        for (String tag : this.tags) {
            tagArray.put(tag);
        }


        data.put(StringDecoder.decode("XCaHCuQYRcAkW0mWndmrKd+nZB1wM8s84YnAWNOciCY"), this.name);
        data.put(StringDecoder.decode("XCaHCuQYRcAkW0mWndmrKX6Cf4CcwQaQZvnRz1rhqR0"), tagArray);

        return data;
    }

}
