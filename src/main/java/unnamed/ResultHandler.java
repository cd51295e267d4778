/*
 * Adapts request callbacks into one result path. Its ResponseListener calls dispatchResult with
 * success set and the response JSON, and its ErrorListener calls onFailure with the
 * RequestException. Subclasses supply dispatchResult and onFailure, and a request is connected by
 * passing it getResponseListener and getErrorListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import unnamed.ErrorCallbacks.ErrorListener;

public abstract class ResultHandler {
	
	public Context context = null;
	
	public ResponseListener<ResponseData> responseListener =
			new ResponseListener<ResponseData>() {
		@Override
		public void onResponse(ResponseData data, Bundle bundle) {
			// data is dereferenced, so it must be non-null; its json may be null and is passed on
			// as it is.
			dispatchResult(true, null, data.json, bundle);
		}
	};

	public ErrorListener errorListener = new ErrorListener() {
		@Override
		public void onError(RequestException e) {
			// Errors bypass dispatchResult and go straight to onFailure.
			onFailure(e);
		}
	};
	
	public ResultHandler(Context context) {
		this.context = context;
	}
	
	/**
	 * 返回响应的ResponseListener对象
	 *
	 * @return 返回构造好的ResponseListener
	 */
	public ResponseListener<ResponseData> getResponseListener() {
		return responseListener;
	}
	
	/**
	 * 返回错误监听器-ErrorListener，当网络请求出错的时候会调用此类
	 *
	 * @return 返回构造好的ErrorListener
	 */
	public ErrorListener getErrorListener() {
		return errorListener;
	}
	
	/**
	 * 以json的方式返回http结果数据
	 *
	 * @param succeed 是否成功
	 * @param error   失败时的异常
	 * @param json    返回的json数据
	 * @param bundle  额外数据
	 */
	public abstract void dispatchResult(boolean succeed, RequestException error,
                                           JSONObject json, Bundle bundle);
	
	/**
	 * 当网络请求出错时返回
	 *
	 * @param exception 异常信息
	 */
	public abstract void onFailure(Exception exception);
	
}
