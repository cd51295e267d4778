/*
 * Robolectric tests for storage and configuration helpers. They cover: the channel entry in the
 * installed APK, the install-time sync into AppStorage, the file-backed KeyValueStore's reload and
 * write retry, analytics SDK start-up, the app-info frame on the Router, server URL fallback,
 * sampling percentages, page lists and a Bundle written as FlatBuffers records. setUp registers
 * the application with AppContext3, writes a small zip into the cache directory and points the
 * app's sourceDir at it, so the channel code reads that zip instead of a real APK. Several tests
 * clear static instances or lists first, because these keep values across tests in the same JVM.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.shuzilm.core.Main;

/** Storage, channel, device-ID and config files of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class StorageConfigTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Later tests read the app timestamp and the preferences name through AppContext3.
        AppContext3.setContext(app);
        // The installed APK carries the channel in an entry name: the channel prefix, then fields
        // joined by the channel separator (both hidden tokens, used here as the same names).
        String sep = EncodedStrings.decode("GbhcsghGYws6VD+rA4Sv8g");
        // The zip needs only a manifest entry and the channel entry, whose fields are 100000 and
        // GP; later assertions expect those values.
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(EncodedStrings.decode("P3gT5fv4dpvRO3QF9tPW1w") + sep + "100000" + sep + "GP"));
            zip.closeEntry();
        }
        // ApkChannel opens the file at sourceDir, so it reads this zip.
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelEntryIsFoundInTheInstalledApk() {
        String entry = ApkChannel.readChannelInfo(app);
        // The entry name doubles as the failure message, so a wrong entry shows what was found.
        assertTrue(entry, entry.startsWith(EncodedStrings.decode("P3gT5fv4dpvRO3QF9tPW1w")));
    }

    @Test
    public void installTimeSyncStoresTimesIdsAndChannel() throws Exception {
        // What parseChannelInfo gives for the fields 100000 and GP (its split stops at the hidden
        // separator, README).
        ApkChannel.channel = "100000";
        // The tag list is static, so it is cleared before GP is added, leaving only GP.
        ApkChannel.channelTags.clear();
        ApkChannel.channelTags.add("GP");
        // Legacy migration done (it stops at the hidden legacy file names, README): the next start
        // runs the sync alone.
        AppStorage.putLong(EncodedStrings.decode("+RnFSIcSBRZkogZl3RaJpbLftDeJPeRONA+5s7KHt9w"), 1L);
        // The migration marker is already stored, so migrate() only runs the sync.
        new PrefsMigrator().migrate();

        String firstKey = EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE");
        // The first key holds the app timestamp exactly; the second only has to be positive.
        assertEquals(AppContext3.getAppTimestamp(), AppStorage.getLong(firstKey, -1));
        assertTrue(AppStorage.getLong(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), 0) > 0);
        // The advertising id is expected to come out as the channel field 100000.
        assertEquals("100000", AppStorage.getAdvertisingId());
        assertEquals("GP", AppStorage.getString(EncodedStrings.decode("EfgXEUStIyXWDu+tTNAreg"), null));
        // The sync leaves a storage_synced flag in the app's preferences.
        assertTrue(app.getSharedPreferences(AppContext3.PREFS, 0).contains("storage_synced"));
        // The id is 32 characters long and the same whatever argument is passed, "" or "other".
        String id = AppStorage.getIdValue("");
        assertEquals(32, id.length());
        assertEquals(id, AppStorage.getIdValue("other"));
    }

    @Test
    public void keyValueStoreKeepsAnUnwrittenValueAndRetriesAFailedWrite() throws Exception {
        File file = new File(app.getFilesDir(), "store");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // One stored pair, key "a" and value "disk", written as key, separator token, value
            // and newline.
            out.write(("a" + EncodedStrings.decode("uhgJAPEwYr71mTh3PQ0sFw") + "disk\n").getBytes());
        }
        AppStorage.KeyValueStore store = new AppStorage.KeyValueStore(file);
        // waits for the start's own load, so that it can't run during the write below
        assertNull(store.getString("b", null));
        // Schedules a write that hasn't run yet.
        store.putString("b", "new");
        // the file changes on disk before the pending write runs: the reload keeps the new value
        AppStorage.KeyValueStore.loadFromDiskAsync(store);
        // A reload while the write is pending must not lose the value held only in memory.
        assertEquals("new", store.getString("b", null));

        // the write's temporary file can't be made (a directory stands under its name)
        File temp = new File(file.getAbsolutePath() + EncodedStrings.decode("Ymjnt+2HFFHzIihR5xjvSw"));
        // A directory under the temporary file's name makes the write fail when it tries to create
        // that file.
        assertTrue(temp.mkdir());
        AppStorage.KeyValueStore.writeToDiskAsync(store);
        // Removing the directory right after the failed attempt lets a later retry succeed.
        temp.delete();
        // Runs the retry that was posted on the main looper, then polls for up to 5 s (500 × 10
        // ms) for the file to contain "new", since the write runs off this thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int i = 0; i < 500 && !new String(Files.readAllBytes(file.toPath())).contains("new"); i++) {
            Thread.sleep(10);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("new"));
    }

    @Test
    public void deviceIdSdkStartsAndKeepsItsQueryId() throws Exception {
        // Presets the query id that Main will issue; initAsync works in the background, so the
        // loop below polls for up to 5 s.
        Main.issuedQueryId = "query-1";
        AnalyticsSdk.initAsync(app, "data-1", "config-1");
        for (int i = 0; i < 500 && !"query-1".equals(AnalyticsSdk.queryId); i++) {
            Thread.sleep(10);
        }
        assertEquals("query-1", AnalyticsSdk.queryId);
        // The config and data strings given to initAsync must end up in Main's maps.
        assertTrue(Main.config.containsValue("config-1"));
        assertTrue(Main.data.containsValue("data-1"));
        assertEquals("query-1", AnalyticsSdk.getQueryId(app, "config-1", null));
    }

    @Test
    public void appInfoFrameCarriesVersionAndDeviceInfo() throws Exception {
        // The push module's start, as SylaTecForeignPushInitor would make it (push README): the
        // device string carries its ids.
        com.wasp.sdk.push.PushSdk.newBuilder(app).initConfiguration(new app.push.PushConfig() {
            public String getPid() { return "7"; }
            public String getAppId() { return "1001"; }
        }).build();
        // Router.ROUTED is static and shared, so it is cleared before the send.
        Router.ROUTED.clear();
        AppInfoRequest.send();
        Event sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            // The list is filled from another thread, so it is read under its own lock.
            synchronized (Router.ROUTED) {
                for (Event e : Router.ROUTED) {
                    if (e.getType() == FrameType.APP_INFO) sent = e;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(sent);
        AppInfoPayload payload = (AppInfoPayload) sent.getPayload();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertEquals(String.valueOf(versionCode), payload.versionCode);
        assertTrue(payload.deviceInfo.length() > 0);
        // The JSON form must carry the same device string as the payload field.
        assertEquals(payload.deviceInfo, payload.toJson().getString(StringDecoder.decode("M+b+I8ACMvZAHGG+b7QJ1w")));
    }

    @Test
    public void serverConfigFallsBackToTheHostSettings() {
        // The cached instance is cleared before each lookup, so each one is built from the
        // settings it is given: settings(true) for the main and simplified URLs, settings(false)
        // for the advertisement URL.
        ServerConfig.instance = null;
        assertEquals("http://127.0.0.1/a", ServerConfig.getServerUrl(settings(true)));
        assertEquals("http://127.0.0.1/s", ServerConfig.getSimplifyServerUrl(settings(true)));
        ServerConfig.instance = null;
        assertEquals("http://127.0.0.1/ad", ServerConfig.getAdvertisementServerUrl(settings(false)));
    }

    @Test
    public void samplingSwitchesComeFromPreferencesWithoutTheirAsset() {
        FeatureFlagConfig.instance = null;
        // With PRIMARY_PERCENT true in update_prefs, the primary percentage is 100 and the
        // secondary 0. With no preference for it, the SamplingConfig default is 10.
        app.getSharedPreferences("update_prefs", 0).edit().putBoolean(PreferenceKeys.PRIMARY_PERCENT, true).commit();
        assertEquals(100, FeatureFlagConfig.getPrimaryPercent(app));
        assertEquals(0, FeatureFlagConfig.getSecondaryPercent(app));
        SamplingConfig.instance = null;
        assertEquals(10, SamplingConfig.getFirstPercent(app));
    }

    @Test
    public void pageIndexJoinsAndParsesItsPages() {
        PageIndex index = new PageIndex(new GroupTable() {
            public String getName() { return "group"; }
            public int getSize() { return 3; }
            public int getKind() { return 1; }
            public long getStamp() { return 5L; }
            public int getId() { return 3; }
            // A group of three items, 3, 7 and 9, which parsePages must return in that order.
            public int getItem(int i) { return new int[]{3, 7, 9}[i]; }
        });
        assertArrayEquals(new int[]{3, 7, 9}, index.parsePages());
        // A trailing token appended to the joined string must not add or change any page.
        index.pages = index.pages + StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg");
        assertArrayEquals(new int[]{3, 7, 9}, index.parsePages());
        // encode and decode must round-trip a plain name.
        assertEquals("group", PageIndex.Codec.decode(PageIndex.Codec.encode("group")));
    }

    @Test
    public void stateRecordWritesEachPairThroughFlatBufferWriter() {
        android.os.Bundle state = new android.os.Bundle();
        state.putString("mode", "story");
        app.buffer.BufferBuilder builder = new app.buffer.BufferBuilder();
        // Writes the single pair as one record into the builder.
        new BundlePayload(state).fillRecords(builder);
        app.buffer.BufferView view = new app.buffer.BufferView();
        view.buffer = builder.dataBuffer();
        // In FlatBuffers the root offset sits at the buffer's position and leads to the root
        // table, where vtable slots 4 and 6 are its first and second fields.
        view.tablePos = view.buffer.position() + view.buffer.getInt(view.buffer.position());
        int vector = view.fieldOffset(4);
        assertEquals(1, view.vectorLength(vector));
        int element = view.vectorStart(vector);
        // The vector element holds an offset to the record table, whose key is in slot 4 and its
        // value in slot 6.
        view.tablePos = element + view.buffer.getInt(element);
        assertEquals("mode", view.readString(view.tablePos + view.fieldOffset(4)));
        assertEquals("story", view.readString(view.tablePos + view.fieldOffset(6)));
    }

    /**
     * Returns fixed loopback URLs, so each assertion shows which of the three getters was used;
     * brandA sets isBrandWithA.
     */
    private static ServerSettings settings(final boolean brandA) {
        return new ServerSettings() {
            public boolean isBrandWithA() { return brandA; }
            public String getServerUrl() { return "http://127.0.0.1/a"; }
            public String getAdvertisementServerUrl() { return "http://127.0.0.1/ad"; }
            public String getSimplifyServerUrl() { return "http://127.0.0.1/s"; }
        };
    }
}
