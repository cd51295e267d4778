/*
 * Holds one package's metadata record together with the device's PackageInfo, built from explicit
 * values, from a PackageRecord, or from JSON. toJsonString and writeToIntent turn it into Intent
 * extras, and fromIntent and the JSON constructor read them back, so both sides must change
 * together. Bit-flag helpers test the flags mask, and prefix helpers sort prefixedName by five
 * decoded prefixes. These results feed the display names, the update check and resolveStatus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledPackage {
    /**
     * The five prefixes are decoded once in the static initializer and later matched against
     * prefixedName with startsWith.
     */
    public static final String primaryPrefix;
    public static final String secondaryPrefix;
    public static final String tertiaryPrefix;
    public static final String quaternaryPrefix;
    public static final String quinaryPrefix;
    public final String key;
    public final String packageName;
    public final int versionCode;
    public final String label;
    public final PackageInfo packageInfo;
    /**
     * flags and updatedTime are the only non-final fields, so they can change after construction
     * while every other field stays fixed.
     */
    public int flags;
    public final String alias;
    public final String source;
    public final int category;
    public final String versionName;
    public final String description;
    public final String iconUrl;
    public final String thumbnailUrl;
    public final String mimeType;
    public final String group;
    public final String prefixedName;
    public final String owner;
    public final String token;
    public final String host;
    public final String path;
    public final String query;
    public long updatedTime;

    static {
        primaryPrefix = NibbleCodec.decodeToString(new byte[]{});
        secondaryPrefix = NibbleCodec.decodeToString(new byte[]{});
        tertiaryPrefix = NibbleCodec.decodeToString(new byte[]{});
        quaternaryPrefix = NibbleCodec.decodeToString(new byte[]{});
        quinaryPrefix = NibbleCodec.decodeToString(new byte[]{});
    }

    public InstalledPackage(String key, String packageName, int versionCode, String label, int flags, String alias, String source, int category, String versionName, String description, String iconUrl, String thumbnailUrl, String mimeType, String group, String prefixedName, String owner, String token, String host, String path, String query, long updatedTime, PackageInfo packageInfo) {
        super();
        this.key = key;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.label = label;
        this.flags = flags;
        this.alias = alias;
        this.source = source;
        this.category = category;
        this.versionName = versionName;
        this.description = description;
        this.iconUrl = iconUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.mimeType = mimeType;
        this.group = group;
        this.prefixedName = prefixedName;
        this.owner = owner;
        this.token = token;
        this.host = host;
        this.path = path;
        this.query = query;
        this.updatedTime = updatedTime;
        this.packageInfo = packageInfo;
    }

    /**
     * Copies every field straight from the record except key, which PackageUtils.buildKey derives
     * from it. record must not be null.
     */
    public InstalledPackage(PackageRecord record, PackageInfo packageInfo) {
        super();
        this.key = PackageUtils.buildKey(record);
        this.packageName = record.packageName;
        this.versionCode = record.versionCode;
        this.label = record.label;
        this.flags = record.flags;
        this.alias = record.alias;
        this.source = record.source;
        this.category = record.category;
        this.versionName = record.versionName;
        this.description = record.description;
        this.iconUrl = record.iconUrl;
        this.thumbnailUrl = record.thumbnailUrl;
        this.mimeType = record.mimeType;
        this.group = record.group;
        this.prefixedName = record.prefixedName;
        this.owner = record.owner;
        this.token = record.token;
        this.host = record.host;
        this.path = record.path;
        this.query = record.query;
        this.updatedTime = record.updatedTime;
        this.packageInfo = packageInfo;
    }

    /**
     * Missing keys fall back to the optString, optInt and optLong defaults: an empty string for
     * text and 0 for numbers. A sparse JSON object therefore still yields a full instance. Field
     * order mirrors toJsonString.
     */
    public InstalledPackage(JSONObject json, PackageInfo packageInfo) {
        super();
        this.key = json.optString(StringDecoder.decode(""));
        this.packageName = json.optString(StringDecoder.decode(""));
        this.versionCode = json.optInt(StringDecoder.decode(""));
        this.label = json.optString(StringDecoder.decode(""));
        this.flags = json.optInt(StringDecoder.decode(""));
        this.alias = json.optString(StringDecoder.decode(""));
        this.source = json.optString(StringDecoder.decode(""));
        this.category = json.optInt(StringDecoder.decode(""));
        this.versionName = json.optString(StringDecoder.decode(""));
        this.description = json.optString(StringDecoder.decode(""));
        this.iconUrl = json.optString(StringDecoder.decode(""));
        this.thumbnailUrl = json.optString(StringDecoder.decode(""));
        this.mimeType = json.optString(StringDecoder.decode(""));
        this.group = json.optString(StringDecoder.decode(""));
        this.prefixedName = json.optString(StringDecoder.decode(""));
        this.owner = json.optString(StringDecoder.decode(""));
        this.token = json.optString(StringDecoder.decode(""));
        this.host = json.optString(StringDecoder.decode(""));
        this.path = json.optString(StringDecoder.decode(""));
        this.query = json.optString(StringDecoder.decode(""));
        this.updatedTime = json.optLong(StringDecoder.decode(""));
        this.packageInfo = packageInfo;
    }

    public static InstalledPackage fromIntent(Intent intent) {
        // A missing extra becomes "{}", so the result is an all-defaults instance rather than
        // null. Only malformed JSON leaves json null and makes this return null.
        String s = intent.getStringExtra(StringDecoder.decode(""));
        JSONObject json = null;
        try {
            json = new JSONObject(s != null ? s : "{}");
        } catch(JSONException ignoredException) {
        }
        InstalledPackage result = null;
        if(json != null) {
            // The PackageInfo comes from a second extra and is null when the intent lacks it.
            PackageInfo info = (PackageInfo)intent.getParcelableExtra(StringDecoder.decode(""));
            result = new InstalledPackage(json, info);
        }
        return result;
    }

    /**
     * True only when every bit of flag is set in value. For example, value 0b1010 with flag 0b1000
     * gives true, but flag 0b0110 gives false because 0b1010 & 0b0110 is 0b0010.
     */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * Locale.US keeps the formatted output the same whatever the device locale is.
     */
    private String formatPackageName() {
        Locale locale = Locale.US;
        Object[] args = new Object[1];
        args[0] = this.packageName;
        return String.format(locale, StringDecoder.decode(""), args);
    }

    /**
     * Returns 1 when the app holds the decoded permission. Otherwise it returns 2 when flag 8 is
     * set and root is available, and 0 in every other case. For example, with the permission
     * denied, flags containing 8 and root available, the result is 2.
     */
    public int resolveStatus(Context context) {
        String s = NibbleCodec.decodeToString(new byte[]{});
        boolean b = this.hasFlag8();
        boolean b1 = PermissionChecker2.checkOwnPermission(context, s) == 0;
        boolean b2 = UpdateManager.getInstance().getConfig().isRootAvailable(context);
        if (b1) return 1;
        return (b && b2) ? 2 : 0;
    }

    public boolean isUpdateAvailable() {
        // An update exists only when prefixedName has neither the tertiary nor the quaternary
        // prefix, packageInfo is present, and the record's versionCode is strictly greater. For
        // example, 12 against an installed 11 counts as an update, but 11 against 11 does not.
        return !this.hasTertiaryOrQuaternaryPrefix() && this.packageInfo != null && this.versionCode > this.packageInfo.versionCode;
    }

    /**
     * Counterpart of fromIntent: stores the JSON form and the PackageInfo parcelable as two
     * extras.
     */
    public void writeToIntent(Intent intent) {
        String s = this.toJsonString();
        intent.putExtra(StringDecoder.decode(""), s);
        intent.putExtra(StringDecoder.decode(""), this.packageInfo);
    }

    public boolean hasSpecialPrefix() {
        // A null or empty prefixedName counts as having no prefix here and in the prefix checks
        // below, because TextUtils.isEmpty is tested before startsWith.
        return !TextUtils.isEmpty(this.prefixedName) && this.prefixedName.startsWith(StringDecoder.decode(""));
    }

    public boolean isUserInstallable() {
        // True when prefixedName carries none of the quinary, tertiary or quaternary prefixes,
        // which includes the case where it is empty.
        return !this.isQuinaryPrefix() && !this.hasTertiaryOrQuaternaryPrefix();
    }

    public boolean isPrimaryPrefix() {
        return !TextUtils.isEmpty(this.prefixedName) && this.prefixedName.startsWith(primaryPrefix);
    }

    public boolean isSecondaryPrefix() {
        return !TextUtils.isEmpty(this.prefixedName) && this.prefixedName.startsWith(secondaryPrefix);
    }

    public boolean hasTertiaryOrQuaternaryPrefix() {
        return !TextUtils.isEmpty(this.prefixedName) && (this.prefixedName.startsWith(tertiaryPrefix) || this.prefixedName.startsWith(quaternaryPrefix));
    }

    public boolean isQuinaryPrefix() {
        return !TextUtils.isEmpty(this.prefixedName) && this.prefixedName.startsWith(quinaryPrefix);
    }

    public boolean hasPrimaryPrefixField() {
        // Unlike isPrimaryPrefix, this rejects only null, so an empty prefixedName still goes on
        // to startsWith.
        return this.prefixedName != null && this.prefixedName.startsWith(primaryPrefix);
    }

    /**
     * Without the primary prefix, the formatted package name is used. With it, a prefixedName
     * equal to the prefix gives a decoded lead, a decoded separator and then packageName;
     * otherwise the lead is followed by the text after the prefix. Any exception falls back to the
     * formatted package name.
     */
    public String getDisplayName() {
        String s;
        if (!this.hasPrimaryPrefixField()) {
            s = this.formatPackageName();
        } else {
            s = StringDecoder.decode("");
            try {
                s = (primaryPrefix.equals(this.prefixedName)) ? s + StringDecoder.decode("") + this.packageName : (s + this.prefixedName.substring(primaryPrefix.length()));
            } catch(Exception ignored) {
                s = this.formatPackageName();
            }
        }
        return s;
    }

    /**
     * Outside the secondary prefix, the formatted package name is returned. Inside it,
     * String.replace strips every occurrence of secondaryPrefix from prefixedName, not just the
     * leading one. On an exception it uses alias, or the formatted package name when alias is
     * empty.
     */
    public String getAlias() {
        String s;
        if (!this.isSecondaryPrefix()) {
            s = this.formatPackageName();
        } else {
            try {
                s = TextUtils.isEmpty(this.prefixedName) ? this.alias : this.prefixedName.replace(secondaryPrefix, "");
            } catch(Exception ignored) {
                s = TextUtils.isEmpty(this.alias) ? this.formatPackageName() : this.alias;
            }
        }
        return s;
    }

    public boolean hasFlag8() {
        // Each hasFlagN checks one bit of flags through hasFlag, and N is the bit's value. For
        // example, hasFlag128 tests bit 7 and hasFlag1 tests bit 0.
        return InstalledPackage.hasFlag(this.flags, 8);
    }

    public boolean hasFlag128() {
        return InstalledPackage.hasFlag(this.flags, 128);
    }

    public boolean hasFlag32() {
        return InstalledPackage.hasFlag(this.flags, 32);
    }

    public boolean hasFlag16() {
        return InstalledPackage.hasFlag(this.flags, 16);
    }

    public boolean hasFlag1() {
        return InstalledPackage.hasFlag(this.flags, 1);
    }

    public boolean hasFlag64() {
        return InstalledPackage.hasFlag(this.flags, 64);
    }

    public boolean hasFlag256() {
        return InstalledPackage.hasFlag(this.flags, 256);
    }

    public boolean hasFlag512() {
        return InstalledPackage.hasFlag(this.flags, 512);
    }

    /**
     * Field order mirrors the JSON constructor, so the two must be edited together. A
     * JSONException from put is swallowed and leaves the fields already added, so a JSON string is
     * still returned.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.key);
            json.put(StringDecoder.decode(""), this.packageName);
            json.put(StringDecoder.decode(""), this.versionCode);
            json.put(StringDecoder.decode(""), this.label);
            json.put(StringDecoder.decode(""), this.flags);
            json.put(StringDecoder.decode(""), this.alias);
            json.put(StringDecoder.decode(""), this.source);
            json.put(StringDecoder.decode(""), this.category);
            json.put(StringDecoder.decode(""), this.versionName);
            json.put(StringDecoder.decode(""), this.description);
            json.put(StringDecoder.decode(""), this.iconUrl);
            json.put(StringDecoder.decode(""), this.thumbnailUrl);
            json.put(StringDecoder.decode(""), this.mimeType);
            json.put(StringDecoder.decode(""), this.group);
            json.put(StringDecoder.decode(""), this.prefixedName);
            json.put(StringDecoder.decode(""), this.owner);
            json.put(StringDecoder.decode(""), this.token);
            json.put(StringDecoder.decode(""), this.host);
            json.put(StringDecoder.decode(""), this.path);
            json.put(StringDecoder.decode(""), this.query);
            json.put(StringDecoder.decode(""), this.updatedTime);
        } catch(JSONException ignoredException) {
        }
        return json.toString();
    }

    public String toString() {
        return super.toString();
    }
}
