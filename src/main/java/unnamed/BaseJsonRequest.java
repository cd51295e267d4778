/*
 * Base class for requests whose response is ResponseData. It forwards each response to the
 * listener set on the request, adds no parameters of its own, returns the shared static key for
 * body encoding, and records a start time the first time that time is asked for.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import unnamed.ErrorCallbacks.ErrorListener;

public abstract class BaseJsonRequest extends BaseRequest<ResponseData>
									  implements ResponseListener<ResponseData>{

	public long startTime = -1;
	
	public BaseJsonRequest(Context context, int method, String url,
                           ResponseListener<ResponseData> listener, ErrorListener errorCallback) {
		super(context, method, url, listener, errorCallback);
	}

	@Override
	public void onResponse(ResponseData data, Bundle bundle) {
		// The field is read once, so the null check and the call see the same listener even if
		// setListener runs in between.
		ResponseListener<ResponseData> listener = this.listener;
		if(listener != null){
			listener.onResponse(data, bundle);
		}
	}

	@Override
	public String getCryptKey() {
		return cryptKey;
	}
	

	@Override
	public Map<String, String> getParams() {
		// Returning null means getDefaultParams adds nothing beyond its own default entries.
		return null;
	}
	
	/**
	 * 获取开始时间，首次调用时记录当前时间
	 *
	 * @return 返回开始时间
	 */
	public long getStartTime() {
		// A negative value marks a start time that is not yet set. For example, a first call at
		// 5000 ms stores and returns 5000, and every later call also returns 5000.
		if(startTime < 0){
			startTime = System.currentTimeMillis();
		}
		return startTime;
	}

}
