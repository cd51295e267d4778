/*
 * Result handler for JSON responses. A failed request goes straight to onFailure. A successful one
 * has its status code and message read from the JSON, and these are passed to onSuccess together
 * with the whole object.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class JsonResultHandler extends ResultHandler {

	public JsonResultHandler(Context context) {
		super(context);
	}

	@Override
	public void dispatchResult(boolean succeed, RequestException error,
								  JSONObject json, Bundle bundle) {
		if(!succeed){
			onFailure(error);
		}else{
			try {
				// getInt and getString throw when a field is missing or json is null. The catch
				// turns that into onFailure, and it also catches anything thrown inside onSuccess
				// itself.
				onSuccess(json.getInt(StringDecoder.decode("9km/8AKN9PY1M0Mr/r3SIA")),
						  json.getString(StringDecoder.decode("8k6pXPsOsLW2qmeJc1OvCQ")), json, bundle);
			} catch (Exception e) {
				onFailure(e);
			}
		}
	}
	
	/**
	 * 服务器json返回成功调用
	 *
	 * @param code         返回的错误值
	 * @param message      返回说明
	 * @param resultObject 返回的实际数据
	 * @param bundle       与调用都可以进行数据传递
	 */
	public abstract void onSuccess(int code, String message,
            JSONObject resultObject, Bundle bundle);
	
	public Context getContext() {
		return context;
	}
}
