/*
 * Base for one named section of the upload body; ReportEventRequest calls build and isEncrypted on
 * each module.
 */
package analytics.upload;

/**
 * 上传模块的定义
 */
public abstract class UploadModule {

    /**
     * 模块是否加密
     */
    public boolean isEncrypted() {
        // Modules that keep this default are never AES-encrypted by ReportEventRequest.
        return false;
    }

    /**
     * 生成模块部分的数据
     * @return 模块生成的数据
     */
    public abstract byte[] build();

    /**
     * 模块名称
     */
    public abstract String getModuleName();

}
