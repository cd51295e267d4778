/*
 * An immutable description of a record, with final fields set once by the constructor. Its options
 * sit in a nested value that holds one enabled flag.
 */
package unnamed;

/**
 * A record for RecordHandler: its name, kind, major version and options.
 */
public final class RecordData {

    public final String name;
    public final int kind;
    public final int versionMajor;
    /**
     * May be null, since the constructor does no check.
     */
    public final Options options;

    public RecordData(String name, int kind, int versionMajor, Options options) {
        this.name = name;
        this.kind = kind;
        this.versionMajor = versionMajor;
        this.options = options;
    }

    public static final class Options {
        public final boolean enabled;

        public Options(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
