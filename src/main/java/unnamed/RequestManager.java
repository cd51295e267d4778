/*
 * Sends POST requests through one shared OkHttpClient and reports each outcome to the request's
 * listeners on the main thread. getOrCreateClient builds the client with 30-second timeouts and
 * the SSL setup from configureSsl. It also creates the main-thread Handler, so getMainHandler
 * returns null until some client call has run. Each enqueued Call is kept in pendingCalls under
 * its request code, and every completion path on the main thread calls cancelCall to remove it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @title 请求管理者
 */
public class RequestManager {

    public final static String defaultValue = StringDecoder.decode("4W7CrwwU6KhsXR8A1W4NJAIiWrdysKrknXFxS4GZJLc");

    /**
     * getAndIncrement wraps from Integer.MAX_VALUE to Integer.MIN_VALUE rather than failing.
     */
    public static AtomicInteger requestIdCounter = new AtomicInteger(Integer.MIN_VALUE + 1);
    public static Handler mainHandler = null;
    /**
     * volatile so the double-checked null test in getOrCreateClient sees a fully built client.
     */
    public static volatile OkHttpClient httpClient = null;

    public static MediaType encryptedMediaType = MediaType.parse(StringDecoder.decode("kGNtN7u/wBy8esw4rw0psaZUdBESn0DJI6Vy6Ha/JC4"));
    /**
     * Used for unencrypted bodies, which are first decoded to text with the request's content type
     * as the charset name.
     */
    public final static MediaType plainMediaType = MediaType.parse(StringDecoder.decode("7v9oUSvj+gZSTeFtnY4zzabk7w9F1zFsYUCOSxROYNU"));

    /**
     * Maps request codes to in-flight calls; it is read and written only through the synchronized
     * static methods.
     */
    public static SparseArray<Call> pendingCalls = new SparseArray<>();

