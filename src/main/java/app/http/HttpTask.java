/*
 * The request writes its own body into an OutputSink and adds its own headers, and that body goes
 * out as application/octet-stream. One shared OkHttp client serves every task. Record ids come
 * from a process-wide counter, so they keep increasing across tasks.
 */
package app.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import app.parser.TypedResponseParser;
import app.sink.OutputSink;
import app.upload.NetworkRequest;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.RequestMonitor;
import unnamed.RequestRecord;
import unnamed.RequestUrl;

/**
 * Sends one NetworkRequest as a POST on the caller's thread and parses the reply. Each request is
 * reported to RequestMonitor.
 */
public class HttpTask<T> {

    private static final OkHttpClient client = new OkHttpClient();
    private static final AtomicLong ids = new AtomicLong();

    private final Context context;
    private final NetworkRequest request;
    private final TypedResponseParser<T> parser;
    private RequestListener listener;

    public HttpTask(Context context, NetworkRequest request, TypedResponseParser<T> parser) {
        this.context = context;
        this.request = request;
        this.parser = parser;
    }

    public RequestListener getListener() {
        return listener;
    }

    public UploadResult<T> execute() {
        request.setCallback(this);
        String base = request.getServerUrl();
        // A base of "a/" or of "a" with path "b" both give "a/b".
        String url = base.endsWith("/") ? base + request.getPath() : base + "/" + request.getPath();
        OutputSink sink = new OutputSink();
        request.writeBody(sink);
        byte[] body = sink.buffer().toByteArray();

        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.get("application/octet-stream")));
        request.addHeaders(builder);

        RequestRecord record = new RequestRecord();
        record.requestId = ids.incrementAndGet();
        record.url = new RequestUrl(url);
        RequestRecord.Attempt attempt = new RequestRecord.Attempt();
        attempt.bytes = body.length;
        record.attempts.add(attempt);
        long start = System.currentTimeMillis();
        UploadResult<T> result;
        try (Response response = client.newCall(builder.build()).execute()) {
            // state keeps only the status class: 404 becomes 4 and 200 becomes 2.
            attempt.state = (byte) (response.code() / 100);
            if (!response.isSuccessful()) {
                // A non-2xx reply is not parsed; the result has status -2 and no value.
                result = new UploadResult<>(-2, null);
            } else {
                result = parser.parse(response);
                // successful is set only after parse has returned.
                record.successful = true;
            }
        } catch (IOException e) {
            // An IOException such as a connection failure or timeout gives status -1, and the
            // error is kept on the record.
            Log.e("alex.http", "execute " + url, e);
            record.error = e;
            result = new UploadResult<>(-1, null);
        }
        // The time covers the call and the parsing, and the try-with-resources has already closed
        // the response here.
        record.totalTime = System.currentTimeMillis() - start;
        RequestMonitor.onRequestFinished(record);
        return result;
    }
}
