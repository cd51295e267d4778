/*
 * Holds the ErrorListener interface through which a request reports a RequestException.
 */
package unnamed;

/**
 * 请求异常Callbacks
 */
public class ErrorCallbacks<T> {
	/**
	 * 请求异常监听类
	 */
	public interface ErrorListener{
		void onError(RequestException e);
	}
	
}
