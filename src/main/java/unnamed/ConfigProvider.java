/*
 * Holds one crash report in memory and on disk. getWriter, getExtras and getFiles all return the
 * same ReportData, so collectors write text fields and attached files into one store. Those files
 * live under reportDir. build turns the current state into the upload pair; clear empties the
 * store and deletes the directory.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One crash report: the text fields and files that the collectors write, kept in its own
 * directory. It travels to the upload screen and service inside ReportConfig, so it is
 * Serializable. build gives the upload pair: firstBytes is a zip of the report (the text under
 * the slot entry that CrashUploader reads back, then the attached files), secondBytes the text.
 */
public class ConfigProvider implements CrashContext, Serializable {

    /**
     * Decoded once when the class loads. build writes the text fields under this name as the first
     * entry of every zip.
     */
    private static final String SLOT_ENTRY = StringDecoder.decode("/yjCZE90kYpg+VSATg3UWQ");

    private final File reportDir;
    /**
     * Transient, so a copy that was serialized and read back holds null here.
     */
    private final transient Throwable throwable;
    /**
     * The single store behind the writer, the extras and the files.
     */
    private final ReportData data = new ReportData();

    public ConfigProvider(File reportDir, Throwable throwable) {
        this.reportDir = reportDir;
        this.throwable = throwable;
    }

    public File getReportDir() {
        return reportDir;
    }

    public ReportData getReportData() {
        return data;
    }

    @Override
    public ReportWriter getWriter() {
        return data;
    }

    @Override
    public ReportWriter getExtras() {
        return data;
    }

    @Override
    public ReportFiles getFiles() {
        return data;
    }

    @Override
    public void log(String message, ReportLevel level) {
        // The level is not looked at; every message goes to the info log under the tag
        // "CrashReport".
        Log.i("CrashReport", message);
    }

    public ByteArrayPair build(Context context) throws IOException {
        // The text is taken once, so the zip entry and the second half of the pair hold the same
        // bytes.
        byte[] text = data.getBytes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(SLOT_ENTRY));
        zip.write(text);
        zip.closeEntry();
        // Files come in the order getFile first saw their names. A registered name with no regular
        // file behind it, for example one that was never written, is left out.
        for (String name : data.files) {
            File file = new File(reportDir, name);
            if (!file.isFile()) {
                continue;
            }
            zip.putNextEntry(new ZipEntry(name));
            zip.write(readBytes(file));
            zip.closeEntry();
        }
        // Closing the zip writes its central directory. This must happen before toByteArray, or
        // the archive is incomplete.
        zip.close();
        return new ByteArrayPair(bytes.toByteArray(), text);
    }

    public ByteArrayPair collect(Context context, boolean onWifi) throws IOException {
        return build(context);
    }

    /**
     * Records when the server took the report, under the key of the upload.
     */
    public void markUploaded(Context context, byte[] uploaded, String key) {
        PrefsUtils.setLongPref(context, key, System.currentTimeMillis());
    }

    public void clear() {
        data.fields.clear();
        data.files.clear();
        try {
            // A failed delete is swallowed, so files may stay on disk while both in-memory
            // collections are already empty.
            CrashUtils.deleteRecursively(reportDir);
        } catch (IOException ignored) {
        }
    }

    public void release() {
        clear();
    }

    /**
     * Reads the whole file into memory. The stream is closed even when the copy throws.
     */
    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CrashUtils.copyStream(in, out);
            return out.toByteArray();
        } finally {
            CrashUtils.closeQuietly(in);
        }
    }

    /**
     * An inner class, so it resolves keys against the outer reportDir, and serializing it also
     * serializes the outer report.
     */
    public class ReportData implements ReportWriter, ReportFiles, Serializable {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Set<String> files = new LinkedHashSet<>();

        /**
         * put and getBytes share the store's lock, so a field cannot change while getBytes formats
         * it.
         */
        @Override
        public synchronized void put(String key, String value) {
            fields.put(key, value);
        }

        /**
         * The name is registered before anything is written. A key with slashes maps to
         * subfolders, which mkdirs creates first.
         */
        @Override
        public File getFile(String key) {
            files.add(key);
            File file = new File(reportDir, key);
            file.getParentFile().mkdirs();
            return file;
        }

        @Override
        public void putFile(String key, File file) throws IOException {
            // Copies the file's bytes into the report directory under key; the source file is left
            // in place.
            CrashUtils.writeBytes(readBytes(file), getFile(key));
        }

        /**
         * An attached file's bytes, else a field's text, else null.
         */
        public byte[] getEntry(String key) {
            File file = new File(reportDir, key);
            // A key counts as a file only if it was registered and the file exists. Otherwise the
            // field text is used. A read error returns null without trying the field.
            if (files.contains(key) && file.isFile()) {
                try {
                    return readBytes(file);
                } catch (IOException e) {
                    return null;
                }
            }
            String value = fields.get(key);
            return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        }

        /**
         * One appendField call per field in insertion order, then UTF-8 encoded.
         */
        public synchronized byte[] getBytes() {
            ReportBuilder builder = new ReportBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                builder.appendField(field.getKey(), field.getValue());
            }
            return builder.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
