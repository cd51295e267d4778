/*
 * Parses playlist text into Segment lists and writes Segment lists back into a playlist file.
 * parseFromSource follows a nested playlist reference by downloading it with HttpFetcher.
 * parseSegments then splits the text on a decoded marker, and parseSegment turns each block into a
 * resolved address and a duration. writePlaylist reverses this through buildPlaylistText while
 * keeping the existing file's header. The optional handler lets a message on the main thread run
 * parseAsync and report the result through a SegmentCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class M3uCodec {
    public Handler handler;

    public M3uCodec() {
        // A Handler built without a Looper binds to the current thread's Looper, so one is made
        // only on the main thread; elsewhere handler stays null.
        if (ThreadUtils.isMainThread()) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == 1) {
                        // The message object must be an Object[] holding baseUrl, text and
                        // callback in that order, or the casts fail.
                        Object[] parts = (Object[]) message.obj;
                        parseAsync((String) parts[0], (String) parts[1], (SegmentCallback) parts[2]);
                    }
                }
            };
        }
    }

    /**
     * Strips one trailing decoded suffix, then parses. "10.5" gives 10.5f, and unparsable text
     * such as "abc" gives 0.0f.
     */
    private final float parseDuration(String text) {
        if (text.endsWith(StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"))) {
            text = text.substring(0, text.length() - 1);
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException unused) {
            return 0.0f;
        }
    }

    private final void parseAsync(String baseUrl, String text, SegmentCallback segmentCallback) {
        List<Segment> segments = parseSegments(baseUrl, text);
        // With a null callback the text is still parsed but nothing is reported; otherwise exactly
        // one of onEmpty or onSegments is called.
        if (segmentCallback != null) {
            if (segments == null || segments.size() <= 0) {
                segmentCallback.onEmpty();
                return;
            }
            segmentCallback.onSegments(segments);
        }
    }

    private final List<Segment> parseSegments(String baseUrl, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // split treats the decoded marker as a regular expression and drops trailing empty
        // strings. Example: a header followed by two markers gives three blocks, and so two
        // segments.
        String[] blocks = text.split(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
        if (blocks.length <= 1) {
            return null;
        }
        List<Segment> segments = new ArrayList<>(blocks.length - 1);
        int length = blocks.length;
        // the part before the first marker is the header
        for (int i = 1; i < length; i++) {
            // A block with fewer than two lines adds a null entry rather than being skipped.
            segments.add(parseSegment(baseUrl, blocks[i]));
        }
        return segments;
    }

    /**
     * Takes the second line of the text after the first stream marker and resolves it against the
     * baseUrl.
     */
    private final String resolveSegmentText(String baseUrl, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(StringDecoder.decode("UqzSkuKzxdApzJX0U7rrCKgEUHaSpYxYgnDYDh2L4eA"));
        // A single part means the marker is absent, so there is nothing to resolve.
        if (parts.length <= 1) {
            return null;
        }
        return UrlUtils.resolveUrl(baseUrl, parts[1].split("\n")[1].trim());
    }

    /**
     * The first line of a block holds the duration and the second the address, which is resolved
     * against baseUrl.
     */
    private final Segment parseSegment(String baseUrl, String block) {
        String[] lines = block.split("\n");
        if (lines.length < 2) {
            return null;
        }
        return new Segment(UrlUtils.resolveUrl(baseUrl, lines[1].trim()), parseDuration(lines[0].trim()));
    }

    /**
     * Each segment becomes the decoded marker, its weight, ",\n", its name and "\n". For example,
     * a segment named "a.ts" with weight 4.0f adds the marker plus "4.0,\na.ts\n". A null or empty
     * list gives "", which writePlaylist treats as nothing to write.
     */
    public String buildPlaylistText(List<Segment> list) {
        String text = "";
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Segment segment = list.get(i);
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                sb.append(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
                sb.append(segment.getWeight());
                sb.append(",\n");
                sb.append(segment.getName());
                sb.append("\n");
                text = sb.toString();
            }
        }
        return text;
    }

    /**
     * For a nested playlist, baseUrl becomes its address, so its entries resolve against it. A failed
     * download gives "", which leads to null.
     */
    public List<Segment> parseFromSource(String baseUrl, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // a master playlist points to the real one, which is downloaded
        if (text.contains(StringDecoder.decode("UqzSkuKzxdApzJX0U7rrCKgEUHaSpYxYgnDYDh2L4eA"))) {
            // A null result stops here, before any download is attempted.
            baseUrl = resolveSegmentText(baseUrl, text);
            if (TextUtils.isEmpty(baseUrl)) {
                return null;
            }
            text = new HttpFetcher().fetchText(baseUrl);
        }
        return parseSegments(baseUrl, text);
    }

    /**
     * Returns false without writing when the list yields no text, or when the file at path is
     * missing or empty. An existing file is rewritten; a new one is never created.
     */
    public boolean writePlaylist(String path, List<Segment> list) {
        String playlistText = buildPlaylistText(list);
        boolean written = false;
        if (!TextUtils.isEmpty(playlistText)) {
            String readText = FileUtils4.readText(path);
            if (!TextUtils.isEmpty(readText)) {
                int indexOf = readText.indexOf(StringDecoder.decode("15jRiTZOPfGFxM0VG2dJXw"));
                // keep the existing header, or write a default one
                String head = indexOf > 0 ? readText.substring(0, indexOf) : "#EXTM3U\n#EXT-X-VERSION:5\n#EXT-X-PLAYLIST-TYPE:VOD\n";
                if (!head.endsWith("\n")) {
                    head = head + "\n";
                }
                // The decoded trailer goes after the last segment, and the whole file is replaced.
                String content = (head + playlistText) + StringDecoder.decode("+EOsKuLE7tzKa7pWj/Z+kw");
                written = FileUtils4.writeText(path, content);
            }
        }
        return written;
    }
}
