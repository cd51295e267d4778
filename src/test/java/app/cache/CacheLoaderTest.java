/*
 * Tests the cache loaders that write stored items into a flat buffer. One test fills settings with
 * a banner item and a template item, runs ResourceCacheLoader.load into a fresh builder, then
 * reads the result back through the views to check the copied fields, the dirty keys and the two
 * timing events. The other drives BaseCacheLoader through a subclass whose gates (permission,
 * precheck, update interval, failure) are set one at a time, expecting 0 whenever a gate stops the
 * load and loadData's 7 otherwise.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.buffer.BufferBuilder;
import app.buffer.BufferView;
import app.cacheconfig.CacheInfo;
import app.common.DeviceInfo;
import app.report.CacheSettings;
import app.request.ItemBuilder;
import app.request.LoadItemBuilder;
import app.resource.ResourceData;

@RunWith(RobolectricTestRunner.class)
public class CacheLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CacheSettings settings = new CacheSettings();
    /**
     * Events land in the shared DeviceInfo reporter, so setUp clears them and each test can index
     * from 0.
     */
    private DeviceInfo.Reporter reporter;

    @Before
    public void setUp() {
        reporter = DeviceInfo.getInstance().getReporter();
        reporter.events.clear();
    }

    /**
     * Finishes the builder with the given table as root and points the view at it: the int stored
     * at the buffer's position is the root offset relative to that position, so a position of 8
     * holding 12 puts the table at 20.
     */
    private static <T extends BufferView> T root(BufferBuilder b, int table, T view) {
        b.finish(table);
        ByteBuffer bb = b.dataBuffer();
        view.buffer = bb;
        view.tablePos = bb.position() + bb.getInt(bb.position());
        return view;
    }

    @Test
    public void loadEncodesBannersAndTemplatesAndReportsTimings() {
        BufferBuilder src = new BufferBuilder();
        // A banner with name "top", three long values, two int values and extra "x"; the test
        // later reads back the third long and the second int.
        int banner = LoadItemBuilder.build(src, src.createString("top"), 1L, 2L, 3L, 4, 5, src.createString("x"));
        LoadItemBuilder bannerView = root(src, banner, new LoadItemBuilder());
        BufferBuilder src2 = new BufferBuilder();
        ItemBuilder template = root(src2, ItemBuilder.build(src2, 9, src2.createString("tpl")), new ItemBuilder());
        settings.resourceItems = new ResourceData.Items();
        // Items are stored by key; the banner goes under 20 and the template under 21, the same
        // keys the load must then mark dirty.
        settings.resourceItems.items.put(20, new ArrayList<>(Arrays.<BufferView>asList(bannerView)));
        settings.resourceItems.items.put(21, new ArrayList<>(Arrays.<BufferView>asList(template)));

        BufferBuilder out = new BufferBuilder();
        int offset = new ResourceCacheLoader(context, settings).load(out);

        assertNotEquals(0, offset);
        BufferView request = root(out, offset, new BufferView());
        LoadItemBuilder b = new LoadItemBuilder();
        b.buffer = request.buffer;
        // Field slot 4 of the written request holds the banner vector and slot 6 the template
        // vector; indirect follows the first element's offset to its table.
        b.tablePos = request.indirect(request.vectorStart(request.fieldOffset(4)));
        assertEquals("top", b.getName());
        assertEquals(3L, b.getValueC());
        assertEquals(5, b.getFlag());
        assertEquals("x", b.getExtra());
        ItemBuilder t = new ItemBuilder();
        t.buffer = request.buffer;
        t.tablePos = request.indirect(request.vectorStart(request.fieldOffset(6)));
        assertEquals(9, t.getId());
        assertEquals("tpl", t.getValue());
        assertTrue(settings.dirty.containsAll(Arrays.asList(20, 21)));
        // The loader reports two events in order: one prefixed "ds_29=" and then a "dstj_" entry
        // made of five numbers joined by underscores.
        assertTrue(reporter.events.get(0).startsWith("ds_29="));
        assertTrue(reporter.events.get(1).matches("dstj_\\d+_\\d+_\\d+_\\d+_\\d+"));
    }

    /** A loader with each gate configurable; loadData returns 7 or throws. */
    private class GatedLoader extends BaseCacheLoader {
        /**
         * Each field feeds one gate: permission is the id that must be granted, precheck can veto,
         * update gives the refresh interval and fail makes loadData throw.
         */
        int permission;
        CacheInfo.Data precheck;
        CacheInfo.Entry update;
        boolean fail;

        GatedLoader() {
            super(CacheLoaderTest.this.context, CacheLoaderTest.this.settings);
        }

        @Override public int loadData(BufferBuilder buffer) {
            if (fail) throw new IllegalStateException("broken source");
            return 7;
        }
        @Override public int getPermissionId() { return permission; }
        @Override public CacheInfo.Data getPrecheck() { return precheck; }
        @Override public CacheInfo.Entry getValidConfig() { return null; }
        @Override public CacheInfo.Entry getUpdateConfig() { return update; }
        @Override public String getKeyName() { return "banner"; }
        @Override public int getType() { return 3; }
    }

    @Test
    public void gatesStopTheLoad() {
        GatedLoader loader = new GatedLoader();
        loader.permission = 12;
        // Permission 12 is not yet granted, so the load is refused; granting it on the DeviceInfo
        // singleton lets it through to loadData.
        assertEquals(0, loader.load(new BufferBuilder()));
        DeviceInfo.getInstance().grantedPermissions.add(12);
        assertEquals(7, loader.load(new BufferBuilder()));

        // A precheck built with false stops the load; resetting it to null removes that gate for
        // the steps that follow.
        loader.precheck = new CacheInfo.Data(false);
        assertEquals(0, loader.load(new BufferBuilder()));
        loader.precheck = null;

        // Updated just now with a one-hour interval: too early; cleared: loads again.
        loader.update = new CacheInfo.Entry(3600_000L);
        loader.updateTime = -1; // the interval is read once; read it again
        loader.markUpdated(true);
        // The update time is stored in the "odin" preferences under the key name plus "_l_u_t", so
        // "banner" gives "banner_l_u_t".
        assertTrue(context.getSharedPreferences("odin", 0).getLong("banner_l_u_t", 0) > 0);
        assertEquals(0, loader.load(new BufferBuilder()));
        // Clearing the cache drops that stored time, so the interval no longer blocks and loadData
        // runs again.
        loader.clearCache(context);
        assertEquals(7, loader.load(new BufferBuilder()));

        loader.fail = true;
        reporter.events.clear();
        // An exception from loadData is caught: load returns 0 and the reporter gets "error_"
        // followed by the exception's simple class name.
        assertEquals(0, loader.load(new BufferBuilder()));
        assertEquals("error_IllegalStateException", reporter.events.get(0));
    }
}
