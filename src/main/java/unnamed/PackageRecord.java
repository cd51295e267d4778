package unnamed;

/**
 * A package as the update server describes it (one synced entry), stored per package.
 */
public class PackageRecord {
    public final String packageName;
    public final String label;
    public final int versionCode;
    public final String description;
    public final int flags;
    public final String source;
    public final String versionName;
    public final String alias;
    public final String prefixedName;
    public final String mimeType;
    public final String token;
    public final String owner;
    public final String iconUrl;
    public final String host;
    public final String thumbnailUrl;
    public final String path;
    public final String query;
    public final String group;
    public final int category;
    public final long updatedTime;

    public PackageRecord(String packageName, String label, int versionCode, String description, int flags, String source, String versionName, String alias, String prefixedName, String mimeType, String token, String owner, String iconUrl, String host, String thumbnailUrl, String path, String query, String group, int category, long updatedTime) {
        this.packageName = packageName;
        this.label = label;
        this.versionCode = versionCode;
        this.description = description;
        this.flags = flags;
        this.source = source;
        this.versionName = versionName;
        this.alias = alias;
        this.prefixedName = prefixedName;
        this.mimeType = mimeType;
        this.token = token;
        this.owner = owner;
        this.iconUrl = iconUrl;
        this.host = host;
        this.thumbnailUrl = thumbnailUrl;
        this.path = path;
        this.query = query;
        this.group = group;
        this.category = category;
        this.updatedTime = updatedTime;
    }

    public PackageRecord(SyncRecord r) {
        this(r.packageName, r.label, r.versionCode, r.description, r.flags, r.source, r.versionName, r.alias, r.prefixedName, r.mimeType, r.token, r.owner, r.iconUrl, r.host, r.thumbnailUrl, r.path, r.query, r.group, r.category, r.updatedTime);
    }
}
