/*
 * Contract that ReportEventRequest reads: modules to serialize, and token, request count and type
 * for the header. needsBasicInfo selects the extended section, and ReportEventParser calls
 * onUploadSuccess when the server confirms.
 */
package analytics.upload;

import java.util.List;

/**
 * 上传数据的提供者
 */
public interface UploadSource {

    /**
     * 数据为常规统计数据
     */
    byte PAYLOAD_STORAGE_DATA = 0x01;

    /**
     * 数据为状态打点统计
     */
    byte PAYLOAD_STATE_DATA = 0x02;

    /**
     * 上传成功后的回调
     */
    void onUploadSuccess();

    /**
     * True makes ReportEventRequest add the extended info section; false writes a zero length in
     * its place.
     */
    boolean needsBasicInfo();

    /**
     * 获取单条批次上传的唯一标识
     */
    String getTokenId();

    /**
     * 获取请求次数
     */
    int getRequestCount();

    /**
     * 获取有效负载的类型
     */
    byte getUploadType();

    /**
     * The list order becomes the order of module records and of their data in the body.
     */
    List<UploadModule> getModules();
}
