/*
 * Immutable name and version pair for the integrating partner; the factory runs a null check on
 * both before building it.
 */
package unnamed;

public class Partner {

    private final String name;
    private final String version;

    private Partner(String name, String versionString) {
        this.name = name;
        // The version is stored exactly as given, with no parsing or format check.
        this.version = versionString;
    }

    public static Partner create(String name, String version) {
        Preconditions.checkNotNull(name, StringDecoder.decode("JRUTZgrKEAYPXOG6G8xWw0gcLmkHDN3Ft5bZUo7rZS0"));
        Preconditions.checkNotNull(version, StringDecoder.decode("9qFn6J5K/KYyF776qfD+i5kZWcdFihIDBHW4zWYK8Vk"));

        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

}
