/*
 * Keeps local copies of cloud-synced attributes and files and serves reads from those copies.
 * Downloads run one at a time on a single background thread. setConfig stores the sync URLs and
 * fetches the attribute JSON. registerUpdateListener queues a fetch of one file and tells that
 * file's listeners when its bytes change. All reads (getFile, open, getAttributeValue) go to disk
 * only, so they return nothing new until a background sync has written a file.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cloud attributes and files. The attributes (one JSON object of key and value) are fetched from
 * the attribute sync URL when the config is set; a file is fetched from the file sync URL (?id=uuid)
 * when a listener registers for it. Both are kept under files/cloud/, which is what the reads
 * return. AttributeConfig gives the two URLs.
 */
public class AssetLoader {
    private static final String TAG = "AssetLoader";
    /**
     * Volatile so that syncFile, on the executor thread, sees a config set from another thread. It
     * stays null until setConfig runs, and until then file syncs fetch nothing.
     */
    private static volatile AttributeConfig sConfig;
    /**
     * Listeners keyed by file uuid. The copy-on-write lists let syncFile iterate while another
     * thread adds a listener.
     */
    private static final Map<String, CopyOnWriteArrayList<FileUpdateListener>> sListeners = new ConcurrentHashMap<>();
    /**
     * A single thread runs the syncs in the order they were queued, so two downloads never write
     * the same file at once.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public interface FileUpdateListener {
        void onCloudFileUpdated(String fileDir);
    }

    /** Sets the sync URLs and syncs the attributes. */
    public static void setConfig(final AttributeConfig config) {
        sConfig = config;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The config is captured when the task is queued. The attribute request has no
                // query parameter.
                byte[] body = fetch(config.getAttributeSyncUrl(), null, null);
                if (body != null) {
                    // A failed or non-200 fetch leaves the previous attributes.json in place, so
                    // reads keep the last synced values.
                    write(new File(dir("attributes"), "attributes.json"), body);
                }
            }
        });
    }

    /** The synced cloud file, or null when none has been synced. */
    public static File getFile(String uuid) {
        File file = new File(dir("files"), uuid);
        // A directory or a missing entry counts as not synced.
        return file.isFile() ? file : null;
    }

    public static InputStream openFile(String uuid) throws IOException {
        File file = getFile(uuid);
        return file == null ? null : new FileInputStream(file);
    }

    /** A synced cloud file of that name when there is one, else the app's asset; null when neither opens. */
    public static InputStream open(String assetName) {
        try {
            InputStream in = openFile(assetName);
            // A synced file shadows the bundled asset of the same name. The asset is opened only
            // when no synced copy exists, and a missing asset throws, which gives null.
            return in != null ? in : context().getAssets().open(assetName);
        } catch (IOException e) {
            return null;
        }
    }

    /** The synced value of the attribute, or defaultValue when there is none. */
    public static String getAttributeValue(String key, String defaultValue) {
        File file = new File(dir("attributes"), "attributes.json");
        // No synced attributes yet, so every key falls back to its default.
        if (!file.isFile()) {
            return defaultValue;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The whole file is parsed on every call. optString turns a non-string value into
                // its text and returns defaultValue for an absent key. Malformed JSON is caught
                // below and gives the default.
                return new JSONObject(IoUtils.readToString(in, "UTF-8")).optString(key, defaultValue);
            } finally {
                IoUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Registers the listener and syncs the file; the listener hears of each new content. */
    public static void registerUpdateListener(FileUpdateListener listener, final String uuid) {
        CopyOnWriteArrayList<FileUpdateListener> list = sListeners.get(uuid);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            sListeners.put(uuid, list);
        }
        // The same listener can be added twice for one uuid, and it is then called twice per
        // update.
        list.add(listener);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                syncFile(uuid);
            }
        });
    }

    private static void syncFile(String uuid) {
        AttributeConfig config = sConfig;
        // sConfig is read when the task runs. If setConfig has not been called yet, the sync is
        // skipped and not retried.
        byte[] body = config == null ? null : fetch(config.getFileSyncUrl(), "id", uuid);
        if (body == null) {
            return;
        }
        File file = new File(dir("files"), uuid);
        // Identical content is not rewritten and listeners are not called. Only a first download
        // or changed bytes notify.
        if (file.isFile() && java.util.Arrays.equals(body, read(file))) {
            return;
        }
        write(file, body);
        // The list is non-null here because registerUpdateListener puts it before it queues this
        // sync.
        for (FileUpdateListener listener : sListeners.get(uuid)) {
            listener.onCloudFileUpdated(file.getAbsolutePath());
        }
    }

    private static byte[] fetch(String url, String param, String value) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // For a file sync, the uuid is appended as the id query parameter, for example
            // base?id=abc, with URL encoding done by Uri.
            String query = param == null ? url
                    : Uri.parse(url).buildUpon().appendQueryParameter(param, value).build().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(query).openConnection();
            try {
                // Connecting and reading each time out after 10 seconds. A timeout is caught
                // below, logged, and gives null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    // ISO-8859-1 maps each byte to one char and back, so the body survives the
                    // text round trip byte for byte.
                    return IoUtils.readToString(in, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1);
                } finally {
                    IoUtils.closeQuietly(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "sync failed: " + url, e);
            return null;
        }
    }

    private static byte[] read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The same byte-preserving round trip as fetch, so the comparison in syncFile
                // compares raw bytes.
                return IoUtils.readToString(in, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1);
            } finally {
                IoUtils.closeQuietly(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, byte[] body) {
        // The body goes to a sibling temp file and is then renamed, so a reader of the final name
        // never sees a half-written body.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(body);
            } finally {
                IoUtils.closeQuietly(out);
            }
            if (!tmp.renameTo(file)) {
                Log.w(TAG, "could not store " + file);
            }
        } catch (IOException e) {
            Log.w(TAG, "could not store " + file, e);
        }
    }

    private static File dir(String kind) {
        File dir = new File(new File(context().getFilesDir(), "cloud"), kind);
        // The directory is created on every lookup, so the first write or read needs no setup. The
        // return value of mkdirs is ignored.
        dir.mkdirs();
        return dir;
    }

    private static Context context() {
        return AppContext3.getContext();
    }
}
