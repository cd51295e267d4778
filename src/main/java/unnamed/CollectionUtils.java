package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * Joins a maximum of {@code limit} number of items into string.
     */
    public static String joinLimited(Collection<String> items, int limit) {
        // The delimiter is fixed here, so callers only choose how many items to join.
        return join(items, StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"), limit);
    }

    /**
     * Joins items into a string.
     */
    static String join(Collection<String> items, String delimiter, int limit) {
        if (delimiter == null) {
            throw new IllegalArgumentException(StringDecoder.decode("JsCtf5inwcRYpvgGNAp45Y6hBzUKsQ4JyBDHcYYXIgk"));
        }

        // A null or empty collection returns an empty string before the limit is looked at.
        if (items == null || items.size() < 1) {
            return "";
        }

        final StringBuilder str = new StringBuilder();
        int i = 0;
        for (final String item : items) {
            // A limit of zero or less yields an empty string. With items a, b, c, limit 2 and
            // delimiter ", ", the result is "a, b".
            if (i >= limit) break;
            i++;

            str.append(item).append(delimiter);
        }

        // Strips the trailing delimiter. A result that is exactly one delimiter is stripped too:
        // the single item "" with delimiter "," returns "".
        if (str.length() >= delimiter.length()) {
            str.setLength(str.length() - delimiter.length());
        }

        return str.toString();
    }

    /**
     * Creates an unsized, synchronized list.
     */
    public static <T> List<T> newSyncList() {
        // A negative capacity selects the default ArrayList constructor.
        return newSyncListWithCapacity(-1);
    }

    /**
     * Creates a list with an initial capacity, and returns it wrapped as a synchronized list.
     */
    public static <T> List<T> newSyncListWithCapacity(int capacity) {
        final List<T> list;
        if (capacity >= 0) {
            list = new ArrayList<T>(capacity);
        } else {
            list = new ArrayList<T>();
        }

        // Callers must still synchronize on the returned list while iterating over it.
        return Collections.synchronizedList(list);
    }

    /**
     * Splits the string s with the default separator.
     */
    public static List<String> splitDefault(String s) {
        return split(s, StringDecoder.decode("HJ27MPc1bD2bXM2EdxSKkA"));
    }

    /**
     * Splits the string s into segments with the specified {@code separator}.
     */
    public static List<String> split(String s, String separator) {
        // Null and empty input both give an immutable empty list.
        if (TextUtils.isEmpty(s)) {
            return Collections.emptyList();
        }

        // The separator is a regular expression and trailing empty segments are dropped. The
        // returned list is fixed-size, so add and remove throw.
        return Arrays.asList(s.split(separator));
    }

    /**
     * Trims each entry of the list and drops the entries that end up empty.
     */
    public static List<String> trimNonEmpty(List<String> list) {

        // Null passes through unchanged. A null entry inside the list throws at trim().
        if (list == null) {
            return null;
        }

        List<String> listWithoutSpaces = new ArrayList<>();

        for (String entry : list) {
            String entryWithoutSpaces = entry.trim();
            if (!TextUtils.isEmpty(entryWithoutSpaces)) {
                listWithoutSpaces.add(entryWithoutSpaces);
            }
        }

        return listWithoutSpaces;
    }

    /**
     * Unlike Collections.singletonMap, the returned map is mutable and accepts further entries.
     */
    public static <K, V> Map<K, V> singletonMap(K key, V value) {
        Map<K, V> params = new HashMap<>(1);
        params.put(key, value);
        return params;
    }

}
