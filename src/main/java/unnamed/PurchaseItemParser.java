/*
 * Turns a JSON array of item objects into a list of Entitlement objects, and parses a string into
 * such an array. parseItems needs four fields per object (id, currency, type and status) and skips
 * any object lacking one. The other fields are optional and default to "" or 0. Status is clamped
 * to 0 or 1, and type is mapped through ChannelType.fromValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseItemParser {

    private static final String TAG = StringDecoder.decode("uVqDlS4RWltxWo/aTxmXhQ");

    public static List<Entitlement> parseItems(JSONArray jsonArray) {

        List<Entitlement> result = new ArrayList<>();

        // A null array gives an empty list, never null.
        if (jsonArray == null) {
            return result;
        }


        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString(StringDecoder.decode("FUXiikaRdzhrpnb41pXD1A"));
                String currency = object.getString(StringDecoder.decode("W+FuQwcx1Yv8jFbWWBS55g"));
                int type = object.getInt(StringDecoder.decode("pWx9IYTA64VW7gdKmHO+DQ"));
                int status = object.getInt(StringDecoder.decode("bt6dxYpsUpXXHmMSjwDW2g"));

                // Each optional field has its own try, so a missing or mistyped value leaves only
                // that field at its default instead of dropping the whole entry.
                String token = "";
                try {
                    token = object.getString(StringDecoder.decode("Mgb0CTRmlx+aKsfLRfaSIg"));
                } catch (Exception e) {
                }
                String realId = "";
                try {
                    realId = object.getString(StringDecoder.decode("8B+Ozt5k7A2riqSmiV8Z2A"));
                } catch (Exception e) {
                }

                long duration = 0;
                try {
                    duration = object.getLong(StringDecoder.decode("Txby6lHBTxwGPVni0+3vWQ"));
                } catch (Exception e) {
                }

                long expiry = 0;
                try {
                    expiry = object.getLong(StringDecoder.decode("nv8zk/bBXdjSNWdlcs4jye2xFEoH7rwz1OAenKDbJtI"));
                } catch (Exception e) {
                }
                long nextCheckMillis = 0;
                try {
                    nextCheckMillis = object.getLong(StringDecoder.decode("rxmFLBTRH8xUrXwcE+38Og"));
                } catch (Exception e) {
                }

                double price = 0;
                try {
                    price = object.getDouble(StringDecoder.decode("NGkG5nb6uABee2t1JrZuqA"));
                } catch (Exception e) {
                }

                // only 0 and 1 are accepted, anything else falls back to 0
                if (status != 0 && status != 1) {
                    status = 0;
                }

                Entitlement entitlement = new Entitlement();
                entitlement.setOrderId(id);
                entitlement.setCurrency(currency);
                entitlement.setPrice(price);
                // The optional realId, not the required id, becomes the SKU; id is stored as the
                // order id.
                entitlement.setSku(realId);
                entitlement.setType(ChannelType.fromValue(type));
                entitlement.setStatus(status);
                entitlement.setDurationSeconds(duration);
                entitlement.setExpiryMillis(expiry);
                entitlement.setNextCheckMillis(nextCheckMillis);
                entitlement.setToken(token);

                result.add(entitlement);
            } catch (JSONException e) {
                continue;
            }
        }

        return result;

    }

    /**
     * Returns null, not an empty array, when the string is null or not valid JSON; parseItems
     * turns such a null into an empty list.
     */
    public static JSONArray parseJsonArray(String jsonString) {
        JSONArray array = null;
        try {
            array = new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }
}
