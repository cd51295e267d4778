package app.schema;

import app.buffer.BufferView;

/**
 * The server's knobs: 0 result, 1 max events per upload, 2 next-day upload percent,
 * 3 send extended basic info, 4 send inner events, 5 count screen on/off.
 */
public class ReportFlags extends BufferView {

    private boolean bool(int vtableOffset) {
        int o = fieldOffset(vtableOffset);
        return o != 0 && buffer.get(tablePos + o) != 0;
    }

    private int integer(int vtableOffset) {
        int o = fieldOffset(vtableOffset);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public boolean result() {
        return bool(4);
    }

    public int upLines() {
        return integer(6);
    }

    public int upPro() {
        return integer(8);
    }

    public boolean upExtendedBasicInfo() {
        return bool(10);
    }

    public boolean upInnerAutoEvent() {
        return bool(12);
    }

    public boolean upScreenOnOrOffCount() {
        return bool(14);
    }
}
