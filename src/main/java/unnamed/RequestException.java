/*
 * Checked exception passed to ErrorListener for a failed request; it can be built from nothing, a
 * cause or a message.
 */
package unnamed;

/**
 * 请求异常类
 */
public class RequestException extends Exception{
	
	/**
	 * Final and initialized to null, so it holds null on every instance.
	 */
	public final okhttp3.Response response = null;

	public RequestException() {
		super();
	}

	public RequestException(Throwable cause) {
		super(cause);
	}

	public RequestException(String detailMessage) {
		super(detailMessage);
	}
	
}
