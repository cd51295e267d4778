/*
 * Loads mediation adapter classes by reflection and caches a JSON summary of which ones are
 * present. A fixed static list of class names is tried once through loadAdapter(). Each success
 * becomes an object with its class name, SDK version and adapter version, and each failure adds
 * its class name to a second array. Later calls reuse that cached AdapterResults and fill in
 * missing SDK versions only when a config flag asks for it. A few static helpers map ad formats to
 * request types and labels and check mediated ad objects.
 */
package unnamed;

import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterRegistry {

    /**
     * Filled once by the static block with 31 names. Their order sets the order of entries in both
     * result arrays.
     */
    private static final List<String> adapterClassNames = new ArrayList<>();
    /**
     * Null until the first getAdapterResults() call. After that it is kept for the life of the
     * class and only changed in place.
     */
    private static AdapterResults cachedResults;

    static {
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cC8KeU8646LjN7CanaA/gsczrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cAlRQHDoADRBpcx3FScl/XOODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cADMVyqqyGb7jC9Wu07OwxLYmcvfHxjBJ1LygOGQ321rQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cC6WTxCTlZKD/O7vccamSuNzrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCJ02r256d8/dgxmpKelMSi1LDZYCKWNp3DijLPQCwz3Q"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cD9GHlk3Fymp4Ad+qU3idc0opgHgPIYt2zL19wvItCN2w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDqJMuE4G7UKqxA6r1KyMzLzrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cB5kDEXz2QwRs+xHC+m7QDZODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cD7EiL5pifPBO0GMkWYk41BgxgFmiEzN4E3/qIQmxKY6Q"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDNM6jQe24d50N0kxZ5uq3HwFuujnqIXvjfyMaYP/8sDw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cB4/TN+AoPWb+7xS+onodk+wFuujnqIXvjfyMaYP/8sDw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cBtaDmDYtnyG2oPGXrO+abUODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCBt1TA3HLSYBxQx+bRnPL6ueBC+8FhRLsibEQ9L+SWGw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cBlrRAJ7I160SmaUfSLwXAcopgHgPIYt2zL19wvItCN2w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDC2a/9nRalOKGRtzzLTMj6zrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cAvS0unMNVzmiHoFWJWPJFGopgHgPIYt2zL19wvItCN2w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cAHwrMeMbNiXz8ZAjWiMFr0NEZq7QConiX0pVNzPYBp5w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDovPKi+/WmEhiXP4eXXTtE1LDZYCKWNp3DijLPQCwz3Q"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cAZmlO6n2iCb26HGUCrHJFGemQqB2OS8Um4yaEM87mgsg"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDDmh6SUa0FlOuXsJ6OOOnOzrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCNYMMbRjvAMMlR493pZ+sbNEZq7QConiX0pVNzPYBp5w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cBNfEd31Wh1drRsiUE5jhbeemQqB2OS8Um4yaEM87mgsg"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cAB1LK6jH2/Gf/wcVscE9OyHRP0zFfTBgVtQqPsr4puHg"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCPDPC/QPvPA3QP1ZKkhcOrODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDnhROTQLSjbxLySSrnRdyDODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCE7zMmRBpYt6zo+rlPcbrhwFuujnqIXvjfyMaYP/8sDw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cB4G/6SmFc/BDuvl7SDOjE6zrSnQ95l22CuoB8L7c9HBQ"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cCLNAThX8fTfjOQxZ+OHQhhopgHgPIYt2zL19wvItCN2w"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cDs7Qtv3jFKoCy7laSpJMxI1LDZYCKWNp3DijLPQCwz3Q"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cBU48TGvKPfnSMEXXOpY3GZODdBkvPiJXI6EHY0ZsUMfw"));
        adapterClassNames.add(StringCipher.decode("tyIRnM5lT94dHZ5DhUVpuDhYCzF6VXmKDvuvlnrZ9cBAm0wDa5GU5/cCcTnNbQHtODdBkvPiJXI6EHY0ZsUMfw"));
    }

    /**
     * Returns a new adapter instance. It returns null for an empty name, an absent class, a class
     * that does not implement MaxAdapter, or any error while constructing it.
     */
    public static MaxAdapter loadAdapter(final String className, final SdkContext sdk) {
        if (TextUtils.isEmpty(className)) {
            sdk.getLogger().error(StringCipher.decode("M7Ul7VL9uwjYBTH9Sze6XQ"),
                    StringCipher.decode("oVgkBPpMPZoj2msKYX2Q/C7CFz4IXf6QU4pPDzRIlxamdxwcAxgCVR8jFNJxf0dJw0OYbh++I5awxhsnynH5jA"));
            return null;
        }

        try {
            final Class<MaxAdapter> adapterClass = MaxAdapter.class;
            // Class.forName also runs the class's static initializer. An error there lands in the
            // Throwable branch and is logged.
            final Class<?> loadedClass = Class.forName(className);

            // The type check comes before the cast, so a class of the wrong type is logged and
            // rejected here instead of failing at the call site.
            if (adapterClass.isAssignableFrom(loadedClass)) {
                final Class<? extends MaxAdapter> adapterClazz = (Class<? extends MaxAdapter>) loadedClass;
                // The adapter must have a public constructor taking AppLovinSdk. Without one,
                // getConstructor throws NoSuchMethodException, which is logged and yields null.
                return adapterClazz.getConstructor(AppLovinSdk.class).newInstance(sdk.getSdk());
            } else {
                sdk.getLogger().error(StringCipher.decode("M7Ul7VL9uwjYBTH9Sze6XQ"),
                        className + " error: not an instance of '" + adapterClass.getName() + StringCipher.decode("dGJv3cb+ODw3Pf/a6h9pZw"));
            }
        } catch (ClassNotFoundException ignored) {
            // Adapter class not present; skipped
        } catch (Throwable th) {
            // Catches reflection failures and anything the constructor throws, Errors included, so
            // one bad adapter never stops the loop in getAdapterResults().
            sdk.getLogger().errorWithException(StringCipher.decode("M7Ul7VL9uwjYBTH9Sze6XQ"), "Failed to load: " + className, th);
        }

        return null;
    }

    /**
     * On the first call the cache is empty, so every listed class is loaded. Later calls return
     * the same object unless REFRESH_ADAPTER_VERSIONS is on. For example, with the flag off, a
     * second call makes no reflective loads at all. With the flag on, each call runs the refresh,
     * which only fills in blank SDK versions.
     */
    public static AdapterResults getAdapterResults(final SdkContext sdk) {
        if (sdk.getConfigValue(ConfigKey.REFRESH_ADAPTER_VERSIONS) || cachedResults == null) {
            if (cachedResults != null) {
                // Refresh SDK versions
                refreshAdapterVersions(sdk);
            } else {
                // Initial load - load adapter classes
                final JSONArray loadedAdapters = new JSONArray();
                final JSONArray failedAdapters = new JSONArray();

                for (final String className : adapterClassNames) {
                    final MaxAdapter adapter = loadAdapter(className, sdk);
                    if (adapter != null) {
                        JSONObject adapterJson = new JSONObject();
                        try {
                            // If a getter or put throws here, the partly filled object is still
                            // added below, so an entry can lack its version fields.
                            adapterJson.put(StringCipher.decode("5/3f8i3hIR1XnmF3Dc2XzQ"), className);
                            adapterJson.put(StringCipher.decode("PeTdGLOKuqg47Wxs5y44Rw"), adapter.getSdkVersion());
                            adapterJson.put(StringCipher.decode("hwP6A6Tl1mThrc34xgbhqA"), adapter.getAdapterVersion());
                        } catch (Throwable th) { }

                        loadedAdapters.put(adapterJson);
                    } else {
                        // Failed entries are plain class-name strings, not objects, and later
                        // calls never retry them.
                        failedAdapters.put(className);
                    }
                }

                cachedResults = new AdapterResults(loadedAdapters, failedAdapters);
            }
        }

        return cachedResults;
    }

    /**
     * Only interstitial and rewarded formats get their own priority type. Banners, every other
     * format and null all fall back to DEFAULT.
     */
    public static AdRequestPriority.Type getFormatType(final MaxAdFormat format) {
        if (format == MaxAdFormat.INTERSTITIAL) {
            return AdRequestPriority.Type.INTERSTITIAL;
        } else if (format == MaxAdFormat.REWARDED) {
            return AdRequestPriority.Type.REWARDED;
        }
        return AdRequestPriority.Type.DEFAULT;
    }

    /**
     * Requires a MediatedAd with non-empty content. Null fails the instanceof test and returns
     * false.
     */
    public static boolean isValidAdObject(final Object adObject) {
        return adObject instanceof MediatedAd
            && StringUtils2.isNotEmpty(((MediatedAd) adObject).getAdContent());
    }

    /**
     * Unlike the other helpers, a null format here throws NullPointerException.
     */
    public static String getFormatLabel(final MaxAdFormat format) {
        return format.getLabel();
    }

    /**
     * Walks the cached loaded adapters and changes their JSON objects in place. Entries whose SDK
     * version string is already non-empty are skipped, so only blanks trigger a new reflective
     * load. For example, an entry with an empty version gets a fresh adapter instance, and that
     * instance's getSdkVersion() result is written back. The adapter version field is left as it
     * was.
     */
    private static void refreshAdapterVersions(final SdkContext sdk) {
        final JSONArray adapterJsonArray = cachedResults.getAdapters();
        for (int i = 0; i < adapterJsonArray.length(); i += 1) {
            final JSONObject adapterJson = JsonFieldReader.getObject(adapterJsonArray, i, null, sdk);

            // If the name is missing it falls back to an empty string. loadAdapter() logs and
            // returns null for an empty name, so such an entry stays unchanged.
            final String className = JsonFieldReader.getString(adapterJson, StringCipher.decode("5/3f8i3hIR1XnmF3Dc2XzQ"), "", sdk);
            if (StringUtils2.isNotEmpty(JsonFieldReader.getString(adapterJson, StringCipher.decode("PeTdGLOKuqg47Wxs5y44Rw"), "", sdk))) continue;

            final MaxAdapter adapter = loadAdapter(className, sdk);
            if (adapter != null) {
                // A null adapter leaves the entry blank, so it is tried again on the next refresh.
                JsonFieldReader.putValue(adapterJson, StringCipher.decode("PeTdGLOKuqg47Wxs5y44Rw"), adapter.getSdkVersion(), sdk);
            }
        }
    }

    /**
     * Holds the two arrays from the first load. The constructor is private, so only
     * getAdapterResults() creates it. The getters return the arrays themselves, which later
     * refreshes modify.
     */
    public static class AdapterResults {
        private final JSONArray adapters;
        private final JSONArray failedAdapters;

        private AdapterResults(final JSONArray adapters, final JSONArray failedAdapters) {
            this.adapters = adapters;
            this.failedAdapters = failedAdapters;
        }

        public JSONArray getAdapters() {
            return adapters;
        }

        public JSONArray getFailedAdapters() {
            return failedAdapters;
        }
    }
}
