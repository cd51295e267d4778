package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class M3uCodec {
    public Handler handler;

    /**
     * The handler exists only on the main thread. Message code 1 carries an array of base, text
     * and callback.
     */
    public M3uCodec() {
        if (ThreadUtils.isMainThread()) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == 1) {
                        Object[] obj = (Object[]) message.obj;
                        parseAsync((String) obj[0], (String) obj[1], (SegmentCallback) obj[2]);
                    }
                }
            };
        }
    }

    /**
     * Drops a trailing suffix before parsing. Text that is not a number gives 0.
     */
    private final float parseDuration(String str) {
        if (str.endsWith(StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"))) {
            str = str.substring(0, str.length() - 1);
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException unused) {
            return 0.0f;
        }
    }

    /**
     * A null or empty result calls onEmpty, and anything else goes to onSegments. With a null
     * callback the result is discarded.
     */
    private final void parseAsync(String str, String str2, SegmentCallback segmentCallback) {
        List<Segment> parseSegments = parseSegments(str, str2);
        if (segmentCallback != null) {
            if (parseSegments == null || parseSegments.size() <= 0) {
                segmentCallback.onEmpty();
                return;
            }
            segmentCallback.onSegments(parseSegments);
        }
    }

    /**
     * Returns null for empty text or text without the marker. A header plus three markers yields
     * three entries. An entry is null when its block has fewer than two lines.
     */
    private final List<Segment> parseSegments(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        String[] strArr = str2.split(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
        if (strArr.length <= 1) {
            return null;
        }
        List<Segment> arrayList = new ArrayList<>(strArr.length - 1);
        int length = strArr.length;
        // the part before the first marker is the header
        for (int i = 1; i < length; i++) {
            arrayList.add(parseSegment(str, strArr[i]));
        }
        return arrayList;
    }

    /**
     * Takes the second line of the text after the first stream marker and resolves it against the
     * base str.
     */
    private final String resolveSegmentText(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        String[] strArr = str2.split(StringDecoder.decode("UqzSkuKzxdApzJX0U7rrCKgEUHaSpYxYgnDYDh2L4eA"));
        if (strArr.length <= 1) {
            return null;
        }
        return UrlUtils.resolveUrl(str, strArr[1].split("\n")[1].trim());
    }

    /**
     * The first line of a block holds the duration and the second the address, which is resolved
     * against the base str.
     */
    private final Segment parseSegment(String str, String str2) {
        String[] strArr = str2.split("\n");
        if (strArr.length < 2) {
            return null;
        }
        return new Segment(UrlUtils.resolveUrl(str, strArr[1].trim()), parseDuration(strArr[0].trim()));
    }

    /**
     * Each segment becomes the marker, its weight, ",\n", its name and "\n". A null list gives "".
     */
    public String buildPlaylistText(List<Segment> list) {
        String str = "";
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Segment segment = list.get(i);
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
                sb.append(segment.getWeight());
                sb.append(",\n");
                sb.append(segment.getName());
                sb.append("\n");
                str = sb.toString();
            }
        }
        return str;
    }

    /**
     * For a nested playlist, str becomes its address, so its entries resolve against it. A failed
     * download gives "", which leads to null.
     */
    public List<Segment> parseFromSource(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        // a master playlist points to the real one, which is downloaded
        if (str2.contains(StringDecoder.decode("UqzSkuKzxdApzJX0U7rrCKgEUHaSpYxYgnDYDh2L4eA"))) {
            str = resolveSegmentText(str, str2);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            str2 = new HttpFetcher().fetchText(str);
        }
        return parseSegments(str, str2);
    }

    /**
     * Returns false without writing when the list is empty or the existing file is empty or
     * unreadable. The end marker is appended after the last segment.
     */
    public boolean writePlaylist(String str, List<Segment> list) {
        String buildPlaylistText = buildPlaylistText(list);
        boolean z = false;
        if (!TextUtils.isEmpty(buildPlaylistText)) {
            String readText = FileUtils4.readText(str);
            if (!TextUtils.isEmpty(readText)) {
                int indexOf = readText.indexOf(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
                // keep the existing header, or write a default one
                String head = indexOf > 0 ? readText.substring(0, indexOf) : "#EXTM3U\n#EXT-X-VERSION:5\n#EXT-X-PLAYLIST-TYPE:VOD\n";
                // Makes sure the first segment marker starts on its own line.
                if (!head.endsWith("\n")) {
                    head = head + "\n";
                }
                String str2 = (head + buildPlaylistText) + StringDecoder.decode("+EOsKuLE7tzKa7pWj/Z+kw");
                z = FileUtils4.writeText(str, str2);
            }
        }
        return z;
    }
}
