/*
 * Converts playlist items and segment lists to and from JSON strings, and formats durations.
 * toJsonItem and parseItem write and read the same five keys, and indexOf and getTitle read single
 * fields through parseItem, returning -1 or null when the JSON does not parse. toJsonSegments
 * stores the segment array as a string under one key. parseSegments parses that string back into a
 * SegmentList, and clearSegments empties it so that parseSegments then returns an empty list.
 * isSupported checks a MIME type and a path, and savePlaylist hands segments to a new
 * PlaylistManager.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.TypeCastException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistJson {
    /**
     * These key constants hold the same encoded strings that the methods below decode inline, so
     * they match the JSON written and read here.
     */
    public static final String KEY_ID = StringDecoder.decode("hU/oXUkXL8/1+rRe5YVPyQ");
    public static final String KEY_NAME = StringDecoder.decode("fkJiTHC6YdLYIaHaItmzZw");
    public static final String KEY_TIME = StringDecoder.decode("/lGpbKRpxmPJykCVBH4uQQ");
    public static final String KEY_INDEX = StringDecoder.decode("75K5iHNqQkomkvdKmCCKlQ");
    public static final String KEY_COUNT = StringDecoder.decode("xTSittDrLVa9P1CCdRY30Q");
    public static final String KEY_SEGMENTS = StringDecoder.decode("R3aYQkcyyv+Q/Kq7lcQesA");
    public static final String KEY_SEG_NAME = StringDecoder.decode("aBLAhgHIXiv9FgqUjbUBNg");
    public static final String KEY_SEG_WEIGHT = StringDecoder.decode("lun6g0x5SThDQ+9iB6UCPA");
    /**
     * The two scheme values are what isSupported compares a lowercased MIME type against.
     */
    public static final String VALUE_SCHEME_A = StringDecoder.decode("yNY0XZ7QSDoxuQsVXOfdtQ6B3Jc0cwhmKf/OeNjEw/4");
    public static final String VALUE_SCHEME_B = StringDecoder.decode("eZUd6oLGm0VCCQErNem3g67lXigfiIpUJ+IoX+D0sCc");
    /**
     * Members are reached through this single Companion instance, e.g.
     * PlaylistJson.Companion.parseItem(json).
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int indexOf(String str) {
            CacheEntry3 parseItem = parseItem(str);
            // -1 covers unparsable JSON and any missing or mistyped field alike.
            return parseItem != null ? parseItem.getIndex() : -1;
        }

        public final String formatDuration(long millis) {
            String durationSegment;
            // Milliseconds are rounded up to whole seconds: 125000 gives 125, and 125001 gives
            // 126.
            long ceil = (long) Math.ceil((((float) millis) * 1.0f) / 1000);
            StringBuilder sb = new StringBuilder();
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The seconds within the minute are formatted first, and the later parts are inserted
            // in front of them. For 125 seconds this formats 5.
            String format = String.format(StringDecoder.decode("B1kFDCSACbk4JBZnf6if6w"), Arrays.copyOf(new Object[]{Integer.valueOf((int) (ceil % ((long) 60)))}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, StringDecoder.decode("R+ECFpYoHALFSec2huglKIfSNwfpQNFM00IuXwy9qDbuQ7vaelZ7e2BltuF8mSfq"));
            sb.append(format);
            // totalMinutes is the total number of minutes. The line below reduces it to minutes within
            // the hour.
            long totalMinutes = ceil / ((long) 60);
            long minutesPerHour = (long) 60;
            // For 125 seconds, totalMinutes is 2 and minutes is 2, which the second pattern
            // formats. For 3600 seconds, totalMinutes is 60 and minutes is 0, which takes the
            // branch below.
            int minutes = (int) (totalMinutes % minutesPerHour);
            if (minutes != 0) {
                StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                String format2 = String.format(StringDecoder.decode("PwvD2LmSz/lDisxpQdPfZw"), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format2, StringDecoder.decode("R+ECFpYoHALFSec2huglKIfSNwfpQNFM00IuXwy9qDbuQ7vaelZ7e2BltuF8mSfq"));
                durationSegment = format2;
            } else {
                // A zero minute part uses one literal when at least an hour has passed
                // (totalMinutes > 59) and another when it has not.
                durationSegment = totalMinutes > 59 ? StringDecoder.decode("7a4CtepOYiM+84uEJd4IuQ") : StringDecoder.decode("iIdsbtQwojK4IwwoMDIXHw");
            }
            sb.insert(0, durationSegment);
            // Hours are prefixed only when non-zero. 3600 seconds gives hours 1, so "1:" goes in
            // front; 125 seconds has no hour part.
            long hours = totalMinutes / minutesPerHour;
            if (hours != 0) {
                sb.insert(0, hours + ":");
            }
            String sb2 = sb.toString();
            Intrinsics.checkExpressionValueIsNotNull(sb2, StringDecoder.decode("yZJwVDGhLaQK0EP5SEMT8YLO2etXwl6EGDINoY+9+u8"));
            return sb2;
        }

        /**
         * Writes the five item fields under the keys parseItem reads back. Both url and name must
         * be non-null.
         */
        public final String toJsonItem(String url, String name, long size, int index, int count) throws JSONException {
            // The second argument of each check only names the parameter in the exception message.
            Intrinsics.checkParameterIsNotNull(url, StringDecoder.decode("hU/oXUkXL8/1+rRe5YVPyQ"));
            Intrinsics.checkParameterIsNotNull(name, StringDecoder.decode("fkJiTHC6YdLYIaHaItmzZw"));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("hU/oXUkXL8/1+rRe5YVPyQ"), url);
            jSONObject.put(StringDecoder.decode("fkJiTHC6YdLYIaHaItmzZw"), name);
            // size is stored under the time key, which parseItem reads back with getLong.
            jSONObject.put(StringDecoder.decode("/lGpbKRpxmPJykCVBH4uQQ"), size);
            jSONObject.put(StringDecoder.decode("75K5iHNqQkomkvdKmCCKlQ"), index);
            jSONObject.put(StringDecoder.decode("xTSittDrLVa9P1CCdRY30Q"), count);
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkExpressionValueIsNotNull(jSONObject2, StringDecoder.decode("+PvLJ3qHONuLGXjNniLjOkchaGf7GD7P16fILbQPxs0"));
            return jSONObject2;
        }

        public final String toJsonSegments(List<Segment> list) throws JSONException {
            if (list == null) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // Each segment becomes an object holding its name and its weight as a string (4.0f is
            // written as "4.0"), which parseSegments reads back with Float.parseFloat. A null list
            // gives "" rather than JSON.
            for (Segment segment : list) {
                String name = segment.getName();
                float weight = segment.getWeight();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode("aBLAhgHIXiv9FgqUjbUBNg"), name);
                String valueOf = String.valueOf(weight);
                jSONObject2.put(StringDecoder.decode("lun6g0x5SThDQ+9iB6UCPA"), valueOf);
                jSONArray.put(jSONObject2);
            }
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkExpressionValueIsNotNull(jSONArray2, StringDecoder.decode("2Xb152WY9gV5/9teN+hA5m/UrnB9L1HZ9QF5At1e81Q"));
            // the segment array is stored as a string value
            jSONObject.put(StringDecoder.decode("R3aYQkcyyv+Q/Kq7lcQesA"), jSONArray2);
            String jSONObject3 = jSONObject.toString();
            Intrinsics.checkExpressionValueIsNotNull(jSONObject3, StringDecoder.decode("0hW6Yd6dCS7irzH9Ze9AlZt8vgOQbE6FXUtBFm4+PmY"));
            return jSONObject3;
        }

        /**
         * Returns true when either check passes: the lowercased MIME type equals one of the two
         * lowercased scheme values, or the lowercased path starts with a decoded prefix. Empty or
         * null inputs fail their check.
         */
        public final boolean isSupported(String mimeType, String filePath) {
            boolean mimeTypeMatches;
            boolean pathMatches;
            if (!TextUtils.isEmpty(mimeType)) {
                if (mimeType == null) {
                    Intrinsics.throwNpe();
                }
                if (mimeType == null) {
                    throw new TypeCastException(StringDecoder.decode("XTSmougVs4dWxLdd5N6sag0aH+EDYdAD8HA/E1H9xEPfewQMfuhkN3d9zo4UKrwkHTpN7r2FdhfhIUZXVtTK5A"));
                }
                String lowerCase = mimeType.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lowerCase, StringDecoder.decode("jD3gyRVx2X/leZpFbO99v7B0OpImY+YbamLWKJpB4qR/4xVR12R+VDwohNSE5YEi"));
                String schemeA = StringDecoder.decode("yNY0XZ7QSDoxuQsVXOfdtQ6B3Jc0cwhmKf/OeNjEw/4").toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(schemeA, StringDecoder.decode("jD3gyRVx2X/leZpFbO99v7B0OpImY+YbamLWKJpB4qR/4xVR12R+VDwohNSE5YEi"));
                if (!TextUtils.equals(lowerCase, schemeA)) {
                    String lowerCase2 = mimeType.toLowerCase();
                    Intrinsics.checkExpressionValueIsNotNull(lowerCase2, StringDecoder.decode("jD3gyRVx2X/leZpFbO99v7B0OpImY+YbamLWKJpB4qR/4xVR12R+VDwohNSE5YEi"));
                    String schemeB = StringDecoder.decode("eZUd6oLGm0VCCQErNem3g67lXigfiIpUJ+IoX+D0sCc").toLowerCase();
                    Intrinsics.checkExpressionValueIsNotNull(schemeB, StringDecoder.decode("jD3gyRVx2X/leZpFbO99v7B0OpImY+YbamLWKJpB4qR/4xVR12R+VDwohNSE5YEi"));
                    mimeTypeMatches = TextUtils.equals(lowerCase2, schemeB);
                } else {
                    mimeTypeMatches = true;
                }
            } else {
                mimeTypeMatches = false;
            }
            if (!TextUtils.isEmpty(filePath)) {
                if (filePath == null) {
                    Intrinsics.throwNpe();
                }
                if (filePath == null) {
                    throw new TypeCastException(StringDecoder.decode("XTSmougVs4dWxLdd5N6sag0aH+EDYdAD8HA/E1H9xEPfewQMfuhkN3d9zo4UKrwkHTpN7r2FdhfhIUZXVtTK5A"));
                }
                String lowerCase3 = filePath.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lowerCase3, StringDecoder.decode("jD3gyRVx2X/leZpFbO99v7B0OpImY+YbamLWKJpB4qR/4xVR12R+VDwohNSE5YEi"));
                pathMatches = StringsKt.startsWith(lowerCase3, StringDecoder.decode("fgdMJj/onjW8Js88tt+yEQ"), false);
            } else {
                pathMatches = false;
            }
            if (!mimeTypeMatches && !pathMatches) {
                return false;
            }
            return true;
        }

        /**
         * Both arguments must be non-null or the checks throw. The save runs on a fresh
         * PlaylistManager, whose M3uCodec writes into the existing file at str.
         */
        public final boolean savePlaylist(String str, List<? extends Segment> list) {
            Intrinsics.checkParameterIsNotNull(str, StringDecoder.decode("MwSPfkj5sQXUP3bh1GAG4w"));
            Intrinsics.checkParameterIsNotNull(list, StringDecoder.decode("hmC5QG/WKnwJlqczX4U8Vw"));
            return new PlaylistManager().savePlaylist(str, (List) list);
        }

        public final String getTitle(String str) {
            CacheEntry3 parseItem = parseItem(str);
            if (parseItem != null) {
                return parseItem.name;
            }
            return null;
        }

        /**
         * Any failure, including null or malformed JSON or a missing or mistyped key, returns null
         * instead of throwing. The fields reach the CacheEntry3 constructor in the order they are
         * written: url, name, size, index, count.
         */
        public final CacheEntry3 parseItem(String str) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString(StringDecoder.decode("hU/oXUkXL8/1+rRe5YVPyQ"));
                Intrinsics.checkExpressionValueIsNotNull(string, StringDecoder.decode("x2N+h7KvBrirgz30xg2pnBDQ1woC32EDeWQgVOCBvpY5krdbrzPn4prAUt+lDhQ0"));
                String string2 = jSONObject.getString(StringDecoder.decode("fkJiTHC6YdLYIaHaItmzZw"));
                Intrinsics.checkExpressionValueIsNotNull(string2, StringDecoder.decode("x2N+h7KvBrirgz30xg2pnBDQ1woC32EDeWQgVOCBvpY/We2HMto0f9YD0Z40X/aC"));
                long j = jSONObject.getLong(StringDecoder.decode("/lGpbKRpxmPJykCVBH4uQQ"));
                int i = jSONObject.getInt(StringDecoder.decode("75K5iHNqQkomkvdKmCCKlQ"));
                return new CacheEntry3(string, string2, j, i, jSONObject.getInt(StringDecoder.decode("xTSittDrLVa9P1CCdRY30Q")));
            } catch (Exception unused) {
                return null;
            }
        }

        /**
         * Unlike parseItem, this throws JSONException for malformed JSON or a missing segments
         * key. Only an empty input or an empty stored value gives an empty SegmentList.
         */
        public final SegmentList parseSegments(String str) throws JSONException {
            if (TextUtils.isEmpty(str)) {
                return new SegmentList(new ArrayList<>());
            }
            // The value is itself JSON array text, as written by toJsonSegments, so it is parsed a
            // second time below.
            String segments = new JSONObject(str).getString(StringDecoder.decode("R3aYQkcyyv+Q/Kq7lcQesA"));
            if (TextUtils.isEmpty(segments)) {
                return new SegmentList(new ArrayList<>());
            }
            JSONArray jSONArray = new JSONArray(segments);
            List<Segment> arrayList = new ArrayList<>();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Object element = jSONArray.get(i);
                if (element != null) {
                    JSONObject jSONObject = (JSONObject) element;
                    String name = jSONObject.getString(StringDecoder.decode("aBLAhgHIXiv9FgqUjbUBNg"));
                    String weight = jSONObject.getString(StringDecoder.decode("lun6g0x5SThDQ+9iB6UCPA"));
                    Intrinsics.checkExpressionValueIsNotNull(weight, StringDecoder.decode("7Qg3PxmC493Z0gcwGOzQUh/iSQEmAXaybSDPMMDKxoWHsO1zUteAfR0O6UebzJZ/"));
                    // A weight that is not a number makes parseFloat throw NumberFormatException
                    // out of this method.
                    arrayList.add(new Segment(name, Float.parseFloat(weight)));
                } else {
                    throw new TypeCastException(StringDecoder.decode("XTSmougVs4dWxLdd5N6sag0aH+EDYdAD8HA/E1H9xEPEutXhVJs1TXo2qO1wufi9C1M4pNItP6lfuVj+4PQ+Wg"));
                }
            }
            return new SegmentList(arrayList);
        }

        /**
         * Keeps every other field and replaces the segments value with "", which parseSegments
         * later turns into an empty SegmentList. str must be non-null, valid JSON.
         */
        public final String clearSegments(String str) throws JSONException {
            Intrinsics.checkParameterIsNotNull(str, StringDecoder.decode("RU3CnXYb21ZIv2SDwKneAA"));
            JSONObject jSONObject = new JSONObject(str);
            jSONObject.put(StringDecoder.decode("R3aYQkcyyv+Q/Kq7lcQesA"), "");
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkExpressionValueIsNotNull(jSONObject2, StringDecoder.decode("0hW6Yd6dCS7irzH9Ze9AlZt8vgOQbE6FXUtBFm4+PmY"));
            return jSONObject2;
        }
    }
}
