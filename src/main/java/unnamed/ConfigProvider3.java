/*
 * Declares the settings a host app supplies: three endpoint URLs, typed lookups by key that fall
 * back to a caller default, and a log sampling value.
 */
package unnamed;

/**
 * Config Provider interface
 *
 */

public interface ConfigProvider3 {
    String getDeviceDynamicUrl();

    String getDeviceStableUrl();

    String getUserInfoUrl();

    int getIntConfigVal(String key, int defVal);
    String getStringConfigVal(String key, String defVal);
    long getLongConfigVal(String key, long defVal);

    int getLogSample();
}
