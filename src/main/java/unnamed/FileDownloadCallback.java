/*
 * Downloads one URL to a file asynchronously with OkHttp and replaces the target only when the
 * caller's listener accepts the data. download enqueues a request on a lazily created shared
 * client, with a new instance of this class as the callback. onResponse streams the body into a
 * temporary file next to the target, checks the optional size limit, asks the listener to verify,
 * then moves the file into place.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class FileDownloadCallback implements Callback {

    public final File file;
    public final String url;
    public final DownloadListener listener;

    public static OkHttpClient client;

    public FileDownloadCallback(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /**
     * The client is built on first use and reused after that, with 10 s connect, 20 s read and 30
     * s write timeouts, and with retry and redirects on.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .followRedirects(true)
                    .build();
        }
        return client;
    }

    public static void download(Context context, String url, File file, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = getClient();
        Call call = client.newCall(request);
        Callback callback = new FileDownloadCallback(url, file, listener);
        call.enqueue(callback);
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String fileName = file.getName();
            File dir = file.getParentFile();
            // The temporary file sits in the target's directory, so the later rename stays within
            // one directory.
            File tmp = File.createTempFile(fileName, StringDecoder.decode("Zlyta6TYhg/IWLjTaqS9/Q"), dir);
            int sizeLimit = listener != null ? listener.getSizeLimit() : 0;

            ResponseBody body = response.body();
            BufferedSink sink = Okio.buffer(Okio.sink(tmp));
            try {
                // With a positive limit, exactly that many bytes are copied; with 0, including
                // when there is no listener, the whole body is copied.
                if (sizeLimit > 0) {
                    sink.write(body.source(), sizeLimit);
                } else {
                    sink.writeAll(body.source());
                }
            } catch (IOException e) {
                // On a write error the partial temporary file is removed and the error is
                // rethrown; the finally block closes the response in every case.
                sink.close();
                tmp.delete();
                throw e;
            } finally {
                response.close();
            }
            sink.close();

            // A temporary file whose length differs from the limit is discarded without any
            // listener call.
            if (sizeLimit > 0 && sizeLimit != tmp.length()) {
                tmp.delete();
                return;
            }

            if (listener != null && listener.verify(url, tmp)) {
                file.delete();
                tmp.renameTo(file);
                listener.onVerified(url, file);
            }

            // Removes the temporary file when it was not moved into place, for example after a
            // failed verification or when there is no listener.
            tmp.delete();
        } else {
            response.close();
        }
    }

    public interface DownloadListener {

        int getSizeLimit();

        boolean verify(String url, File file);

        void onVerified(String url, File file);

    }

}
