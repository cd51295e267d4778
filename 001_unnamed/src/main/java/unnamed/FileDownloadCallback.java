package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class FileDownloadCallback implements CallCallback {

    public final File file;
    public final String url;
    public final DownloadListener listener;

    public static HttpClient client;

    public FileDownloadCallback(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public static HttpClient getClient() {
        if (client == null) {
            client = new HttpClient.ClientBuilder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .retryOnFailure(true)
                    .followRedirects(true)
                    .build();
        }
        return client;
    }

    public static void download(Context context, String url, File file, DownloadListener listener) {
        HttpRequest request = new HttpRequest.RequestBuilder().url(url).build();
        HttpClient client = getClient();
        HttpCall call = client.newCall(request);
        CallCallback callback = new FileDownloadCallback(url, file, listener);
        call.enqueue(callback);
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {

    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        if (response.isSuccessful()) {
            String fileName = file.getName();
            File dir = file.getParentFile();
            File tmp = File.createTempFile(fileName, StringDecoder.decode("Zlyta6TYhg/IWLjTaqS9/Q"), dir);
            int sizeLimit = listener != null ? listener.getSizeLimit() : 0;

            HttpResponseBody body = response.body();
            OutputSink sink = Sinks.buffer(Sinks.fromFile(tmp));
            if (sizeLimit > 0) {
                sink.write(body.source(), sizeLimit);
            } else {
                sink.write(body.source());
            }
            sink.close();
            response.close();

            if (sizeLimit > 0 && sizeLimit != tmp.length()) {
                tmp.delete();
                return;
            }

            if (listener != null && listener.verify(url, tmp)) {
                file.delete();
                tmp.renameTo(file);
                listener.onVerified(url, file);
            }

            tmp.delete();
        }
    }

    public interface DownloadListener {

        int getSizeLimit();

        boolean verify(String url, File file);

        void onVerified(String url, File file);

    }

}
