/*
 * Forwards the JSON handler's success and failure callbacks to handleSuccess and handleFailure, so
 * a subclass implements only those two methods.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class SimpleResultHandler extends JsonResultHandler {


    public SimpleResultHandler(Context context) {
        super(context);
    }

    /**
     * 响应成功
     */
    public abstract void handleSuccess(int code, String message, JSONObject resultObject, Bundle bundle);

    /**
     * 请求失败
     */
    public abstract void handleFailure(Exception exception);

    @Override
    public void onSuccess(int code, String message, JSONObject resultObject, Bundle bundle) {
        handleSuccess(code,message,resultObject,bundle);
    }

    @Override
    public void onFailure(Exception exception) {
        // Through JsonResultHandler this also receives exceptions thrown while reading the code
        // and message, or thrown by handleSuccess itself.
        handleFailure(exception);
    }
}
