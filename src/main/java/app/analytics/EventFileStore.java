/*
 * Stores batches of analytics records in app-private files with Java serialization, one array per
 * file. Reading removes the data: readEvents and readLogData delete the file after a successful
 * read. Because of that, each writer first reads and merges what is stored, then rewrites the
 * whole file with the combined array. A failed read leaves the file where it is and yields an
 * empty list. All file access goes through AppContext.getContext().
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.AppContext;

import org.alex.analytics.biz.core.domain.AppEvent;
import org.alex.analytics.biz.core.domain.LogData;

public class EventFileStore {
    /**
     * The log tag for every message from this class.
     */
    public static final String TAG = "b";

    /**
     * Returns true only when the merged array was written. Null or empty input returns false and
     * leaves the file alone.
     */
    public static boolean persistEvents(List<AppEvent> events, String fileName) {
        boolean bRet = false;
        if (events != null && events.size() > 0) {
            ObjectOutputStream oos = null;
            // Stored events come first and new ones after, e.g. 3 stored and 2 new give a
            // 5-element array in that order. The stored events are copied into a fresh ArrayList
            // because readEvents returns a fixed-size Arrays.asList view.
            List<AppEvent> waittoWrite = new ArrayList<>();
            List<AppEvent> stored = readEvents(fileName);
            waittoWrite.addAll(stored);
            waittoWrite.addAll(events);
            try {
                // MODE_PRIVATE replaces the file's contents, which is why the stored events had to
                // be read in first.
                oos = new ObjectOutputStream(
                        new BufferedOutputStream(
                                AppContext.getContext().openFileOutput(fileName,
                                        Context.MODE_PRIVATE)));

                AppEvent[] data = new AppEvent[waittoWrite.size()];
                waittoWrite.toArray(data);
                oos.writeObject(data);
                // a failure while logging below keeps the written result
                bRet = true;

                Log.d(TAG, "persist to file: " + AppContext.getContext().getFilesDir() + "/"
                        + fileName);
                Log.d(TAG, "[persist num: " + waittoWrite.size() + " ]");
                for (int i = 0; i < waittoWrite.size(); i++) {
                    Log.d(TAG, "" + waittoWrite.get(i).toString());
                }
            } catch (Exception e) {
                Log.e(TAG, "batchWriteToFile", e);
            } finally {
                // Closing the ObjectOutputStream flushes its buffer into the file. A close error
                // is only logged and does not change bRet.
                try {
                    if (oos != null) {
                        oos.close();
                        oos = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "batchWriteToFile when execute finally", e);
                }
            }
            // readEvents has already deleted the file, so without this the stored events would be
            // gone. Only they are rewritten; the new batch is not tried again.
            if (!bRet && !stored.isEmpty()) {
                // Write the stored events back on their own when the merged write did not succeed.
                persistEvents(stored, fileName);
            }
        }
        return bRet;
    }

    /**
     * Unlike persistEvents, this adds the stored entries to the caller's own list. That list must
     * therefore be modifiable, and it grows by the stored count with the new entries first. An
     * empty list returns false without reading or writing the file.
     */
    public static boolean persistLogData(List<LogData> events, String fileName) {
        boolean ret = false;
        ObjectOutputStream oos = null;
        if (events != null) {

            try {
                if (events.size() > 0) {

                    final List<LogData> storedEvents = readLogData(fileName);

                    if (storedEvents != null && storedEvents.size() > 0) {
                        events.addAll(storedEvents);
                    }

                    // The file is overwritten with the combined array.
                    oos = new ObjectOutputStream(new BufferedOutputStream(
                            AppContext.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));

                    LogData[] data = new LogData[events.size()];
                    events.toArray(data);
                    oos.writeObject(data);
                    ret = true;
                }

            } catch (Exception e) {
                ret = false;
                Log.e(TAG, "batchWriteToFile", e);
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                        oos = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "batchWriteToFile when execute finally", e);
                }
            }
        }
        return ret;
    }


    /**
     * Returns a fixed-size list from Arrays.asList, or an empty ArrayList when the file is missing
     * or unreadable. The file is deleted only after its array has been read.
     */
    public static List<LogData> readLogData(String fileName) {
        List<LogData> storedEvents = new ArrayList<LogData>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = AppContext.getContext().openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            LogData[] readdata = (LogData[]) ois.readObject();
            storedEvents = Arrays.asList(readdata);
            AppContext.getContext().deleteFile(fileName);

        } catch (FileNotFoundException fe) {
            Log.d(TAG, "readLogDataFromDisk: not find the file");
        } catch (ClassNotFoundException ce) {
            ce.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing ois also closes fis. fis is closed directly only when the ObjectInputStream
            // constructor failed.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return storedEvents;
    }

    /**
     * Works like readLogData for AppEvent arrays. Here any exception, including a missing file or
     * a failed cast, returns an empty list and keeps the file.
     */
    public static List<AppEvent> readEvents(String fileName) {
        List<AppEvent> storedEvents = new ArrayList<AppEvent>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = AppContext.getContext().openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            Log.d(TAG, "read from file: " + AppContext.getContext().getFilesDir() + "/"
                    + fileName);
            AppEvent[] readdata = (AppEvent[]) ois.readObject();
            Log.d(TAG, "file content: [record num: " + readdata.length + " ]");
            for (int i = 0; i < readdata.length; i++) {
                Log.d(TAG, "" + readdata[i].toString());
            }

            storedEvents = Arrays.asList(readdata);
            AppContext.getContext().deleteFile(fileName);
            Log.d(TAG, "delete file: " + AppContext.getContext().getFilesDir() + "/"
                    + fileName);
        } catch (Exception e) {
            Log.d(TAG, "Do not need to persist to file. ");
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return storedEvents;
    }
}
