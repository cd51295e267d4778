/*
 * Reads and writes whole text files and lists file names beside a path. readText and writeText
 * load or replace an entire file, and they report failure as an empty string or false instead of
 * throwing. listSiblingFiles picks the directory itself, or the parent of a file, and hands it to
 * listPlaylistFiles, which keeps plain files whose lowercase name lacks a decoded marker.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils4 {
    /**
     * Any failure in opening, reading or decoding leaves text as "", so callers cannot tell a
     * missing file from an empty one.
     */
    public static String readText(String path) {
        String text = "";
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            // The charset name comes from the decoded string; an unknown charset name throws here
            // and also ends in "".
            text = new String(bytes, StringDecoder.decode("+Cp1BtQY3DgyEaoMFfTiEg"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Returns bare names, not paths. A null directory gives null, while listFiles returning null
     * (not a directory, or an I/O error) gives an empty list.
     */
    public static List<String> listPlaylistFiles(File file) {
        if (file == null) {
            return null;
        }
        List<String> arrayList = new ArrayList<>();
        File[] files = file.listFiles();
        if (files == null) {
            return arrayList;
        }
        for (File file2 : files) {
            if (file2.isFile() && !file2.getName().toLowerCase().contains(StringDecoder.decode("WlCPh6yM1deuvXRPnLmEaA"))) {
                arrayList.add(file2.getName());
            }
        }
        return arrayList;
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time. FileOutputStream truncates
     * an existing file, and the text is encoded with the platform default charset. True comes back
     * only once the text was written and the first close succeeded.
     */
    public static synchronized boolean writeText(String path, String text) {
        boolean written = false;
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
            bufferedWriter.write(text);
            bufferedWriter.close();
            written = true;
        } catch (Exception unused) {
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException unused) {
                }
            }
        }
        return written;
    }

    /**
     * For a file path, the names come from its parent directory and so include the file itself
     * unless the filter drops it. An empty or nonexistent path gives null.
     */
    public static List<String> listSiblingFiles(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        File file = new File(str);
        if (!file.exists()) {
            return null;
        }
        if (file.isDirectory()) {
            return listPlaylistFiles(file);
        }
        return listPlaylistFiles(file.getParentFile());
    }
}
