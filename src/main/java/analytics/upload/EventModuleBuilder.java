/*
 * Serializes one module's events with a BufferBuilder: each event becomes an EventRecordTable
 * entry, and the collected entry offsets become an IntVectorTable that is finished as the buffer
 * root. ModuleDataBuilder.build calls fillRecords and then copies the finished bytes out of the
 * builder.
 */
package analytics.upload;

import android.util.Log;

import java.util.List;

import app.buffer.BufferBuilder;
import app.schema.EventRecordTable;
import app.schema.IntVectorTable;
import org.alex.analytics.biz.core.domain.AppEvent;

/**
 * 事件模块的打点数据生成
 */
public class EventModuleBuilder extends ModuleDataBuilder {

    public String moduleName;
    public List<AppEvent> events;

    public EventModuleBuilder(String moduleName, List<AppEvent> events) {
        this.events = events;
        this.moduleName = moduleName;
    }

    @Override
    public final String getModuleName() {
        return moduleName;
    }

    /**
     * 生成打点信息
     */
    @Override
    public void fillRecords(BufferBuilder builder) {
        // With a null list the builder is never finished, whereas an empty list still finishes
        // with an empty vector.
        if (events == null) {
            return;
        }
        int len = events.size();
        // offsets[i] holds the table offset for events.get(i), so the vector keeps the list order.
        int[] offsets = new int[len];
        for (int i = 0; i < len; i++) {
            AppEvent event = events.get(i);
            int eventName = event.getEventName();
            long eventTime = event.getEventTime();
            int networkType = event.getNetworkType();
            String eventValue = event.getEventValue();
            // Java evaluates every argument before create runs, so all strings here and in the
            // call below are written into the buffer before the table itself.
            int value = builder.createString(eventValue);
            Log.i("RecordsModuleBuilder", "createEventRecordIds: eventValue=" + eventValue);
            // The integer event name is stored as its decimal string (42 becomes "42"), and the
            // network type is narrowed to a byte, so a value such as 200 is stored as -56.
            offsets[i] = EventRecordTable.create(builder,
                    builder.createString(String.valueOf(eventName)),        /*0 事件标识*/
                    value,                                 /*1 事件内容*/
                    eventTime,                                 /*2 事件时间*/
                    (byte) networkType,                              /*3 网络信息*/
                    0,                                         /*4 唯一标识*/
                    builder.createString(""),                               /*5 版本标识*/
                    event.getVersionCode(),                                 /*6 版本号*/
                    builder.createString(event.getVersionName()),           /*7 版本名称*/
                    builder.createString(event.getChannelId()),             /*8 渠道标识*/
                    builder.createString(event.getModuleName()),            /*9 保留字段-一*/
                    builder.createString("4")                               /*10保留字段-二*/
            );
        }
        // finish marks the vector table as the root that the copying code reads from.
        builder.finish(IntVectorTable.createTable(builder,
                IntVectorTable.createVector(builder, offsets)/*11事件流*/
        ));
    }

}
