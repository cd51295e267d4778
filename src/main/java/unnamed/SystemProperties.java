/*
 * Looks up system properties in two ways: by running the getprop command, and from a properties
 * file under the system root directory that is loaded once into a shared instance.
 * getPropertyOrDefault tries getprop first and then falls back to the file. getProperty reads only
 * the file.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 系统属性
 *
 */

public class SystemProperties {

    public static SystemProperties instance;

    /**
     * Stays empty if the file is missing or unreadable, because load errors are ignored.
     */
    public final Properties props = new Properties();

    public SystemProperties(){
        InputStream in = null;
        try {
            in = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
            props.load(in);
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Creates the shared instance on first use; the second check inside the lock keeps concurrent
     * callers from loading the file twice.
     */
    public static SystemProperties getInstance(){
        if(instance == null){
            synchronized (SystemProperties.class){
                if(instance == null){
                    instance = new SystemProperties();
                }
            }
        }
        return instance;
    }

    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try {
            // Starts a new process on every call and returns only the first line it prints. The
            // result is null if the process cannot start or prints nothing.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (Exception ignored) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                // Destroying the process ends it whether or not all of its output was read.
                p.destroy();
            }
        }

        return line;
    }

    public String getPropertyOrDefault(String key, String defVal) {
        String line = getSystemProperty(key);// get dynamic android system property value
        // A null or empty getprop result falls back to the file, and then to defVal if the key is
        // absent there too.
        if (TextUtils.isEmpty(line)) {  // then look up in the loaded properties file
            line = props.getProperty(key, defVal);
        }

        return line;
    }

    public String getProperty(String key) {
        // Returns null when the key is not in the loaded file.
        return props.getProperty(key);
    }
}
