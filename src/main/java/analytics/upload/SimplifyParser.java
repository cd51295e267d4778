/*
 * Judges an upload by HTTP status alone: only 200 counts as success, and the body is read just to
 * log it.
 */
package analytics.upload;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.http.UploadResult;
import app.parser.TypedResponseParser;
import okhttp3.Response;

/**
 * 简单的上传响应结果解析
 */
public class SimplifyParser extends TypedResponseParser<Boolean> {

    @Override
    public UploadResult<Boolean> parse(Response source) {
        int code200 = source.code();
        boolean result = code200 == HttpURLConnection.HTTP_OK;
        Log.i("alex.SimplifyParser", "parser: httpCode=" + code200);
        try {
            // string() reads the whole body; if that fails, the result still depends only on the
            // status code.
            Log.i("alex.SimplifyParser", "parser: body=" + source.body().string());
        } catch (IOException e) {
            Log.e("alex.SimplifyParser", "parser: ", e);
        }
        return new UploadResult<Boolean>(result);
    }

}
