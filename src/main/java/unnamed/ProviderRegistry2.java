/*
 * Builds a fixed table at class load in which each entry ties a string key to an integer code and
 * a string name. It then derives two lookups keyed by name and a comma-joined list of all keys.
 * Every entry goes through register, which writes into all three maps in one call, so the maps
 * stay in step only while all writes pass through it. providerNames is joined once, after the last
 * registration. Two small helpers build a path under external storage and close a stream without
 * rethrowing.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class ProviderRegistry2 {
    /**
     * Comma-joined keys of providers, one per distinct key, with no spaces and no trailing comma.
     * It is set only at the end of the static block and is not rebuilt by later register calls.
     */
    public static String providerNames;
    /**
     * Keyed by name, holding the key of the last register call that used that name. The three
     * code-11 calls pass the same encoded name, so it keeps the key from the third.
     */
    public static HashMap<String, String> namesByKey = new HashMap<>();
    /**
     * Maps each name to the code of its last registration. The code-23 and code-24 pairs pass
     * equal codes, so their repeats change nothing here.
     */
    public static HashMap<String, Integer> codesByName = new HashMap<>();
    /**
     * providers is keyed by the first register argument. The two other maps are keyed by the
     * third, so entries that share it overwrite each other there.
     */
    public static HashMap<String, ProviderInfo> providers = new HashMap<>();

    /**
     * The value stored in providers. Its fields stay mutable, and changing them does not update
     * codesByName or namesByKey, which were filled from the register arguments rather than from
     * this object.
     */
    public static class ProviderInfo {
        public int code;
        public String name;

        public ProviderInfo(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    static {
        // Order matters for values shared between entries. codesByName and namesByKey keep the
        // last registration. The value shared by codes 31, 31 and 36 maps to 36, and the one
        // shared by 21 and 22 maps to 22.
        register(StringDecoder.decode("SZ5knZbfmo014d6K8Sfvgg"), 0, StringDecoder.decode("eZUd6oLGm0VCCQErNem3gyZ27V+25jsmH4dmHus/5eHWses/vnFljaOEyMQP1j4Y"));
        register(StringDecoder.decode("ZxdcdQg3Nv2PPBENEV81JQ"), 1, StringDecoder.decode("myx+gv8/fS4B1TmQnk8vRA"));
        register(StringDecoder.decode("vPmkpe8azJ+VofKCYK8M9A"), 2, StringDecoder.decode("Pa5hBaumFRJRJNbnH3502w"));
        register(StringDecoder.decode("inma2XlDyYtK2YrDw0JETQ"), 3, StringDecoder.decode("baVNR+JfkoYYKUmog9xWxA"));
        register(StringDecoder.decode("+BSEk84HmohEcYinv7Pj4w"), 4, StringDecoder.decode("CqFrztxztBkcSRYmkXJbUg"));
        register(StringDecoder.decode("Ga9p+c/Hy4L1Z7evpmOSBQ"), 5, StringDecoder.decode("GMhEtde4o6y2WmMapCJjMw"));
        register(StringDecoder.decode("Hv9hJVKtnRSvgMonH+nqfw"), 6, StringDecoder.decode("0EWpXoRf1qsyAoRPTM4jxg"));
        register(StringDecoder.decode("7Ww2MY9qUTK0FKt2Ng7NQA"), 7, StringDecoder.decode("KXD9kmwN0vUg8qfeiMXzrQ"));
        // These three keys share code 11 and one encoded name. providers may gain up to three
        // entries, while each name-keyed map ends with a single one.
        register(StringDecoder.decode("HJp4aVUH9+mzJrayCiBr+A"), 11, StringDecoder.decode("LmFKVtww8klaqwZedal5UA"));
        register(StringDecoder.decode("7sl2+Mv2eZ7n9xdPigRgZw"), 11, StringDecoder.decode("LmFKVtww8klaqwZedal5UA"));
        register(StringDecoder.decode("z4P/8wx5swbO2Z1s9we3xw"), 11, StringDecoder.decode("LmFKVtww8klaqwZedal5UA"));
        register(StringDecoder.decode("Io4aGYihrk9oisx4KQ719A"), 12, StringDecoder.decode("6j4kETopiOk/qud9Ym6lJQ"));
        register(StringDecoder.decode("MJXDNYRDGWl9TttwJdGHaQ"), 13, StringDecoder.decode("zGQHipiXQZQ+aC25yHJgGg"));
        register(StringDecoder.decode("xZZTLGMF++73hBspI0yBhA"), 21, StringDecoder.decode("r1Sh+cM9ZkOxitbv2E2ntg"));
        register(StringDecoder.decode("N43gy+OEBCfdtymvyeZiog"), 22, StringDecoder.decode("r1Sh+cM9ZkOxitbv2E2ntg"));
        register(StringDecoder.decode("opwKBQJ4KjSmfLAhsfI22Q"), 23, StringDecoder.decode("yGtb4+qpXlVnaqp2eDavEQ"));
        register(StringDecoder.decode("sPB7en5eFZjPfra0cI4Yxg"), 23, StringDecoder.decode("yGtb4+qpXlVnaqp2eDavEQ"));
        register(StringDecoder.decode("Qm69XyGtz7umMZQtqwzN6g"), 24, StringDecoder.decode("sewXlUSrEbEJdZeKoRNgPg"));
        register(StringDecoder.decode("6VmqZTDXJ0dkll8G5FrHgw"), 24, StringDecoder.decode("sewXlUSrEbEJdZeKoRNgPg"));
        register(StringDecoder.decode("R37IPZjKH3cxI3dsfjnM6A"), 25, StringDecoder.decode("nmd/O3bU0Hvt1Fb8JDdVzA"));
        register(StringDecoder.decode("7fe9zOst9bpVlNQO+B7/8A"), 26, StringDecoder.decode("gVDzgpsswqAmrgueS7hVsg"));
        register(StringDecoder.decode("Ef/CXQHxmQd1WN2f8fAljg"), 31, StringDecoder.decode("PeX7BPbNlmiuaeqWluKb+Q"));
        register(StringDecoder.decode("72cV3CsyMcPnTkjn2AXAkQ"), 31, StringDecoder.decode("PeX7BPbNlmiuaeqWluKb+Q"));
        register(StringDecoder.decode("U1ExnwO7InopwnY+vQappA"), 32, StringDecoder.decode("nr2fIJZkF2zLwIDdr292Pw"));
        register(StringDecoder.decode("jSOw66z0EZMhMPzBKmVi+A"), 33, StringDecoder.decode("U91cH+8fZx8cCxHUkbK/+A"));
        register(StringDecoder.decode("qgmdRy3ETgSFQ40Qy1RjDQ"), 34, StringDecoder.decode("LE55e2ZHM30Z1i/249yQYw"));
        register(StringDecoder.decode("Ou0UvP/akDtdG7f3QA/VfA"), 35, StringDecoder.decode("WWOXIaYKIcTgOyT8oSj0K9068/Iz2RWUOj+G2P+i4q0"));
        register(StringDecoder.decode("jtvEu0oDAnMApsHc9fEaag"), 36, StringDecoder.decode("PeX7BPbNlmiuaeqWluKb+Q"));
        register(StringDecoder.decode("ZJf0hbqwX3gLXLG8hNpgyw"), 41, StringDecoder.decode("f9vifM9qKHpTCYn6e7Jbgg"));
        register(StringDecoder.decode("e8EAfsvGFEsnRW0S6KTbJQ"), 42, StringDecoder.decode("JgRdU5VHPTfugcCkcnlOZA"));
        register(StringDecoder.decode("SrsVcl0lseQ884PPwrkAVw"), 43, StringDecoder.decode("eZUd6oLGm0VCCQErNem3g4wROOs5GpwD6NeVbkqwtZk"));
        StringBuilder stringBuilder = new StringBuilder();
        // HashMap iteration order is unspecified, so providerNames is not in registration order.
        Iterator<String> it = providers.keySet().iterator();
        while (it.hasNext()) {
            // The comma goes before each key after the first, so keys a, b and c give "a,b,c".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(it.next());
        }
        providerNames = stringBuilder.toString();
    }

    /**
     * Computed on every call from the current external storage directory plus a fixed suffix.
     * Nothing is created or checked on disk.
     */
    public static String getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("SMw/rorspiWs3w8Bvm8reX/JZPISoxM8WdTWEeI6qG4");
    }

    /**
     * Null is ignored. A failing close is printed and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no duplicate check. A repeated key replaces its ProviderInfo, and a repeated name
     * replaces both name-keyed entries, so the order of calls decides what survives.
     */
    public static void register(String key, int code, String name) {
        providers.put(key, new ProviderInfo(code, name));
        codesByName.put(name, Integer.valueOf(code));
        namesByKey.put(name, key);
    }
}
