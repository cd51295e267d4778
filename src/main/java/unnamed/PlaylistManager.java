/*
 * Rebuilds a playlist file from segments renamed after the files beside it, and parses a playlist
 * file into segments. savePlaylist lists the sibling files, sorts their names numerically, renames
 * the segments in order with applySegmentNames, and writes them through the shared M3uCodec.
 * fetchSegments reads a file and parses it with the same M3uCodec. A handler created on the main
 * thread forwards lists from messages to listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaylistManager {
    public M3uCodec fetcher = new M3uCodec();
    public Handler handler;
    public PlaylistCallback listener;

    public PlaylistManager() {
        if (ThreadUtils.isMainThread()) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // A message needs what == 1 and a List in obj; without a listener it is
                    // dropped.
                    if (message.what == 1 && listener != null) {
                        listener.onResult((List) message.obj);
                    }
                }
            };
        }
    }

    /**
     * Names are applied by position, and the segment list is trimmed to the number of names, in
     * place. Example: 5 segments and 3 names rename the first three and remove the last two, while
     * 3 segments and 5 names leave the last two names unused.
     */
    private final void applySegmentNames(List<Segment> list, List<String> list2) {
        if (list != null && list2 != null) {
            int min = Math.min(list.size(), list2.size());
            for (int i = 0; i < min; i++) {
                Segment segment = list.get(i);
                String str = list2.get(i);
                segment.setName(str);
            }
            if (min < list.size()) {
                // Removing from the end keeps the indices still to be visited valid as the list
                // shrinks.
                for (int size = list.size() - 1; size >= min; size--) {
                    list.remove(size);
                }
            }
        }
    }

    /**
     * Returns null when either argument is empty. path is a file path whose text is parsed, and
     * baseUrl is the base for relative entries.
     */
    public List<Segment> fetchSegments(String baseUrl, String path) {
        List<Segment> list = null;
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(path)) {
            M3uCodec m3uCodec = this.fetcher;
            if (m3uCodec != null) {
                // A missing file reads as "", for which parseFromSource returns null.
                String readText = FileUtils4.readText(path);
                list = m3uCodec.parseFromSource(baseUrl, readText);
            }
        }
        return list;
    }

    public boolean savePlaylist(String path, List<Segment> list) {
        boolean saved = false;
        if (!(list == null || list.size() <= 0)) {
            // Null when path is empty or missing. The segments then keep their names, and
            // writePlaylist reads "" from path and returns false.
            List<String> listSiblingFiles = FileUtils4.listSiblingFiles(path);
            if (listSiblingFiles != null) {
                // numeric file names sort by value; unparsable ones count as 0
                Collections.sort(listSiblingFiles, new Comparator<String>() {
                    @Override
                    public int compare(String first, String second) {
                        int i;
                        int intValue;
                        try {
                            i = Integer.valueOf(first);
                        } catch (Exception e) {
                            i = 0;
                        }
                        try {
                            intValue = Integer.valueOf(second);
                        } catch (Exception e) {
                            intValue = 0;
                        }
                        // Example: "9" and "10" compare as 9 < 10, unlike string order, and "abc"
                        // counts as 0, so it sorts alongside "0".
                        return i < intValue ? -1 : (i == intValue ? 0 : 1);
                    }
                });
            }
            if (listSiblingFiles != null && !listSiblingFiles.isEmpty()) {
                applySegmentNames(list, listSiblingFiles);
            }
            saved = this.fetcher.writePlaylist(path, list);
        }
        return saved;
    }
}
