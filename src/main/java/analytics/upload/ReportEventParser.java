/*
 * Parses the server's reply to a report upload. A reply is a success only when result is 0,
 * resultType is 1, and a flags table is present whose result is true. The flags are written into
 * ConfigStore, so values such as ENABLE_UPLOAD_EXTENDED_BASIC_PARAMETERS, read by
 * EventBatch.needsBasicInfo, affect later uploads. On success the listener's onUploadSuccess is
 * called.
 */
package analytics.upload;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import app.config.ConfigKeys;
import app.config.ConfigStore;
import app.parser.BaseResponseParser;
import app.schema.ReportFlags;
import app.schema.ReportResponse;

/**
 * 上传事件文件的解析器
 *
 */
public class ReportEventParser extends BaseResponseParser {

    /**
     * 上传成功时通知
     */
    public final UploadSource listener;

    public ReportEventParser(Context context, UploadSource listener) {
        super(context);
        this.listener = listener;
    }

    public Boolean parseResponse(ByteBuffer buffer) {
        // The root table is read from the buffer's current position.
        ReportResponse response = ReportResponse.getRoot(buffer);

        int result = response.result();
        Log.i("alex.ReportEventParser",
                "[Server #" + response.serverId() + "] " + "Result = " + result +
                        ", Message = " + response.message());
        // Code 12 is only logged; the method still returns false, because result is not 0.
        if (result == 12) {
            Log.e("WARN!!!", "AppId Error, Please reconfirm");
        }
        // && short-circuits, so onRecord and its config writes run only when result is 0 and
        // resultType is 1.
        return (result == 0) && (response.resultType() == 1) && onRecord(response);
    }

    private boolean onRecord(ReportResponse response) {
        ReportFlags flags = new ReportFlags();
        // flags(flags) fills the reused object; a null return means the reply has no flags, and
        // nothing is written to config.
        if (response.flags(flags) == null) {
            return false;
        }
        boolean result = flags.result();
        int upLines = flags.upLines();
        int upPro = flags.upPro();
        boolean upExtendedBasicInfo = flags.upExtendedBasicInfo();
        boolean upInnerAutoEvent = flags.upInnerAutoEvent();
        boolean upScreenOnOrOffCount = flags.upScreenOnOrOffCount();
        Log.i("alex.ReportEventParser", "parseResponse: upLines=" + upLines + ", upPro=" + upPro
                + ", upExtendedBasicInfo=" + upExtendedBasicInfo + ", upInnerAutoEvent=" + upInnerAutoEvent
                + ", upScreenOnOrOffCount=" + upScreenOnOrOffCount);

        // 更新设置
        ConfigStore.putInt(ConfigKeys.MAX_EVENT_COUNT_FOR_UPLOAD, upLines);
        // These config writes, including the max-event-count one, happen whether flags.result is
        // true or false.
        ConfigStore.putInt(ConfigKeys.APPROACH_NEXT_DAY_UPLOAD_STRATEGY_PERCENT, upPro);
        ConfigStore.putBoolean(ConfigKeys.ENABLE_UPLOAD_EXTENDED_BASIC_PARAMETERS, upExtendedBasicInfo);
        ConfigStore.putBoolean(ConfigKeys.ENABLE_UPLOAD_INNER_EVENT, upInnerAutoEvent);
        ConfigStore.putBoolean(ConfigKeys.ENABLE_SCREEN_ON_OR_OFF_COUNT_DOT, upScreenOnOrOffCount);

        // The listener is notified only on a true result; a false one is just logged and returned.
        if (result) {
            listener.onUploadSuccess();
        } else {
            Log.i("alex.ReportEventParser", "Record result = false");
        }
        return result;
    }

    @Override
    public Object parse(ByteBuffer buffer) {
        // Boxes the Boolean result as Object for the base parser.
        return parseResponse(buffer);
    }
}
