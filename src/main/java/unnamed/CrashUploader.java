/*
 * Sends crash reports as HTTP POST requests through OkHttp. uploadPending works in three stages in
 * a fixed order: the provider's current report, which comes as two byte arrays; then the zip
 * report files found on disk; then the reports that ReportUtils.iterateReports yields. Each
 * request body is the Base64 of the second bytes, a separator, then the Base64 of either the first
 * bytes or the file's text. createPayload builds the URL parts and a report key from ReportConfig
 * fields, a hash of the report and the current time in seconds. The two send methods are
 * synchronized on the uploader instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CrashUploader {

    public final Context context;

    public final ReportConfig config;

    public CrashUploader(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Returns null for a null provider, or when collect throws IOException, because result is
     * still null at that point.
     */
    private ByteArrayPair materializeSlot(ConfigProvider provider) {
        if (provider == null) {
            return null;
        }

        // Tells the provider whether the device is on Wi-Fi, so collection can depend on the
        // connection type.
        boolean onWifi = CrashUtils.getNetworkType(context) == CrashUtils.ConnectionType.WIFI;
        ByteArrayPair result = null;
        try {
            result = provider.collect(context, onWifi);
            discardBytes(result.firstBytes);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * The PREFIXED prefix is the same decoded string that resolveTargetFile prepends, so a file
     * written as PREFIXED is recognized as PREFIXED when read back; names matching neither prefix
     * are DEFAULT.
     */
    private CrashUtils.FileType getFileType(File file) {
        if (file.getName().startsWith(StringDecoder.decode("VvfC7tQCKM6awaqGaSPZtg"))) {
            return CrashUtils.FileType.PREFIXED;
        }

        if (file.getName().startsWith(StringDecoder.decode("ha6gizZq07z92Dr7ml6AFg"))) {
            return CrashUtils.FileType.ALTERNATE;
        }
        return CrashUtils.FileType.DEFAULT;
    }

    /**
     * name becomes the start of the upload URL (config.appId), body is the Base64 id appended
     * after a separator, and key is the underscore-joined report key.
     */
    public static class UploadPayload {
        public final String name;
        public final String body;
        public final String key;

        private UploadPayload(String name, String body, String key) {
            this.name = name;
            this.body = body;
            this.key = key;
        }
    }

    public static class UploadResult {
        public final UploadPayload payload;
        public final boolean success;

        private UploadResult(UploadPayload payload, boolean success) {
            this.payload = payload;
            this.success = success;
        }
    }

    /**
     * The hash of slot1 feeds the payload token, while the body puts slot2 first and slot1 after
     * the separator.
     */
    private synchronized UploadResult sendPayload(byte[] slot1, byte[] slot2, ReportConfig config) {
        String md5 = CrashUtils.hashBytes(slot1);
        UploadPayload payload = this.createPayload(md5, config, slot2);

        // both parts Base64-encoded and joined by a separator
        String content = encodeBase64(slot2) + StringDecoder.decode("I5XYCnpEiBrFzvC3xdm6yA") + encodeBase64(slot1);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("ifnVIe/V8nztBNbiLrJ/9g")),
                content.getBytes(Charset.forName(StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw"))));

        boolean success = postRequest(body, payload);
        return new UploadResult(payload, success);
    }

    /**
     * Only PREFIXED renames the file, in the same directory; ALTERNATE and every other type keep
     * the file as given.
     */
    private File resolveTargetFile(ReportConfig config, File file) {
        switch (CrashUtils.getFileType(config)) {
            case ALTERNATE:
                return file;
            case PREFIXED:
                return new File(file.getParentFile(), StringDecoder.decode("VvfC7tQCKM6awaqGaSPZtg") + file.getName());
            default:
                return file;
        }
    }

    public static String encodeBase64String(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName(StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw"))), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * URL-safe, unpadded and unwrapped, so the output has no '+', '/', '=' or line breaks; the
     * bytes 0x61 0x62 encode to "YWI" instead of "YWI=".
     */
    public static String encodeBase64(byte[] body) {
        return Base64.encodeToString(body, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Returns true only when a response arrived and it is successful (2xx). Anything thrown yields
     * false, and a received response is always closed.
     */
    public static boolean postRequest(RequestBody body, UploadPayload payload) {
        Response response = null;
        try {
            // A new client is built on every call, with a 10 s connect, 60 s write and 30 s read
            // timeout.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();

            String url = payload.name + StringDecoder.decode("duT+dLjB2BVz6HMPQZlc/w") + payload.body;
            // Removing the header before adding it leaves exactly one value for it on the request.
            response = httpClient.newCall(new Request
                    .Builder()
                    .removeHeader(StringDecoder.decode("yEYuBc7RHxbzocFib2CqCw"))
                    .addHeader(StringDecoder.decode("yEYuBc7RHxbzocFib2CqCw"), CrashUtils.Headers.value())
                    .url(url)
                    .post(body)
                    .build()).execute();
        } catch (Throwable ignored) {
        }

        boolean success = response != null && response.isSuccessful();
        if (response != null) {
            response.close();
        }
        return success;
    }

    private synchronized boolean sendFileReport(File file, byte[] slot2, ReportConfig config) {
        // The token hash here covers the whole file, not only the entry bytes passed in as slot2.
        UploadPayload payload = this.createPayload(CrashUtils.hashFile(file), config, slot2);

        String content = CrashUtils.readFile(file);
        // An unreadable file returns false without any request being sent.
        if (content == null) {
            return false;
        }

        // both parts Base64-encoded and joined by a separator
        content = encodeBase64(slot2) + StringDecoder.decode("I5XYCnpEiBrFzvC3xdm6yA") + encodeBase64String(content);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("ifnVIe/V8nztBNbiLrJ/9g")),
                content.getBytes(Charset.forName(StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw"))));
        return postRequest(body, payload);
    }

    private void discardBytes(byte[] body) {
    }

    public UploadPayload createPayload(String md5, ReportConfig config, byte[] data) {

        String userId = config.userId;
        String token = userId + StringDecoder.decode("GbhcsghGYws6VD+rA4Sv8g")
                + md5 + StringDecoder.decode("MY+AQQX/8LHo1VFdOe8qWA");
        // The token is the hash of userId, a constant, the report hash and a second constant,
        // joined in that order.
        token = CrashUtils.hashString(token);
        // Seconds since the epoch, truncated to int.
        int time = (int) (System.currentTimeMillis() / 1000);

        String channel = config.channel;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the channel that
        // CrashUtils.getChannel reports for the context.
        if (TextUtils.isEmpty(channel)) {
            channel = CrashUtils.getChannel(context);
        }
        String infoContent = new String(data, Charset.forName(StringDecoder.decode("+Cp1BtQY3DgyEaoMFfTiEg"))); // 将二进制数据转换为字符串
        byte[] infoBytes = infoContent.getBytes(Charset.forName(StringDecoder.decode("+Cp1BtQY3DgyEaoMFfTiEg")));
        String info = Base64.encodeToString(infoBytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

        String messageFormat = StringDecoder.decode("O0o09WCuzCLzKgc5QoZXLIF/PvkeZyarrKCzly6S6D7+3F2tGUSasK0z90EyLDqH");
        // Locale.US keeps the numbers in the formatted text free of locale-specific digits and
        // separators.
        String pushMessage = String.format(Locale.US, messageFormat,
                config.userId, StringDecoder.decode("B1vK+h18QqPFdX3hEfOx3g"), channel, config.appVersion, config.buildNumber, time, token);
        // Joined with "_"; for example appVersion "1.2", userId "u1", channel "c", buildNumber
        // "7", token "t" and time 1000 give "1.2_<constant>_u1_c_7_t_1000".
        String reportKey = config.appVersion + "_" + StringDecoder.decode("B1vK+h18QqPFdX3hEfOx3g") + "_" + config.userId + "_" + channel + "_"
                + config.buildNumber + "_" + token + "_" + time;
        // getBytes() with no argument uses the platform default charset.
        String uploadId = Base64.encodeToString(pushMessage.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        return new UploadPayload(config.appId, uploadId, reportKey);
    }

    /**
     * Returns false when there is no config or when the current report fails to send. Otherwise it
     * returns true only if every listed file was either sent or dropped on IOException; the third
     * stage does not affect the result.
     */
    public boolean uploadPending() {
        if (config == null) {
            return false;
        }

        ReportUtils.pruneOldCrashReports(context);
        ConfigProvider provider = config.provider;
        if (provider != null) {
            ByteArrayPair slotPair = materializeSlot(provider);
            // The current report is sent only when its second bytes are present and non-empty;
            // otherwise the method goes straight on to the stored files.
            if (slotPair != null && slotPair.secondBytes != null && slotPair.secondBytes.length > 0) {
                UploadResult uploadResult = sendPayload(slotPair.firstBytes, slotPair.secondBytes, config);
                UploadPayload payload = uploadResult.payload;
                if (payload.key != null && uploadResult.success) { // 表示发送成功
                    provider.markUploaded(context, slotPair.firstBytes, payload.key);
                    provider.clear();
                } else { // 发送不成功
                    // On failure the current report is written beside the stored reports (crash
                    // root, report suffix), so a later call retries it from the file list.
                    File targetDir = CrashFileUtils.getSuffixedFile(context, provider.getReportDir());
                    File targetFile = resolveTargetFile(config, targetDir);
                    ReportUtils.writeReportFile(context, provider, targetFile);
                    provider.clear();
                    // 清空
                    ReportUtils.clearAllReports(context);
                    // Returns early, so the stored files are not tried in the same call.
                    return false;
                }
            }
        }

        CrashFileUtils.cleanOldFiles(context);

        final List<File> crashFiles = ReportUtils.listCrashReports(context);
        int length = crashFiles.size();
        int sentCount = 0;
        int skipCount = 0;
        for (File file : crashFiles) {
            ZipFile zipFile = null;
            try {
                // Each report file must be a zip with the decoded entry; a missing entry is turned
                // into an IOException so it is handled like a corrupt zip.
                zipFile = new ZipFile(file);
                ZipEntry slotEntry = zipFile.getEntry(StringDecoder.decode("/yjCZE90kYpg+VSATg3UWQ"));
                if (slotEntry == null) {
                    throw new IOException(StringDecoder.decode("p4VLan11GmmhbyuomYVdkEB1Cf9qCMuGNg4lQjM3+eFSjxqU8/QI5WZ++vhQKkw8"));
                }
                final InputStream slotStream = zipFile.getInputStream(slotEntry);
                final ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
                CrashUtils.copyStream(slotStream, tempStream);
                // The config is copied with a file type taken from the file name, so
                // CrashUtils.applyFileType adjusts the userId for that type.
                boolean sent = sendFileReport(file, tempStream.toByteArray(), new ReportConfig(this.config, getFileType(file)));
                if (sent) {
                    ++sentCount;
                    // Deleted only after a successful send; a file whose send failed stays for a
                    // later call and counts toward neither total.
                    file.delete();
                }
            } catch (IOException e) {
                // Unreadable files count as handled and are deleted rather than retried.
                ++skipCount;
                // 默认为不需要重发
                file.delete();
            } finally {
                CrashUtils.closeQuietly(zipFile);
            }
        }
        ReportUtils.pruneNativeReports(context);

        UploadResult uploadResult;
        Iterator<ByteArrayPair> iter = ReportUtils.iterateReports(context, this.config);
        while (iter.hasNext()) {
            ByteArrayPair slotPair = iter.next();
            // Empty or null entries are removed without being sent.
            if (slotPair == null || slotPair.secondBytes == null || slotPair.secondBytes.length <= 0) {
                iter.remove();
                continue;
            }
            ReportConfig config = new ReportConfig(this.config, CrashUtils.FileType.PREFIXED);
            uploadResult = sendPayload(slotPair.firstBytes, slotPair.secondBytes, config);
            boolean success = uploadResult.success;
            if (success) {
                iter.remove();
                discardBytes(slotPair.firstBytes);
            }
        }

        // 清空
        ReportUtils.clearAllReports(context);

        // For example, 5 files with 3 sent, 1 skipped and 1 failed send give 4 != 5, so the result
        // is false.
        return (sentCount + skipCount) == length;
    }
}
