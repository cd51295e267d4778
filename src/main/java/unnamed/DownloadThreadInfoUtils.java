/*
 * Holds the byte range of each thread in a segmented download and turns lists of these records
 * into a JSON array string and back. Records are matched by index alone. parseThreadInfos
 * therefore merges each parsed entry into the caller's list through addOrUpdateThreadInfo,
 * overwriting a record with the same index instead of adding a duplicate. threadInfosToJson and
 * parseThreadInfos use the same eight decoded keys, so a round trip restores every field.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThreadInfoUtils {
    public static final String tableName = StringDecoder.decode("UHBdpXzWtOHLs1ysOTO/k1r1aHfblhelCvxORPsg2no");

    public static class DownloadThreadInfo implements Serializable {
        /**
         * -1 marks a record with no index yet; equals compares this field and nothing else.
         */
        public int index = -1;
        public long startPos;
        public long endPos;
        public long currentPos;
        public long retryAfter;
        public int status;
        public int failNum;
        public int priority;

        /**
         * Copies all eight fields, index included. A null source leaves this record unchanged.
         */
        public void copyFrom(DownloadThreadInfo info) {
            if( info == null ) {
                return;
            }

            index = info.index;
            startPos = info.startPos;
            endPos = info.endPos;
            currentPos = info.currentPos;
            status = info.status;
            failNum = info.failNum;
            retryAfter = info.retryAfter;
            priority = info.priority;
        }

        @Override
        public boolean equals(Object obj) {
            // Two records with different ranges but the same index count as equal.
            if( obj instanceof DownloadThreadInfo ) {
                return ((DownloadThreadInfo) obj).index == index;
            }
            // An object of another type can't be this one, so identity comparison returns false
            // here.
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return "index: "+index+", startPos: "+startPos+", endPos: "+endPos+StringDecoder.decode("5f8IGAvv/KbJ4J1cgmGNuQ") +status
                    +StringDecoder.decode("7ympDNsKVU8mOS1mFrMYoQ")+currentPos+", failNum: "+failNum+", retryAfter: "+retryAfter;
        }
    }

    public static String threadInfosToJson(List<DownloadThreadInfo> infos) {
        // Null or empty input gives an empty string rather than "[]", which parseThreadInfos turns
        // back into null.
        if( infos == null || infos.size() == 0 ) {
            return "";
        }

        JSONArray array = new JSONArray();
        for (DownloadThreadInfo info : infos) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode("GgT6bbyHmpxW7Azqqiv/Bg"), info.index);
                object.put(StringDecoder.decode("tSyMRfZOB1kqfskzTfWICA"), info.startPos);
                object.put(StringDecoder.decode("5YJ6bh0C8iH/t0gR34n0Iw"), info.endPos);
                object.put(StringDecoder.decode("VbrLxqOaPwHP9DPcIrCJNQ"), info.status);
                object.put(StringDecoder.decode("tjmEcedhSbXloDVbBCN4/A"), info.retryAfter);
                object.put(StringDecoder.decode("Hd8Ya76mLnyRnemTsAQERQ"), info.currentPos);
                object.put(StringDecoder.decode("2CnD7+Vr7DFUk63bknfXlg"), info.failNum);
                object.put(StringDecoder.decode("m50PBc34O2t2S0mu7wwwEw"), info.priority);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.toString();
    }

    public static List<DownloadThreadInfo> parseThreadInfos(List<DownloadThreadInfo> threadInfos, String json) {
        // Null or empty JSON returns null and leaves threadInfos untouched.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(json);
            // A null list is replaced by a new ArrayList, so callers must use the return value.
            if( threadInfos == null ) {
                threadInfos = new ArrayList<>();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                DownloadThreadInfo threadInfo = new DownloadThreadInfo();
                // Missing keys read as 0 through optInt and optLong, so an entry without an index
                // gets index 0.
                threadInfo.index = object.optInt(StringDecoder.decode("GgT6bbyHmpxW7Azqqiv/Bg"));
                threadInfo.currentPos = object.optLong(StringDecoder.decode("Hd8Ya76mLnyRnemTsAQERQ"));
                threadInfo.status = object.optInt(StringDecoder.decode("VbrLxqOaPwHP9DPcIrCJNQ"));
                threadInfo.startPos = object.optLong(StringDecoder.decode("tSyMRfZOB1kqfskzTfWICA"));
                threadInfo.endPos = object.optLong(StringDecoder.decode("5YJ6bh0C8iH/t0gR34n0Iw"));
                threadInfo.failNum = object.optInt(StringDecoder.decode("2CnD7+Vr7DFUk63bknfXlg"));
                threadInfo.retryAfter = object.optLong(StringDecoder.decode("tjmEcedhSbXloDVbBCN4/A"));
                threadInfo.priority = object.optInt(StringDecoder.decode("m50PBc34O2t2S0mu7wwwEw"));

                // Because merging goes by index, a later array entry with a repeated index
                // overwrites the earlier one in place.
                addOrUpdateThreadInfo(threadInfos, threadInfo);
            }
            return threadInfos;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Searches the list in order with equals. The first match is updated through copyFrom, which
     * keeps the existing object. Otherwise the given object is appended: with indexes [0, 1],
     * index 1 updates position 1, while index 2 makes the size 3.
     */
    public static void addOrUpdateThreadInfo(List<DownloadThreadInfo> infos, DownloadThreadInfo info) {
        int index = -1;
        for (int i = 0; i < infos.size(); i++) {
            DownloadThreadInfo threadInfo = infos.get(i);
            if (threadInfo.equals(info)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            infos.add(info);
        } else {
            infos.get(index).copyFrom(info);
        }
    }
}
