/*
 * Read-only holder for a verification script's vendor key, resource URL and parameter string,
 * exposed only through getters.
 */
package unnamed;

import java.net.URL;

public final class VerificationScript {

    private String vendorKey;
    private URL resourceUrl;
    private String parameters;

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getParameters() {
        return parameters;
    }

}
