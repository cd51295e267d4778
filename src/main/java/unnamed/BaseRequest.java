/*
 * Abstract HTTP request that holds the URL, the listeners, a request code, extras and an
 * encryption switch, while subclasses supply the body, the parameters and the key.
 * getDefaultParams merges fixed entries (user agent and device info), encoding entries when
 * encryption applies, and the subclass parameters. buildHeaders turns that merged map into OkHttp
 * Headers. getBody returns the subclass body, compressed through PayloadCodec with the key when
 * encryption is on and the key is non-empty. cryptKey is static, so every request shares it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import unnamed.ErrorCallbacks.ErrorListener;

public abstract class BaseRequest<T> {

	public static final String CONTENT_TYPE
			= StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw");

	public static final String HEADER_KEY
			= StringDecoder.decode("C+pQacc6gO83lSD8WmdRrbUm+JFHTQalx6h8sPAJQws");

	/**
	 * Static, so one value is shared by every request instance and by each subclass that returns
	 * it.
	 */
	public static String cryptKey = null;

	public Context appContext = null;

	public String url = null;

	public ResponseListener<T> listener = null;
	
	public int requestCode = -1;
	
	public boolean encrypt = true;
	
	public ErrorListener errorCallback = null;

	public Bundle extras = new Bundle();


	public BaseRequest(Context context, int method, String url,
					   ResponseListener<T> listener, ErrorListener errorCallback) {
		setUrl(url);
		// Only the application context is kept, so the request does not hold on to an Activity;
		// the context passed in must be non-null.
		appContext = context.getApplicationContext();
		setListener(listener);
		setErrorCallback(errorCallback);
		// -1 means no request code, the same as the field's initial value.
		setRequestCode(-1);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	public void setErrorCallback(ErrorListener errorCallback) {
		this.errorCallback = errorCallback;
	}

	public void setListener(ResponseListener<T> listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ErrorListener getErrorCallback() {
		return errorCallback;
	}

	public ResponseListener<T> getListener() {
		return listener;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 生成请求体
	 *
	 * @return 返回构造好的请求体数据
	 */
	public abstract byte[] buildBody();
	
	/**
	 * 生成请求头
	 *
	 * @return 返回构造好的请求头
	 */
	public Headers buildHeaders(){
		// Headers come from the same merged map as the parameters, so every default and subclass
		// parameter is sent as a header.
		Map<String, String> headers = getDefaultParams();
		if(headers != null && headers.size() > 0){
			Set<String> keys = headers.keySet();
			if(keys != null && keys.size() > 0){
				Headers.Builder builder = new Headers.Builder();
				for(String key : keys){
					if(TextUtils.isEmpty(key)){
						continue;
					}
					builder.add(key, headers.get(key));
				}
				return builder.build();
			}
		}
		// Reached only when the merged map has no entries.
		return null;
	}
	
	public abstract Map<String, String> getParams();
	
	/**
	 * 获取请求的参数
	 *
	 * @return 返回请求参数的构建表
	 */
	public Map<String, String> getDefaultParams(){
		Map<String, String> params =  new HashMap<String, String>();
		
		params.put(StringDecoder.decode("yEYuBc7RHxbzocFib2CqCw"),
				UserAgentBuilder.getUserAgent());
		params.put(StringDecoder.decode("zhIPRZCq+DmwqZnEyaPIVg"),
				DeviceInfoBuilder.buildDeviceInfo());

		// These two entries are added only when encryption is on and a key exists, the same condition under which
		// getBody passes the body through PayloadCodec.
		if (encrypt && !TextUtils.isEmpty(getCryptKey())) {
			String streamType = PayloadCodec.getDefaultType();
			params.put(StringDecoder.decode("Ixb/rf3R+7Qn7V/I/C0yeQ"), streamType);
			params.put(StringDecoder.decode("oO10GD5W45oKmzIWS6Manu2xFEoH7rwz1OAenKDbJtI"),
					StringDecoder.decode("2YAvKtqCbZtHSu5NSyGWjA"));
		}
		if(getParams() != null){
			// Subclass entries are added after the defaults, so one with the same key replaces the
			// default value.
			params.putAll(getParams());
		}
		return params;
	}
	
	/**
	 * 获取密钥
	 *
	 * @return 返回加密密钥
	 */
	public abstract String getCryptKey();

	public byte [] getBody() {
		// TextUtils.isEmpty also covers a null key; in that case, or when encrypt is false, the
		// raw body is sent unchanged.
		if (!encrypt || TextUtils.isEmpty(getCryptKey())) {
			return this.buildBody();
		}
		// buildBody runs on every getBody call, so the subclass builds a fresh body each time.
		return PayloadCodec.getInstance(getCryptKey()).compress(this.buildBody());
	}

	public boolean isEncrypt() {
		return encrypt;
	}
	
	public Bundle getExtras() {
		return extras;
	}
	
	public String getContentType() {
		// The same constant is returned for every request unless a subclass overrides this method.
		return CONTENT_TYPE;
	}
	
}
