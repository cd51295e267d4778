/*
 * Supplies fallback settings. The URL getters return null and the log sample is 0, while the typed
 * lookups read strings from Config and parse them into the requested type.
 */
package unnamed;

/**
 * 默认值配置
 *
 */
public class DefaultConfig implements ConfigProvider3 {

    @Override
    public String getDeviceDynamicUrl() {
        return null;
    }

    @Override
    public String getDeviceStableUrl() {
        return null;
    }

    @Override
    public String getUserInfoUrl() {
        return null;
    }

    public String getShuMeiID(){
        return null;
    }

    @Override
    public int getIntConfigVal(String key, int defVal) {
        // The default is turned into a string so Config can hand it back unchanged; for example,
        // default 5 becomes "5" and parses back to 5. A stored value that is not a valid int makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(Config.getConfigValue(key, String.valueOf(defVal)));
    }

    @Override
    public String getStringConfigVal(String key, String defVal) {
        return Config.getConfigValue(key, defVal);
    }

    @Override
    public long getLongConfigVal(String key, long defVal) {
        // Works like the int lookup, but parses with Long.parseLong, so stored values beyond the
        // int range are accepted.
        return Long.parseLong(Config.getConfigValue(key, String.valueOf(defVal)));
    }

    @Override
    public int getLogSample() {
        return 0;
    }
}
