/*
 * Builds a single DeviceIdentity on first use, from the first row of propKeys whose keys yield a
 * usable value. Each row holds two property keys and a label. Values are read through
 * SystemProperties, which tries the live system property first and then a loaded properties file.
 * If no row has a value, the identity holds three empty strings, and toJson serializes its fields
 * into a JSON string.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {

    /**
     * Null until the first getInstance call, which sets it; later calls reuse it.
     */
    public static DeviceIdentity instance;

    /**
     * Rows are tried in order, so earlier rows take priority. Each row is {first key, second key,
     * label}.
     */
    public static final String[][] propKeys = new String[][]{
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")},
    };

    public static DeviceIdentity getInstance(){
        // The check is repeated inside the lock so that concurrent first callers build the
        // identity only once.
        if(instance == null){
            synchronized (SdkConfig.class){
                if(instance == null){
                    SystemProperties props = SystemProperties.getInstance();
                    DeviceIdentity di = null;
                    for (int i=0 ; i<propKeys.length; i++) {
                        String firstValue = props.getPropertyOrDefault(propKeys[i][0], "");
                        String secondValue ;
                        String label ;

                        // If the first key has no value, the row is used only when its second key
                        // has one, and the first value is then stored as empty.
                        if(isMissing(firstValue)){
                            secondValue = props.getPropertyOrDefault(propKeys[i][1], "");
                            if(isMissing(secondValue)){
                                continue;
                            }else{
                                firstValue = "";
                                label = propKeys[i][2];
                            }
                        }else{
                            // If the first value is present, the row is used even when the second
                            // key is missing, and the missing value is stored as empty.
                            secondValue = props.getPropertyOrDefault(propKeys[i][1], "");
                            secondValue = isMissing(secondValue) ? "" : secondValue;
                            label = propKeys[i][2];
                        }

                        di = new DeviceIdentity(firstValue, secondValue, label);
                        break;
                    }
                    if(di == null){
                        // Every row had both keys missing, so an all-empty identity is cached
                        // instead of null.
                        di = new DeviceIdentity("", "", "");
                    }
                    instance = di;
                }
            }
        }
        return instance;
    }

    public static boolean isMissing(String val){
        // Treats null, the empty string, and one placeholder value (matched case-insensitively) as
        // missing.
        return TextUtils.isEmpty(val) || val.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static class DeviceIdentity {

        public final String firstValue;
        public final String secondValue;
        public final String label;

        /**
         * The constructor is private, so only getInstance creates identities.
         */
        private DeviceIdentity(String firstValue, String secondValue, String label) {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
            this.label = label;
        }

        /**
         * Returns an empty string if building the JSON throws JSONException.
         */
        public String toJson(){
            JSONObject jsonObject;
            String json = "";
            try {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""),firstValue);
                jsonObject.put(StringDecoder.decode(""),secondValue);
                jsonObject.put(StringDecoder.decode(""),label);
                json = jsonObject.toString();
            } catch (JSONException e) {
            }
            return json;
        }
    }

}