    /**
     * 发送请求，返回请求编号，失败时返回 -1
     */
    public static int enqueueRequest(final BaseRequest<ResponseData> request) {
        // Called first so the client and main handler exist before the error path below posts to
        // the handler.
        OkHttpClient client = getClient();
        final ResponseListener<ResponseData> listener = request.getListener();
        final ErrorCallbacks.ErrorListener errorListener = request.getErrorCallback();
        String url = request.getUrl();
        RequestBody requestBody = null;
        try {
            byte[] rawBody = request.getBody();
            if (request.isEncrypt()) {
                requestBody = RequestBody.create(encryptedMediaType, rawBody);
            } else {
                // getContentType is used as a charset name; an unknown one throws here and takes
                // the catch branch.
                String content = new String(rawBody, request.getContentType());
                requestBody = RequestBody.create(plainMediaType, content);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            // The request is dropped and -1 is returned at once; the error listener runs later on
            // the main thread.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(new RequestException(ex));
                    }
                    cancelCall(request.getRequestCode());
                }
            });
            return -1;
        }
        Request.Builder requestBuilder = new Request.Builder();

        Headers headers = request.buildHeaders();
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        try {
            // An unparsable URL makes OkHttp throw; the method then returns -1 without calling
            // either listener.
            requestBuilder.url(url);
        } catch (Exception ex) {
            return -1;
        }
        requestBuilder.post(requestBody);
        Request httpRequest = requestBuilder.build();

        Call call = client.newCall(httpRequest);
        // Codes start at Integer.MIN_VALUE + 1 and rise by one per request. A code is assigned
        // before the call is enqueued.
        int requestCode = requestIdCounter.getAndIncrement();
        // Stored before enqueue so that a fast callback can already find and remove it through
        // cancelCall.
        putCall(requestCode, call);
        request.setRequestCode(requestCode);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // Read on OkHttp's callback thread, since the body can be read only once; only
                    // the text and the success flag cross to the main thread.
                    final String body = response.body().string();
                    final boolean isResponseSuccess = response.isSuccessful();
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx status or an empty body both report an error with a
                            // decoded message.
                            if (!isResponseSuccess || TextUtils.isEmpty(body)) {
                                if (errorListener != null) {
                                    errorListener.onError(new RequestException(StringDecoder.decode("D4l3+TAs3Ky+2KCi4b6qSyp2Fs7jbGwINKO1GFSOxDM")));
                                }
                            } else {
                                try {
                                    String charSet = request.getContentType();

                                    String dataJson = body;
                                    // When the decoded response header is present, its value picks
                                    // the PayloadCodec. The body is turned back into bytes with
                                    // the request's charset, decompressed and decoded again.
                                    if (response.headers() != null
                                            && !TextUtils.isEmpty(
                                            response.headers().get(StringDecoder.decode("oO10GD5W45oKmzIWS6Manu2xFEoH7rwz1OAenKDbJtI")))) {
                                        PayloadCodec util = PayloadCodec
                                                .getInstance(response.headers().get(StringDecoder.decode("oO10GD5W45oKmzIWS6Manu2xFEoH7rwz1OAenKDbJtI")));
                                        byte[] bytes = util.decompress(body.getBytes(charSet));
                                        dataJson = new String(bytes, charSet);
                                    }

                                    // Parsing failures and listener exceptions land in the catch
                                    // below and are reported to the error listener.
                                    JSONObject json = new JSONObject(dataJson);
                                    ResponseData result = new ResponseData();
                                    result.json = json;
                                    if (listener != null) {
                                        listener.onResponse(result, null);
                                    }
                                    // The success path removes the call itself and returns, so the
                                    // shared cancelCall after the if is reached only on errors.
                                    cancelCall(request.getRequestCode());
                                    return;
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                    if (errorListener != null) {
                                        errorListener.onError(new RequestException(ex));
                                    }
                                }
                            }
                            cancelCall(request.getRequestCode());
                        }
                    });
                } catch (Throwable ex) {
                    // This catch runs on the callback thread, so here the error listener is called
                    // off the main thread.
                    ex.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new RequestException(ex));
                    }
                    cancelCall(request.getRequestCode());
                }
            }

            @Override
            public void onFailure(Call call, final IOException exception) {
                // OkHttp also reports a cancelled call here, so calls cancelled by cancelAll or
                // cancelCall can still reach the error listener.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(new RequestException(exception));
                        }
                        cancelCall(request.getRequestCode());
                    }
                });
            }
        });
        return requestCode;
    }

    /**
     * Cancels every tracked call and drops it from the map. getOrCreateClient then makes sure the
     * client and the main handler exist.
     */
    public static synchronized void cancelAll() {
        if (pendingCalls != null) {
            for (int i = 0; i < pendingCalls.size(); i++) {
                pendingCalls.valueAt(i).cancel();
            }
            pendingCalls.clear();
        }
        getOrCreateClient();
    }

    /**
     * These helpers use the class lock, which is reentrant, so cancelCall can call getCall and
     * removeCall while holding it.
     */
    public static synchronized void removeCall(int requestCode) {
        pendingCalls.remove(requestCode);
    }

    public static synchronized void putCall(int requestCode, Call call) {
        pendingCalls.put(requestCode, call);
    }

    // 使用系统默认的证书校验与主机名校验
    public static void configureSsl(OkHttpClient.Builder builder) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(StringDecoder.decode("E3v6nY4c5hY9CXH9S6mhDw"));
            // If getInstance throws, sslContext stays null and the builder keeps OkHttp's default
            // socket factory.
            if (sslContext != null) {
                sslContext.init(null, null, new SecureRandom());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        if (sslContext != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory());
        }
    }

    public static synchronized Call getCall(int requestCode) {
        return pendingCalls.get(requestCode);
    }

    public static OkHttpClient getClient() {
        return getOrCreateClient();
    }

    public static OkHttpClient getOrCreateClient() {
        if (httpClient == null) {
            synchronized (RequestManager.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Connect, write and read timeouts are each 30,000 ms.
                    builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                    configureSsl(builder);
                    builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);

                    httpClient = builder.build();

                    // Bound to the main Looper, so every runnable posted by enqueueRequest runs on
                    // the main thread.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return httpClient;
    }

    /**
     * Returns true only when a tracked call was found; that call is cancelled if needed and
     * removed. Returns false with no client, with an empty map, or with the failure code -1.
     */
    public static synchronized boolean cancelCall(int requestCode) {
        if (httpClient == null) {
            return false;
        }
        if (pendingCalls.size() <= 0) {
            return false;
        }
        if (requestCode == -1) {
            return false;
        }

        Call call = getCall(requestCode);
        if (call != null) {
            // Callbacks call this after the call has finished, so cancel matters only for calls
            // still in flight; the entry is removed either way.
            if (!call.isCanceled()) {
                call.cancel();
            }
            removeCall(requestCode);
            return true;
        }
        return false;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
