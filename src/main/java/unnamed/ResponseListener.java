package unnamed;

import android.os.Bundle;

/**
 * 网络请求的返回事件封装
 */
public interface ResponseListener<T> {
	
	/**
	 * 网络请求成功的回调
	 *
	 * @param response 泛型的请求返回数据
	 * @param bundle   返回额外数据
	 */
	void onResponse(T response, Bundle bundle);
	
}
