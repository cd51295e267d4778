/*
 * Checks two routes into binary records. A ReportEvent is reported through the shared DeviceInfo
 * reporter and decoded back with LoadItemBuilder over a little-endian buffer. Tables, vectors and
 * records are written with BufferBuilder and RecordBuilder, then read back through ItemTable,
 * RootTable and BufferView. Both tests find a table by adding a stored root offset to a start
 * position, and find each field slot through fieldOffset. The reporter is process-wide state, so
 * the first test counts records relative to the size it saw before reporting, and it restores
 * ReportGate.enabled in a finally block.
 */
package app.report2;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.buffer.BufferBuilder;
import app.buffer.BufferView;
import app.common.DeviceInfo;
import app.common.ReportGate;
import app.request.LoadItemBuilder;
import app.tables.ItemTable;
import app.tables.NameTable;
import app.tables.RecordBuilder;
import app.tables.RootTable;

@RunWith(RobolectricTestRunner.class)
public class PerfReportTest {

    @Test
    public void reportHandsTheLoadItemToTheReporter() throws Exception {
        DeviceInfo.Reporter reporter = DeviceInfo.getInstance().getReporter();
        ReportEvent event = new ReportEvent(RuntimeEnvironment.getApplication());
        event.setDescription("splash");
        event.setRetryCount(2);
        event.setDuration(40);
        event.setErrorCode(7);
        event.setThrowable(new IOException("timeout"));
        // The reporter is a shared singleton whose lists may still hold records from earlier
        // tests, so the new record is checked at index before rather than at 0.
        int before = reporter.records.size();
        event.report();

        assertEquals(before + 1, reporter.records.size());
        assertEquals(20, (int) reporter.types.get(before));
        // The record bytes are little-endian, and the int at index 0 gives the root table's
        // position, which is used as tablePos below.
        ByteBuffer bb = ByteBuffer.wrap(reporter.records.get(before)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        LoadItemBuilder item = new LoadItemBuilder();
        item.buffer = bb;
        item.tablePos = bb.getInt(0);
        assertEquals("splash", item.getName());
        // valueA carries the event's start time and valueC the duration set above (40), while
        // typeCode carries the retry count (2).
        assertEquals(event.startTime, item.getValueA());
        assertEquals(40L, item.getValueC());
        assertEquals(2, item.getTypeCode());
        assertEquals(0, item.getFlag()); // network type: NetworkHelper:220 hides the connectivity service
        // The error code and the throwable's message travel together as a JSON string in extra,
        // under the keys c and e.
        JSONObject extra = new JSONObject(item.getExtra());
        assertEquals(7, extra.getInt("c"));
        assertEquals("timeout", extra.getString("e"));

        // With the gate off, report() must add nothing; the finally block puts the flag back so
        // that later tests in the process still record.
        ReportGate.enabled = false;
        try {
            event.report();
            assertEquals(before + 1, reporter.records.size());
        } finally {
            ReportGate.enabled = true;
        }
    }

    @Test
    public void tablesReadBackWhatWasWritten() {
        // The strings, the inner table and the vector are all created before the table that points
        // at them, because addOffset takes offsets that were already returned.
        BufferBuilder b = new BufferBuilder();
        int id = b.createString("n1"), name = b.createString("first");
        // Two field slots are reserved here, and they may be filled in any order: slot 1 is added
        // before slot 0.
        b.startTable(2);
        b.addOffset(1, name, 0);
        b.addOffset(0, id, 0);
        int entry = b.endTable();
        int vector = RecordBuilder.createVector(b, new int[]{entry});
        int title = b.createString("Title"), itemName = b.createString("list");
        // The five slots are title 0, short 1, vector 2, name 3 and int 4.
        b.startTable(5);
        b.addOffset(0, title, 0);
        b.addOffset(2, vector, 0);
        b.addOffset(3, itemName, 0);
        b.addInt(4, 42, 0);
        b.addShort(1, (short) 3, 0);
        b.finish(b.endTable());

        ItemTable table = ItemTable.getRootAs(b.dataBuffer());
        assertEquals("Title", table.getTitle());
        assertEquals(3, table.getShortValue());
        // The expected 1 matches the single entry written into the slot-2 vector, while the 42 in
        // slot 4 is read back by getCount.
        assertEquals(1, table.getIntValue());
        NameTable first = table.getItem(0);
        assertEquals("n1", first.getId());
        assertEquals("first", first.getName());
        assertEquals("list", table.getName());
        assertEquals(42, table.getCount());
        // RootTable reads slot 0 of the same root as its id, so it sees the title string.
        assertEquals("Title", RootTable.getRootAs(b.dataBuffer()).getId());

        BufferBuilder r = new BufferBuilder();
        int text = r.createString("ok");
        // The arguments after the builder fill slots 0 upward in order, so 320, 480 and text land
        // in slots 7, 8 and 14.
        r.finish(RecordBuilder.createRecord(r, 1, 0, 5L, (short) 1, 2, 3, 4, 320, 480, 6L, 7L,
                0, 0, 0, text, (byte) 1, 8, 9, 10L, 11L, 0, 0, 0, 0, 0, 0));
        BufferView record = new BufferView();
        record.buffer = r.dataBuffer();
        // position() is added because the data buffer need not start at index 0, and the root
        // offset stored there is relative to that position.
        record.tablePos = record.buffer.position() + record.buffer.getInt(record.buffer.position());
        // fieldOffset takes a vtable offset of 4 plus 2 bytes per slot, so slot 7 is 4 + 14 = 18.
        assertEquals(320, record.buffer.getInt(record.tablePos + record.fieldOffset(4 + 2 * 7)));
        assertEquals(480, record.buffer.getInt(record.tablePos + record.fieldOffset(4 + 2 * 8)));
        assertEquals("ok", record.readString(record.tablePos + record.fieldOffset(4 + 2 * 14)));

        // Slot 1 refers to an entries vector written before the record.
        BufferBuilder e = new BufferBuilder();
        int entries = RecordBuilder.createVector(e, new int[]{e.createString("e1")});
        e.finish(RecordBuilder.createRecord(e, 1, entries, 5L, (short) 1, 2, 3, 4, 320, 480, 6L, 7L,
                0, 0, 0, 0, (byte) 1, 8, 9, 10L, 11L, 0, 0, 0, 0, 0, 0));
        record.buffer = e.dataBuffer();
        record.tablePos = record.buffer.position() + record.buffer.getInt(record.buffer.position());
        // vectorLength and vectorStart take the slot's field offset, not a table position, and the
        // first element is a string offset that readString follows.
        assertEquals(1, record.vectorLength(record.fieldOffset(4 + 2 * 1)));
        assertEquals("e1", record.readString(record.vectorStart(record.fieldOffset(4 + 2 * 1))));

        // An int vector holds the values themselves.
        BufferBuilder v = new BufferBuilder();
        v.finish(RecordBuilder.createIntVector(v, new int[]{5, 7}));
        ByteBuffer data = v.dataBuffer();
        // The int vector is the root here, so its length word sits at the root position and the
        // elements 5 and 7 follow at +4 and +8.
        int ints = data.position() + data.getInt(data.position());
        assertEquals(5, data.getInt(ints + 4));
        assertEquals(7, data.getInt(ints + 8));
    }
}
