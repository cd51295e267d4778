/*
 * Keeps string key-value data and one generated identifier in files under a directory from
 * AppContext.getStorageDir(false). Each file and directory name is the CRC32 of the package name
 * plus a decoded suffix. Creating the singleton starts a thread that builds the KeyValueStore and
 * IdStore lazily and then runs PrefsMigrator. The static getters read the store first and fall
 * back to SharedPreferences files and other sources. KeyValueStore keeps its values in memory: it
 * loads on a background thread that readers wait for, flushes 1.5 s after the last put, and
 * reloads when its FileObserver reports that the file changed. IdStore reads the identifier from
 * its file, or generates one and writes it, under a file lock.
 */
package unnamed;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class AppStorage {

  public static final String TOKEN_KEY = StringCipher.decode("RJbyzy+kGR+K5Uh7cBtkWg");

  /**
   * Volatile so that the double-checked locking in getCacheDir, getKeyValueStore and getIdStore
   * publishes each lazily built object fully to other threads.
   */
  public volatile File  cacheDir;
  public volatile KeyValueStore keyValueStore;
  public volatile IdStore idStore;

  /**
   * Created when the class is initialised, so the first use of any static member starts the
   * background setup thread in the constructor.
   */
  public static volatile AppStorage instance = new AppStorage();

  public static final String DEVICE_KEY = StringCipher.decode("k0D8Fn/oWT+s1X9lBBztwqIkleFCfZFpVW/tdmympjw");
  public static final String PACKAGE_KEY = StringCipher.decode("tCB49VZ51eUbjB9xaEUyqyrbjORjZyDf7PTlpGaUo1I");
  public static final String BUILD_KEY = StringCipher.decode("REEXPCKOilkYCVPNYTid9eGaPvoa259rOpILgTTZII0");
  public static final String PREVIOUS_KEY = StringCipher.decode("OUI6m5EG3UekvBuEqj3xLRc5bNF33Grhgi/ye9v8G5g");
  public static final String RECENT_VALUES_KEY = StringCipher.decode("OUI6m5EG3UekvBuEqj3xLQep6DR99yf6uOEnNJLugxU");
  public static final String SESSION_KEY = StringCipher.decode("UXLdLxZ6ENzNdnRbuLyhRSu0EDA2RHWHO9g9VCA48RE");
  public static final String USER_ID_KEY = StringCipher.decode("K6uqYXFnMkCK9bbX7y568YfNmuSjVhIbyneWpso6E7ztsRRKB+68M9TgHpyg2ybS");
  public static final String CORE_KEY = StringCipher.decode("JZxRCNxlhq7xnewZ8AZTMQ");

  /**
   * The background thread and any static accessor called meanwhile both go through the
   * synchronized lazy getters, so only one KeyValueStore and one IdStore are ever built per
   * instance.
   */
  public AppStorage() {
    new Thread() {
      @Override public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        initKeyValueStore(AppStorage.this);
        initIdStore(AppStorage.this);
        new PrefsMigrator().migrate();
      }
    }.start();
  }

  public static KeyValueStore initKeyValueStore(AppStorage storage) {
    return storage.getKeyValueStore();
  }

  public static IdStore initIdStore(AppStorage storage) {
    return storage.getIdStore();
  }

  /**
   * Empty or null ids are ignored, so a stored value is never replaced by an empty one.
   */
  public static synchronized void setAdvertisingId(String id) {
    if (!TextUtils.isEmpty(id)) {
      AppStorage.putString(StringCipher.decode("cBYVuCylYrZv0+9DeqeqfQ"), id);
    }
  }

  /**
   * Lookup chain: the key-value store, then the first preferences file, then the second
   * preferences file under a different key, then the APK channel. A value found in a fallback is
   * returned but not written back to the store.
   */
  public static String getAdvertisingId() {
    String value = AppStorage.getString(StringCipher.decode("cBYVuCylYrZv0+9DeqeqfQ"), "");
    if (TextUtils.isEmpty(value)) {
      Context applicationContext = AppContext.getContext();
      value = applicationContext.getSharedPreferences(StringCipher.decode("71h1YjsbpsaLmH1UxmstyA"), Context.MODE_PRIVATE).getString(StringCipher.decode("cBYVuCylYrZv0+9DeqeqfQ"), "");
      if (TextUtils.isEmpty(value)) {
        value = applicationContext.getSharedPreferences(StringCipher.decode("9fW1ftAjvTJ6B0/zwrpIDg"), Context.MODE_PRIVATE).getString(StringCipher.decode("rAOOcsNGL17xV8mT3TcYnw"), "");
      }

      if (TextUtils.isEmpty(value)){
        value = ApkChannel.getChannel(AppContext.getContext());
      }
    }

    return value;
  }

  /**
   * Falls back to the IdStore identifier, which is created and persisted if none exists. That
   * identifier is not saved under the session key.
   */
  public static String getSessionId() {
    String value = AppStorage.getString(StringCipher.decode("6zRWeXMtqif3PEHDJTAWeQ"), "");
    if (TextUtils.isEmpty(value)) {
      Context applicationContext = AppContext.getContext();
      value = applicationContext.getSharedPreferences(StringCipher.decode("9fW1ftAjvTJ6B0/zwrpIDg"), Context.MODE_PRIVATE).getString(StringCipher.decode("6zRWeXMtqif3PEHDJTAWeQ"), "");
      if (TextUtils.isEmpty(value)) {
        value = getIdValue("");
      }
    }
    return value;
  }

  public static void setSessionId(String paramString) {
    if (!TextUtils.isEmpty(paramString)) {
      putString(StringCipher.decode("6zRWeXMtqif3PEHDJTAWeQ"), paramString);
    }
  }

  /**
   * Same chain as getSessionId but with a different key and preferences file. As a last resort it
   * also returns the shared IdStore identifier.
   */
  public static String getInstallId() {
    String value = AppStorage.getString(StringCipher.decode("IA61z+Xyv1StQOVAt1HXtQ"), "");
    if (TextUtils.isEmpty(value)) {
      Context applicationContext = AppContext.getContext();
      value = applicationContext.getSharedPreferences(StringCipher.decode("71h1YjsbpsaLmH1UxmstyA"), Context.MODE_PRIVATE).getString(StringCipher.decode("IA61z+Xyv1StQOVAt1HXtQ"), "");
      if (TextUtils.isEmpty(value)) {
        value = getIdValue("");
      }
    }
    return value;
  }

  public static void setInstallId(String paramString) {
    if (!TextUtils.isEmpty(paramString)) {
      putString(StringCipher.decode("IA61z+Xyv1StQOVAt1HXtQ"), paramString);
    }
  }

  /**
   * Zero and negative times are ignored. Accepted values are stored as decimal text through
   * putLong.
   */
  public static void setLastRunTime(long paramLong) {
    if (paramLong > 0L) {
      putLong(StringCipher.decode("byZdTJIniI7TWzmnJeMje+2xFEoH7rwz1OAenKDbJtI"), paramLong);
    }
  }

  /**
   * The argument is only a candidate: it is used when neither the cache nor the id file holds an
   * identifier. An empty argument makes IdStore generate one.
   */
  public static String getIdValue(String value) {
    String id;
    id = instance.getIdStore().getOrCreateId(value);
    return id;
  }

  public static List<String> getChannels() {
    return ApkChannel.getChannelTags(AppContext.getContext());
  }

  /**
   * Double-checked lazy creation. The file is named with the unsigned CRC32 of the package name
   * plus suffix in decimal; a checksum of 3735928559 gives the file "3735928559".
   */
  private final KeyValueStore getKeyValueStore() {
    if (keyValueStore == null) {
      synchronized (this) {
        if (keyValueStore == null) {
          File dir = this.getCacheDir();
          if (!dir.isDirectory()) {
            dir.mkdirs();
          }
          File cacheDir = null;

          String name = AppContext.getContext().getPackageName() + StringCipher.decode("eQzb1ZbtDaSo9CKZbF5hAQ");
          Checksum checksum = new CRC32();
          byte[] bytes = name.getBytes();
          checksum.update(bytes, 0, bytes.length);
          long hash = checksum.getValue();
          cacheDir = new File(dir, "" + hash);
          // The file is created up front so the first load and the observer have a real path. A
          // failure to create it is swallowed, and the load then finds nothing.
          if (!cacheDir.exists()) {
            try {
              cacheDir.createNewFile();
            } catch (IOException e) {
            }
          }
          keyValueStore = new KeyValueStore(cacheDir);
        }
      }
    }

    return this.keyValueStore;
  }

  /**
   * Uses the same naming scheme with a different suffix. The file is not created here, because
   * IdStore treats a missing file as holding no identifier.
   */
  private final IdStore getIdStore() {
    if (this.idStore == null) {
      synchronized (this) {
        if (this.idStore == null) {
          File dir = this.getCacheDir();
          if (!dir.isDirectory()) {
            dir.mkdirs();
          }
          String name = AppContext.getContext().getPackageName() + StringCipher.decode("e6SwS103q82VmR4NbJQyIQ");
          Checksum checksum = new CRC32();
          byte[] bytes = name.getBytes();
          checksum.update(bytes, 0, bytes.length);
          long hash = checksum.getValue();
          File file = new File(dir, "" + hash);

          this.idStore = new IdStore(file);
        }
      }
    }

    return this.idStore;
  }

  /**
   * If the checksum-named path cannot become a directory, for example because a plain file holds
   * that name, the path is deleted and a directory named after the suffix alone is used instead.
   */
  private final File getCacheDir() {
    if (this.cacheDir == null) {
      synchronized (this) {
        if (this.cacheDir == null) {
          String name = AppContext.getContext().getPackageName() + StringCipher.decode("Ix/JZl0tanCG/VsBGsfL4A");
          Checksum checksum = new CRC32();
          byte[] bytes = name.getBytes();
          checksum.update(bytes, 0, bytes.length);
          long hash = checksum.getValue();
          File isDir = AppContext.getStorageDir(false);
          File file = new File(isDir, "" + hash);
          if (!file.exists()) {
            file.mkdirs();
          }
          if (!file.isDirectory()) {
            file.delete();
            file = new File(isDir, StringCipher.decode("Ix/JZl0tanCG/VsBGsfL4A"));
            file.mkdirs();
          }
          this.cacheDir = file;
        }
      }
    }

    return this.cacheDir;
  }

  /**
   * Its body is empty, but calling it initialises the class and so starts the constructor's setup
   * thread early.
   */
  public static void warmUp() {
  }

  /**
   * Unlike the other id getters, there is no generated fallback, so this returns "" when neither
   * source has a value.
   */
  public static final String getUserId() {
    String value = AppStorage.getString(StringCipher.decode("Ha4TYsY3YiMFi2i1PUEiJg"), "");
    if (TextUtils.isEmpty(value)) {
      Context applicationContext = AppContext.getContext();
      value = applicationContext.getSharedPreferences(StringCipher.decode("71h1YjsbpsaLmH1UxmstyA"), Context.MODE_PRIVATE).getString(StringCipher.decode("Ha4TYsY3YiMFi2i1PUEiJg"), "");
    }

    return value;
  }

  public static final void setUserId(String userId) {
    if (!TextUtils.isEmpty(userId)) {
      AppStorage.putString(StringCipher.decode("Ha4TYsY3YiMFi2i1PUEiJg"), userId);
    }
  }

  /**
   * Checks only the same two sources as getInstallId, without the IdStore fallback. It can
   * therefore return false while getInstallId still returns a non-empty value.
   */
  public static boolean hasInstallId() {
    String value = getString(StringCipher.decode("IA61z+Xyv1StQOVAt1HXtQ"), "");
    if (TextUtils.isEmpty(value)) {
      value = AppContext.getContext().getSharedPreferences(StringCipher.decode("71h1YjsbpsaLmH1UxmstyA"), Context.MODE_PRIVATE).getString(StringCipher.decode("IA61z+Xyv1StQOVAt1HXtQ"), "");
    }
    return ! TextUtils.isEmpty(value);
  }

  /**
   * Mirrors the first two sources of getSessionId only.
   */
  public static boolean isSessionIdEmpty() {
    String value = getString(StringCipher.decode("6zRWeXMtqif3PEHDJTAWeQ"), "");
    if (TextUtils.isEmpty(value)) {
      value = AppContext.getContext().getSharedPreferences(StringCipher.decode("9fW1ftAjvTJ6B0/zwrpIDg"), Context.MODE_PRIVATE).getString(StringCipher.decode("6zRWeXMtqif3PEHDJTAWeQ"), "");
    }
    return TextUtils.isEmpty(value);
 }

  /**
   * Returns null when nothing is stored. Note that String.split treats the decoded separator as a
   * regular expression.
   */
  public static String[] getRecentValues() {
    String string = getString(RECENT_VALUES_KEY, null);
    if (TextUtils.isEmpty(string)) {
      return null;
    }
    return string.split(StringCipher.decode("2xfvy9WndYvxc/SWkr62fg"));
  }

  /**
   * Returns false for an empty value or one already in the list. Otherwise the value is appended
   * and true is returned. The list never exceeds five entries and always keeps the first value
   * ever stored.
   */
  public static boolean addRecentValue(String value) {
    if (TextUtils.isEmpty(value)) {
      return false;
    }

    String previousValue = getString(RECENT_VALUES_KEY, null);
    if (!TextUtils.isEmpty(previousValue)) {
      String[] split = previousValue.split(StringCipher.decode("2xfvy9WndYvxc/SWkr62fg"));
      for (String string3 : split) {
        if (TextUtils.equals(value, string3)) {
          return false;
        }
      }
      if (split.length >= 5) {
        String[] trimmedArray = new String[5];
        trimmedArray[0] = split[0];
        trimmedArray[4] = value;
        // Copies the three entries just before the last slot: for [a,b,c,d,e] plus f the copy
        // starts at index 2, giving [a,c,d,e,f]. For seven entries [a..g] plus h it starts at
        // index 4, giving [a,e,f,g,h].
        System.arraycopy(split, (split.length - 5) + 2, trimmedArray, 1, 3);
        StringBuilder builder = new StringBuilder();
        for (String string2 : trimmedArray) {
          if (builder.length() > 0) {
            builder.append(StringCipher.decode("2xfvy9WndYvxc/SWkr62fg"));
          }
          builder.append(string2);
        }

        value = builder.toString();
      } else {
        value = previousValue + StringCipher.decode("2xfvy9WndYvxc/SWkr62fg") + value;
      }
    }

    putString(RECENT_VALUES_KEY, value);
    return true;
  }

  /**
   * Blocks until the store's current load has finished.
   */
  public static boolean containsKey(String key) {
    if (instance.getKeyValueStore().containsKey(key)) {
      return true;
    }

    return false;
  }

  public static void putString(String key, String value) {
    instance.getKeyValueStore().putString(key, value);
  }
  public static String getString(String key, String defaultValue) {
    return instance.getKeyValueStore().getString(key, defaultValue);
  }
  /**
   * Stored as decimal text; getLong parses it back.
   */
  public static void putLong(String key, long value) {
    instance.getKeyValueStore().putString(key, value + "");
  }

  /**
   * A missing key gives "", so parsing fails and the default is returned, as it is for any
   * non-numeric text.
   */
  public static long getLong(String key, long defaultValue) {
    String value = instance.getKeyValueStore().getString(key, "");
    try {
      return Long.parseLong(value);
    } catch (Exception e) {
    }

    return defaultValue;
  }
  /**
   * The cast keeps the low 32 bits, so 4294967297L comes back as 1.
   */
  public static int getInt(String key, long defaultValue) {
    return (int)getLong(key, defaultValue);
  }

  /**
   * Writes only once: when the key already exists the new list is ignored, even if it differs.
   * Null or empty lists are ignored too.
   */
  public static void saveNameList(List<String> nameList) {
    if (nameList != null && ! nameList.isEmpty()) {
      if (!AppStorage.containsKey(StringCipher.decode("EfgXEUStIyXWDu+tTNAreg"))) {
        StringBuilder string = new StringBuilder();
        boolean isFirst = true;
        for (String str : nameList) {
          if (isFirst) {
            isFirst = false;
          } else {
            string.append( StringCipher.decode("2xfvy9WndYvxc/SWkr62fg"));
          }
          string.append(str);
        }

        String value = string.toString();
        AppStorage.putString(StringCipher.decode("EfgXEUStIyXWDu+tTNAreg"), value);
      }
    }
  }

  /**
   * Checks for the snapshot's value key in the store first, then in a preferences file.
   */
  public static boolean hasSnapshot() {
    boolean contains = AppStorage.containsKey(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"));
    if (!contains) {
      return AppContext.getContext().getSharedPreferences(StringCipher.decode("Uj7MxP9dGY/hwOYhC5sDBu2xFEoH7rwz1OAenKDbJtI"), Context.MODE_PRIVATE).contains(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"));
    }
    return contains;
  }

  /**
   * A stored zero counts as missing and triggers the preferences fallback.
   */
  public static long getFirstRunTime() {
    long time = AppStorage.getLong(StringCipher.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0);
    if (time == 0) {
      time = AppContext.getContext().getSharedPreferences(StringCipher.decode("Uj7MxP9dGY/hwOYhC5sDBu2xFEoH7rwz1OAenKDbJtI"), Context.MODE_PRIVATE).getLong(StringCipher.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0);
    }

    return time;
  }

  /**
   * The AppContext2 fallback is used only when an install id is present in the store or
   * preferences.
   */
  public static long getLastRunTime() {
    long value = AppStorage.getLong(StringCipher.decode("byZdTJIniI7TWzmnJeMje+2xFEoH7rwz1OAenKDbJtI"), 0);
    if (value == 0 && AppStorage.hasInstallId()) {
      value = AppContext2.getLastLaunchTime();
    }
    return value;
  }

  public static long getStoredCounter() {
    return AppStorage.getLong(StringCipher.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), 0);
  }

  /**
   * Each put restarts the 1.5 s flush delay, so the three values usually reach disk in a single
   * write.
   */
  public static void saveSnapshot(String previousValue, long createTime, long updateTime) {
    AppStorage.putString(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"), previousValue);
    AppStorage.putLong(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLSsBoWc/uCK3MA4IVzwWJ6U"), createTime);
    AppStorage.putLong(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLdvB24Ekq236SXxRXTNRar0"), updateTime);
  }

  public static Snapshot getSnapshot() {
    return readSnapshot(true);
  }

  /**
   * Missing entries come back as "" and 0.
   */
  public static Snapshot readSnapshot(boolean readValues) {
    String previousValue = AppStorage.getString(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"), "");
    long createTime = AppStorage.getLong(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLSsBoWc/uCK3MA4IVzwWJ6U"), 0L);
    long updateTime = AppStorage.getLong(StringCipher.decode("OUI6m5EG3UekvBuEqj3xLdvB24Ekq236SXxRXTNRar0"), 0L);

    return new Snapshot(previousValue, createTime, updateTime);
  }

  /**
   * In-memory map backed by one text file of "key, separator, value" lines. Puts change memory at
   * once and schedule a debounced flush. External changes to the file schedule a reload.
   */
  public static class KeyValueStore extends FileObserver {

    /**
     * Message 100 starts a flush and message 101 starts a reload. The handler only spawns threads,
     * so no file I/O runs on its looper.
     */
    public final Handler handler;

    public final File file;
    public final String separator = StringCipher.decode("uhgJAPEwYr71mTh3PQ0sFw");

    /**
     * Guards values, history, loaded and writeFailed, and is the monitor that readers wait on
     * until a load finishes.
     */
    public final Object lock = new Object();

    /**
     * Not final because loadFromDisk swaps in a freshly parsed map.
     */
    public Map<String, String> values;

    /**
     * False from the moment a load is started until it completes, including when it fails. Readers
     * block in awaitLoaded while it is false.
     */
    public boolean loaded = false;

    /**
     * history维护了一个Key value集合，其中value是自上次写入以来被替换掉的旧值的集合
     */
    public Map<String, Set<String>> history;

    /** Set when a write fails, so that the retry writes even when no value changed since. */
    public boolean writeFailed = false;

    /**
     * The load starts before watching begins, and loadFromDisk sets loaded in every case, so the
     * first reads cannot wait forever.
     */
    public KeyValueStore(File file) {
      super(file.getAbsolutePath(), FileObserver.MODIFY | FileObserver.ATTRIB | FileObserver.MOVED_TO | FileObserver.CREATE);
      this.file = file;
      this.values = new HashMap<>(10);
      this.history = new HashMap<>(10);
      this.handler = new Handler(this.pickLooper()) {
        @Override public void handleMessage(Message msg) {
          switch (msg.what) {
            case 100:
              KeyValueStore.startFlush(KeyValueStore.this);
              break;

            case 101:
              KeyValueStore.startLoad(KeyValueStore.this);
              break;
          }
        }
      };

      this.startLoadThread();
      this.startWatching();
    }

    public static void startLoad(KeyValueStore paramKeyValueStore) {
      paramKeyValueStore.startLoadThread();
      return;
    }

    public static void startFlush(KeyValueStore paramKeyValueStore) {
      paramKeyValueStore.startFlushThread();
    }

    /**
     * If either class cannot be loaded, it sleeps 200 ms and carries on anyway. A private
     * HandlerThread is used only when getMainLooper throws.
     */
    private Looper pickLooper() {
      try {
        Class.forName(StringCipher.decode("u9yKl5mXzxdPwBAAWPbgUFr1aHfblhelCvxORPsg2no"));
        Class.forName(StringCipher.decode("XAnoSXxcX0YI6hT1cL1pNugT9n74ratdhqshhPQErdw"));
      } catch (Throwable throwable) {
        try {
          Thread.sleep(200L);
        } catch (InterruptedException e) {
        }
      }

      try {
        return Looper.getMainLooper();
      } catch (Throwable error) {
        HandlerThread handlerThread = new HandlerThread(StringCipher.decode("mvihGBoYtgrbrJ+IGI1osQ"));
        handlerThread.start();
        return handlerThread.getLooper();
      }
    }

    /**
     * Each flush message starts a new thread, keeping file writes off the handler's looper.
     */
    private final void startFlushThread() {
      new Thread(StringCipher.decode("6OVTYSJkj9WIQGmkOCbXEQ")) {
        @Override public void run() {
          KeyValueStore.writeToDiskAsync(KeyValueStore.this);
        }
      }.start();
    }
    public static void writeToDiskAsync(KeyValueStore paramKeyValueStore) {
      paramKeyValueStore.writeToDisk();
    }

    /**
     * loaded is reset before the thread starts, so any read issued after this call waits for the
     * new load rather than seeing the old map.
     */
    private final void startLoadThread() {
      synchronized (lock) {
        loaded = false;
      }
      new Thread(StringCipher.decode("VD+ADhqPQ+PFj0OUHx/kVw")) {
        @Override
        public void run() {
          KeyValueStore.loadFromDiskAsync(KeyValueStore.this);
        }
      }.start();
    }

    public static void loadFromDiskAsync(KeyValueStore paramKeyValueStore) {
      paramKeyValueStore.loadFromDisk();
    }

    /**
     * Interrupts are swallowed and the wait continues, so only a completed load releases a reader.
     */
    private final void awaitLoaded() {
      synchronized (lock) {
        while (!loaded) {
          try {
            lock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    }
    /**
     * Takes a copy under the lock and clears history, so puts made during the write are recorded
     * for the next flush. The whole map is always rewritten.
     */
    private final void writeToDisk() {
      Map<String, String> valuesCopy ;
      Map<String, Set<String>> historyCopy;

      boolean hasNewValue;
      synchronized (lock) {
        valuesCopy = new HashMap<>(values);
        historyCopy = new HashMap<>(this.history);
        history.clear();
        hasNewValue = writeFailed;
        writeFailed = false;
      }

      StringBuilder content = new StringBuilder(2048);

      for (Map.Entry<String, String> entry : valuesCopy.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();

        //只有当某个键的当前值与之前被替换掉的值不同时才需要写入文件
        Set<String> set = historyCopy.get(key);
        // Example: put k "a" when k is absent records the sentinel; put k "b" then adds "a".
        // Removing current "b" leaves two entries, so a write is needed. If the only replaced
        // value equals the current one, the set empties and that key does not force a write.
        if (set != null && set.size() > 0) {
          set.remove(value);
          if (set.size() > 0) {
            hasNewValue = true;
            set.clear();
          }
        }

        content.append(key);
        content.append(StringCipher.decode("uhgJAPEwYr71mTh3PQ0sFw"));
        content.append(value);
        content.append('\n');
      }

      // Nothing changed and no earlier write failed, so the file already matches and is left
      // alone. Watching is untouched on this path.
      if (!hasNewValue) {
        return;
      }
      
      // Paused so that our own write does not raise events that would schedule a pointless reload.
      stopWatching();

      // Writing to a sibling temp file and then renaming it means a failed write leaves the
      // previous file whole.
      final File tempFile = new File(file.getAbsoluteFile() + StringCipher.decode("Ymjnt+2HFFHzIihR5xjvSw"));

      boolean successOfCreateTempFile = false;
      BufferedOutputStream outputStream = null;
      try {
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
        outputStream = new BufferedOutputStream(fileOutputStream);
        byte[] contentBytes = content.toString().getBytes();
        outputStream.write(contentBytes);
        outputStream.flush();
        successOfCreateTempFile = true;
      } catch (Exception e) {
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {
            successOfCreateTempFile = false;
          }
        }
      }

      valuesCopy.clear();
      if (successOfCreateTempFile) {
        if (tempFile.exists()) {
          file.delete();
          tempFile.renameTo(file);
        }
      } else {
        // writeFailed makes the retry write even if nothing else changes. The re-added history
        // keys also make a reload keep these unsaved in-memory values. A retry is scheduled in 1.5
        // s.
        tempFile.delete();
        synchronized (lock) {
          writeFailed = true;
          for (String key : historyCopy.keySet()) {
            if (!history.containsKey(key)) {
              history.put(key, new HashSet<String>(4));
            }
          }
        }
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 1500L);
      }
      startWatching();
    }

    /**
     * Lines without the separator are skipped. The value starts two characters after the position
     * where the separator begins. Any read error discards the whole partial map.
     */
    private final void loadFromDisk() {
      Map<String, String> map = new HashMap<>(10);
      BufferedReader bufferedReader = null;
      try {
        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        String value;
        while ((value = bufferedReader.readLine()) != null) {
          int index = value.indexOf(separator);
          if (index < 0) continue;

          String key = value.substring(0, index);
          value = value.substring(index + 2, value.length());
          map.put(key, value);
        }
      } catch (Exception e) {
        map.clear();
      } finally {
        if (bufferedReader != null) {
          try {
            bufferedReader.close();
          } catch (Exception e) {
          }
        }
      }
      // An empty result, from a missing file, an empty file or a read error, leaves memory
      // unchanged. Otherwise the disk contents replace memory, except for keys with unflushed puts
      // (still in history), which keep their in-memory values. Memory-only keys not in history are
      // dropped.
      if (map.size() > 0) {
        synchronized (lock) {
          for (String key : history.keySet()) {
            if (values.containsKey(key)) {
              map.put(key, values.get(key));
            }
          }
          values.clear();
          values = map;
        }
      }
      // Set even after a failed read so that waiting readers are always released.
      synchronized (lock) {
        loaded = true;
        lock.notifyAll();
      }
    }

    @Override public void onEvent(int event, String path) {
      // The 4095 mask keeps only the event bits, the same bits as FileObserver.ALL_EVENTS.
      if ((event &= 4095) == MODIFY || event == ATTRIB || event == MOVED_TO || event == CREATE) {
        // Delay of 2000–3000 ms: at a clock of ...1500 ms, 1500 % 1001 = 499, giving 2499 ms.
        // Removing any pending 101 message first folds a burst of events into one reload.
        final long delay = (System.currentTimeMillis() % 1001L) + 2000L;
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, delay);
      }
    }

    /**
     * A key stored with a null value also yields the default.
     */
    public String getString(String key, String defaultValue) {
      awaitLoaded();
      synchronized (lock) {
        String value = values.get(key);
        if (value == null) return defaultValue;
        return value;
      }
    }

    public boolean containsKey(String key) {
      awaitLoaded();
      synchronized (lock) {
        return values.containsKey(key);
      }
    }

    /**
     * Does not wait for the load: the key goes into history, and loadFromDisk keeps history keys'
     * in-memory values, so a put made before the first load survives it. An absent old value is
     * recorded as a decoded sentinel.
     */
    public void putString(String key, String value) {
      synchronized (lock) {
        Set<String> modifiedKeys = history.get(key);
        if (modifiedKeys == null) {
          modifiedKeys = new HashSet<>(4);
          history.put(key, modifiedKeys);
        }
        String filter = this.values.remove(key);
        if (filter == null) {
          filter = StringCipher.decode("jG5f4a5eCxEggS9SF2XYnw");
        }

        modifiedKeys.add(filter);

        this.values.put(key, value);
      }

      // Debounced: each put pushes the flush 1.5 s further out.
      handler.removeMessages(100);
      handler.sendEmptyMessageDelayed(100, 1500L);
    }
  }

  /**
   * One identifier per file. The first value written is kept by every later caller, across threads
   * and across processes that share the lock file.
   */
  public static class IdStore {
    public final File file;
    public String cachedId = "";

    public IdStore(File file) {
      this.file = file;
    }
    /**
     * A fast unlocked check of the cache and file comes first. Then, under this object's monitor
     * and an exclusive lock on a companion file, the file is re-read: if another writer got there
     * first, its id wins, otherwise the candidate is written. When the lock cannot be taken, the
     * same read-or-write runs unlocked.
     */
    public String getOrCreateId(String id) {
      if (TextUtils.isEmpty(this.cachedId)) {
        this.cachedId = this.readFirstLine();
        if (TextUtils.isEmpty(this.cachedId)) {
          synchronized (this) {
            if (TextUtils.isEmpty(this.cachedId)) {
              if (TextUtils.isEmpty(id)) {
                id = this.generateId();
              }
              RandomAccessFile randomAccessFile = null;
              FileLock lock = null;
              try {
                File lockFile = new File(this.file.getAbsolutePath() + StringCipher.decode("PL35BnzpI8aDZU9RykfRdQ"));
                randomAccessFile = new RandomAccessFile(lockFile, StringCipher.decode("sITVtHu/qPY15tGty7kRVQ"));
                lock = randomAccessFile.getChannel().lock();
                String otherId = this.readFirstLine();
                if (!TextUtils.isEmpty(otherId)) id = otherId;
                else this.writeId(id);
              } catch (Exception e) {
                // 无法加锁时仍然读取或写入标识
                String otherId = this.readFirstLine();
                if (!TextUtils.isEmpty(otherId)) id = otherId;
                else this.writeId(id);
              } finally {
                if (lock != null) try {
                  lock.release();
                } catch (Exception e) {
                }
                if (randomAccessFile != null) try {
                  randomAccessFile.close();
                } catch (Exception e) {
                }
              }

              this.cachedId = id;
            }
          }
        }
      }
      return this.cachedId;
    }
    /**
     * Returns the first line, null for an empty file, or "" if the file cannot be opened. Callers
     * test the result with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String readFirstLine() {
      BufferedReader bufferedReader = null;
      try {
        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
        return bufferedReader.readLine();
      } catch (Exception e) {
      } finally {
        if (bufferedReader != null) try {
          bufferedReader.close();
        } catch (Exception e) {}
      }

      return "";
    }
    /**
     * Builds exactly 32 characters from these parts: ten random base-36 characters, a decoded
     * separator, three version characters, the time in base 36, and the package CRC32 in base 36.
     */
    private String generateId() {
      StringBuilder builder = new StringBuilder(128);

      SecureRandom secureRandom = new SecureRandom();
      byte[] buffer = new byte[6];
      secureRandom.nextBytes(buffer);

      long randomValue = 0L;
      for (int i = 0; i < buffer.length; i++) {
        byte value = buffer[i];
        // Masking with 0xFF keeps each byte unsigned, so the six bytes form a value in 0..2^48-1.
        // That fits in at most ten base-36 digits.
        randomValue = randomValue << 8 | value & 0xFF;
      }

      String randomPart = Long.toString(randomValue, 36);
      // The decoded suffix makes the string long enough for the ten-character cut even when the
      // random number has fewer digits.
      randomPart = randomPart + StringCipher.decode("0jfQHBkvH9koA1vI+2n9ow");
      randomPart = randomPart.substring(0, 10);
      builder.append(randomPart);

      builder.append(StringCipher.decode("b/iE+pNPZi0FnI5TuTgfgw"));

      String versionPart = Long.toString(AppContext3.getLatestVersion(), 36);
      // The decoded prefix makes sure at least three characters exist before the last three are
      // taken.
      versionPart = StringCipher.decode("nRkReGCDwZgeL3YnP+p8Iw") + versionPart;
      int length = versionPart.length();
      versionPart = versionPart.substring(length - 3, length);

      builder.append(versionPart);

      long currentTime = System.currentTimeMillis();

      String timePart = Long.toString(currentTime, 36);
      builder.append(timePart);


      String packageName = AppContext.getContext().getPackageName();
      if (TextUtils.isEmpty(packageName)) {
        packageName = StringCipher.decode("K63CcfE80wwPibMWtS52nw");
      }
      Checksum checksum = new CRC32();
      byte[] packageBytes = packageName.getBytes();
      checksum.update(packageBytes, 0, packageName.getBytes().length);
      long checksumValue = checksum.getValue();
      String checksumPart = Long.toString(checksumValue, 36);
      builder.append(checksumPart);

      int builderLength = builder.length();
      String padding;
      // A short result is padded with the tail of the decoded text plus the current time. At
      // length 30 the substring start is length + (30 - 32), which takes the last two characters.
      // A longer result is cut to 32.
      if (builderLength < 32) {
        padding = StringCipher.decode("YvDIWyhMmLfsBujp7YMc5O2xFEoH7rwz1OAenKDbJtI") + currentTime;
        length = padding.length();
        padding = padding.substring(length + (builderLength - 32), length);
        builder.append(padding);
      } else if (builderLength > 32) {
        builder.delete(32, builderLength);
      }

      return builder.toString();
    }
    /**
     * Overwrites the file with the id and no trailing newline. Errors are swallowed; getOrCreateId
     * still caches the id, so this process keeps it even if the file was not written.
     */
    private void writeId(String id) {
      BufferedOutputStream bufferedOutputStream = null;
      try {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        bufferedOutputStream.write(id.getBytes());
        bufferedOutputStream.flush();
      } catch (Exception e) {
      } finally {
        if (bufferedOutputStream != null) {
          try {
            bufferedOutputStream.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }

  /**
   * Immutable holder for the three values that saveSnapshot stores.
   */
  public static class Snapshot {
    public final String token;
    public final long createdAt;
    public final long updatedAt;

    public Snapshot(String token, long createdAt, long updatedAt) {
      this.token = token;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
    }
  }
}
