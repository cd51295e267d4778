/*
 * Provides a template build: it creates a BufferBuilder, lets the subclass fill it, and copies the
 * written bytes through an output stream. Modules that report no encryption are passed through
 * MaskingOutputStream with 127, while encrypted ones are copied unchanged, since
 * ReportEventRequest.buildBody AES-encrypts them afterwards.
 */
package analytics.upload;

import android.util.Log;

import app.analytics.UsageStatsStore;
import app.buffer.BufferBuilder;
import app.io.MaskingOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 可生成数据的模块封装
 */
public abstract class ModuleDataBuilder extends UploadModule {

    public abstract void fillRecords(BufferBuilder builder);

    @Override
    public final byte[] build() {
        BufferBuilder builder = new BufferBuilder();
        fillRecords(builder);

        ByteBuffer buffer = builder.dataBuffer();
        // The builder writes from the back of its array, so the data starts at position, and
        // builder.offset() is its length, which write takes as its third argument.
        int offset = buffer.position(), limit = builder.offset();

        byte[] data = buffer.array();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FilterOutputStream out;
        // On IOException the method returns null, which ReportEventRequest.buildBody turns into an
        // IllegalStateException.
        boolean isEncrypted = isEncrypted();
        if (!isEncrypted) {
            Log.i("AlexModuleDataBuilder", "build: 模块" + getModuleName() + "不加密, 启用XOR");
        }
        if (isEncrypted) {
            out = new FilterOutputStream(byteArrayOutputStream);
        } else {
            out = new MaskingOutputStream(byteArrayOutputStream, (byte) 127);
        }
        try {
            out.write(data, offset, limit);
            out.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e("AlexModuleDataBuilder", "build: ", e);
        } finally {
            try {
                out.close();
            } catch (IOException ignore) {
            }
        }
        return null;
    }

    @Override
    public boolean isEncrypted() {
        // Whether a module is encrypted depends only on its name, via UsageStatsStore.
        return UsageStatsStore.isProcessExposed(getModuleName());
    }
}
