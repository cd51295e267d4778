/*
 * Keeps one entry's five values in public final fields. The constructor checks url and name before
 * storing anything, and equals, hashCode and toString read the fields directly. Only url, size and
 * index also have getters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value for one playlist entry. Equality and hashing cover all five fields.
 */
public final class CacheEntry3 {
    public final String url;
    public final String name;
    public final long size;
    public final int index;
    public final int count;

    public CacheEntry3(String url, String name, long size, int index, int count) {
        // Both checks run before any field is assigned, so a null url or name throws and no object
        // is built.
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode("hU/oXUkXL8/1+rRe5YVPyQ"));
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode("Jo4ZqJaZHLlMNybZs80OJQ"));
        this.url = url;
        this.name = name;
        this.size = size;
        this.index = index;
        this.count = count;
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getSize() {
        return this.size;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise obj must be a CacheEntry3 whose
        // strings match by value and whose three numbers match exactly, so null or any other type
        // gives false.
        if (this != obj) {
            if (obj instanceof CacheEntry3) {
                CacheEntry3 cacheEntry3 = (CacheEntry3) obj;
                if (Intrinsics.areEqual(this.url, cacheEntry3.url) && Intrinsics.areEqual(this.name, cacheEntry3.name) && this.size == cacheEntry3.size && this.index == cacheEntry3.index && this.count == cacheEntry3.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String url = this.url;
        int nameHash = 0;
        // Null strings hash as 0, and each field is folded in with the multiplier 31.
        int hashCode = (url != null ? url.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        // The size is folded into an int from its two halves, so 1L << 32 contributes 1.
        long size = this.size;
        // Example: if url and name hash to 0, size is 0, index is 2 and count is 3, the result is
        // 2 * 31 + 3 = 65.
        return ((((((hashCode + nameHash) * 31) + ((int) (size ^ (size >>> 32)))) * 31) + this.index) * 31) + this.count;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order.
        return StringDecoder.decode("ei/LdBSa/DDgmytdmMTS1IhF6Zf1O/gq86kPeqvpiWo") + this.url + StringDecoder.decode("lvkT654YEw3kUMH0FpbvDE9LG8M3vjubeCvPsUlULvA") + this.name + StringDecoder.decode("BwNd+XubwuIqqDRQvQvllFsBheGvjn/WZF6anSTPsfQ") + this.size + StringDecoder.decode("VMbOZOocLIcuIWjyTtrIJA") + this.index + StringDecoder.decode("MZ3+q673sSkws40EJt0CEe2xFEoH7rwz1OAenKDbJtI") + this.count + StringDecoder.decode("gs7Z61fCXoQYMg2hj7367w");
    }
}
