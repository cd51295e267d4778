/*
 * Wraps a response's JSON object, which ResultHandler passes on to dispatchResult.
 */
package unnamed;

import org.json.JSONObject;

public class ResponseData {
	public JSONObject json = null;
}
