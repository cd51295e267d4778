/*
 * Builds and writes the HTTP body for one UploadSource. writeBody is the entry point: it calls
 * buildBody, which turns every module into bytes, AES-CBC-encrypts the modules that ask for it
 * using a fresh key and IV, RSA-wraps that key, and lays out length-prefixed FlatBuffers sections
 * followed by the raw module data. writeBody then writes a fixed binary header in front of that
 * body and raw-deflates everything into the sink. buildDeviceInfo must run before
 * buildExtendedInfo because it sets deviceInfo, and buildBody keeps that order. A single cipher
 * instance serves every module and the extended payload.
 */
package analytics.upload;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.analytics.PackageUtils;
import app.analytics.checks.EventChecker;
import app.buffer.BufferBuilder;
import app.device.BufferStringWriter;
import app.device.DeviceInfoCollector;
import app.http.HttpTask;
import app.http.RequestListener;
import app.http.RequestOptions;
import app.keys.KeyHolder;
import app.metrics.AlexInstanceInfo;
import app.schema.DeviceInfoTable;
import app.schema.ExtendedInfoTable;
import app.schema.ExtendedParamsTable;
import app.schema.ModuleRecordTable;
import app.schema.RequestTable;
import app.schema.ServerInfoTable;
import app.schema.UploadHeaderTable;
import app.schema.UploadRequestTable;
import app.sink.OutputSink;
import app.upload.DeviceSnapshot;
import app.upload.NetworkRequest;
import app.upload.PublicKeyInfo;
import app.util.AesKeyGenerator;
import app.util.AppVersionUtil;
import app.util.RsaCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import unnamed.ServerConfig;

/**
 * 上传事件的HTTP请求
 *
 *  使用FlatBuffers
 *
 */
public class ReportEventRequest extends NetworkRequest {

    /**
     * Shared generator for the random IV of each body.
     */
    public static SecureRandom random = new SecureRandom();

    /**
     * Copied from the source once in the constructor and written as one header byte in writeBody.
     */
    public int uploadType = 0;
    public AlexInstanceInfo settings;
    public UploadSource source;
    public int serverType;
    public HttpTask reportCallback;
    /**
     * Null until buildDeviceInfo runs; buildExtendedInfo dereferences it.
     */
    public DeviceSnapshot deviceInfo;

    public ReportEventRequest(Context context, AlexInstanceInfo settings, UploadSource source) {
        // serverType 0 selects the main server URL.
        this(context, settings, source, 0);
    }

    public ReportEventRequest(Context c, AlexInstanceInfo settings, UploadSource source, int serverType) {
        super(c);
        this.source = source;
        this.settings = settings;
        this.uploadType = source.getUploadType();
        this.serverType = serverType;
    }

    @Override
    public void addHeaders(Request.Builder builder) {
        builder.addHeader("Content-Encoding", "gzip");
    }

    @Override
    public byte getHeaderType() {
        return 8;
    }

    @Override
    public byte getCipherKey() {
        return 127;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public List<String> getAppList(Context context) {
        return settings.getTags();
    }

    @Override
    public String getPath() {
        return "alexAnalytics";
    }

    /**
     * 服务器地址
     */
    @Override
    public String getServerUrl() {
        String serverUrl = "";
        // With a valid signature the ServerConfig fallbacks are used, otherwise the settings URLs.
        // Any serverType other than 0 or 1 is handled like 0.
        if (ServerConfig.verifyPackage(getContext())) {
            if (serverType == 0) {
                serverUrl = ServerConfig.fallbackServerUrl;
            } else if (serverType == 1) {
                serverUrl = ServerConfig.fallbackAdvertisementServerUrl;
            } else {
                serverUrl = ServerConfig.fallbackServerUrl;
            }
        } else {
            if (serverType == 0) {
                serverUrl = settings.getServerUrl();
            } else if (serverType == 1) {
                serverUrl = settings.getAdvertisementServerUrl();
            } else {
                serverUrl = settings.getServerUrl();
            }
        }
        Log.i("alex.ReportEventRequest", "getServerUrl = " + serverUrl);
        EventChecker.requireNotEmpty(serverUrl, "serverUrl");
        return serverUrl;
    }

    /**
     * 某个渠道标识
     */
    @Override
    public String getChannel(Context context) {
        String channel = settings.getChannel();
        Log.i("alex.ReportEventRequest", "getChannel = " + channel);
        EventChecker.requireNotEmpty(channel, "channel");
        return channel;
    }

    /**
     * 设备唯一标识
     */
    @Override
    public String getMacAddress(Context context) {
        return settings.getClientID();
    }

    /**
     * 可以为空
     */
    @Override
    public String getDeviceId(Context context) {
        return "";
    }

    /**
     * 数据包
     */
    @Override
    public byte[] getBody() {
        return new byte[0];
    }

    /**
     * 有效负载
     */
    @Override
    public byte[] getPayload() {
        return PackageUtils.getSignatureHash(getContext());
    }

    @Override
    public String getModel() {
        return settings.getOldClientID();
    }

    @Override
    public String getOsVersion() {
        return settings.getFakeIp();
    }

    /**
     * 应用版本名称
     */
    @Override
    public String getAppVersion() {
        return settings.getVersionName();
    }

    @Override
    public RequestOptions createPolicy() {
        return RequestOptions.create().withValue(13312);
    }

    @Override
    public void setCallback(HttpTask callback) {
        this.reportCallback = callback;
    }

    @Override
    public void writeBody(final OutputSink sink) {
        // nowrap set to true yields raw DEFLATE data with no zlib header or trailer, at the
        // highest compression level.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        try {
            DeflaterOutputStream deflaterStream = new DeflaterOutputStream(sink.outputStream(), deflater);
            DataOutputStream dataOutput = new DataOutputStream(deflaterStream);

            // The body is built before any header byte so that its length and CRC are known; a
            // null body returns with nothing written.
            byte[] body = buildBody();
            if (body == null) {
                return;
            }
            String url = getServerUrl();

            CRC32 crc32 = new CRC32();
            crc32.update(body);
            // CRC32 gives a long from 0 to 2^32-1; the cast keeps the low 32 bits, so 0xFFFFFFFF
            // becomes -1, and writeInt still emits the same four bytes.
            int crc = (int) crc32.getValue();
            Log.i("alex.ReportEventRequest", String.format(Locale.US,
                    "writeTo: url = " + url + ", Request Body Len = %d, CRC32 = %08X",
                    body.length,
                    crc));

            // Header layout, big-endian: byte 8, byte 0, int body length, int body CRC, int
            // package-name CRC, int version code, byte upload type, token bytes with no length
            // prefix, int request count, then the body.
            dataOutput.writeByte(8);
            dataOutput.writeByte(0);
            dataOutput.writeInt(body.length);
            dataOutput.writeInt(crc);

            crc32.reset();
            String pkg = getContext().getPackageName();
            // The reset is needed so this CRC covers only the package name; getBytes uses the
            // platform default charset.
            crc32.update(pkg.getBytes());
            int pkgCRC32Value = (int) crc32.getValue();
            dataOutput.writeInt(pkgCRC32Value);
            Log.i("alex.ReportEventRequest", "writeTo: PackageName=" + pkg + ", crc32=" + pkgCRC32Value);

            int appVersionCode = AppVersionUtil.getVersionCode(getContext());
            dataOutput.writeInt(appVersionCode);
            Log.i("alex.ReportEventRequest", "writeTo: VC = " + appVersionCode);

            dataOutput.writeByte(uploadType);
            String tokenId = source.getTokenId();
            Log.i("alex.ReportEventRequest", "writeTo: Token ID = " + tokenId);
            // writeBytes emits the low byte of each char, and a null token writes zero bytes.
            dataOutput.writeBytes(tokenId == null ? "" : tokenId);

            int requestCount = source.getRequestCount();
            dataOutput.writeInt(requestCount);
            Log.i("alex.ReportEventRequest", "writeTo: Request Count = " + requestCount);

            dataOutput.write(body);

            dataOutput.flush();
            // finish writes the remaining compressed data without closing the sink's stream.
            deflaterStream.finish();
            deflater.end();

            // Measured after finish, so the listener gets the compressed length, not body.length.
            long contentLength = sink.buffer().size();
            if (reportCallback != null) {
                RequestListener requestListener = reportCallback.getListener();
                if (requestListener != null) {
                    requestListener.onBodyWritten(url, contentLength);
                }
            }

            Log.i("alex.ReportEventRequest", String.format(Locale.US,
                    "url = " + url + ", final request body length = %d",
                    sink.buffer().size()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The buffer is copied into a byte array only to log it as Base64.
            sink.buffer().writeTo(out);
            Log.i("alex.ReportEventRequest", "最终请求数据: "
                    + Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP));

            sink.flush();
        } catch (IOException e) {
            // Rethrows the checked IOException unchanged without declaring it.
            throw sneakyThrow(e);
        } finally {
            deflater.end();
        }
    }

    private byte[] buildBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(out);

        // A new AES key is generated for every body, and only its RSA-wrapped form is sent.
        byte[] key = AesKeyGenerator.generateKey();

        Cipher cipher = null;
        byte[] iv = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is one cipher block long (16 bytes for AES) and is random for each body.
            iv = new byte[cipher.getBlockSize()];
            random.nextBytes(iv);
            IvParameterSpec initialVector = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), initialVector);
        } catch (Exception e) {
            // Any failure while setting up the cipher aborts the build with a RuntimeException.
            throw new RuntimeException(e);
        }

        BufferBuilder builder = new BufferBuilder();

        List<UploadModule> moduleList = source.getModules();
        int moduleSize = moduleList.size();
        byte[][] data = new byte[moduleSize][];
        // offset accumulates each module's final length, so each record stores where its bytes
        // start in the data appended at the end; for example, modules of 100 and 48 bytes get
        // (0,100) and (100,48).
        int offset = 0;
        int moduleIndex = 0;
        int[] moduleArray = new int[moduleSize];
        for (UploadModule module : moduleList) {
            String key2 = module.getModuleName();
            byte[] rawData = module.build();
            if (rawData == null || rawData.length == 0) {
                // Every module must produce data; a null or empty result stops the whole body.
                throw new IllegalStateException(key2 + "模块数据" + (rawData == null ? "为NULL" : "长度为0"));
            }
            boolean pass = module.isEncrypted();
            Log.i("alex.ReportEventRequest", "buildBody: 模块[" +moduleIndex+"]" + key2 + "数据长度" + rawData.length + ", 是否加密? " + pass);
            if (pass) {
                boolean encrypted = false;
                if (cipher != null) {
                    try {
                        // 加密数据
                        rawData = cipher.doFinal(rawData);
                        encrypted = true;
                    } catch (Exception e) {
                        Log.e("alex.ReportEventRequest", "buildBody: ", e);
                    }
                }
                // If encryption fails, the module is kept as a record of length 0 flagged
                // unencrypted, so offset does not move.
                if (!encrypted) {
                    Log.e("alex.ReportEventRequest", "buildBody: 加密失败, " + key2 + ", 跳过该模块数据");
                    // 清空该模块数据
                    rawData = new byte[0];
                    pass = false;
                }
            }
            // 将当前模块加入记录
            moduleArray[moduleIndex] = ModuleRecordTable.create(builder,
                    BufferStringWriter.createString(builder, key2),
                    offset,
                    rawData.length,
                    pass);
            offset += rawData.length;
            data[moduleIndex++] = rawData;
        }

        PublicKeyInfo publicKey = KeyHolder.defaultKey;
        // A key found under that name with the default key's id replaces the default key.
        PublicKeyInfo externalKey = BufferStringWriter.findPublicKey(getContext(), "alex_public_key", publicKey.id);
        if (externalKey != null) {
            Log.i("alex.ReportEventRequest", "buildBody: 使用外部的公钥. " + externalKey);
            publicKey = externalKey;
        }
        // The AES key is wrapped with RSA and stored, Base64 without padding or line breaks, in
        // the header table next to the IV.
        byte[] encryptedKey = RsaCipher.encrypt(publicKey.key, key);

        int keyOffset = BufferStringWriter.createString(builder, Base64.encodeToString(encryptedKey, Base64.NO_PADDING | Base64.NO_WRAP));
        int v = BufferStringWriter.createString(builder, Base64.encodeToString(iv, Base64.NO_PADDING | Base64.NO_WRAP));
        int r = UploadHeaderTable.create(builder, (byte)1, (byte) 1, keyOffset, publicKey.id, v);
        int t = UploadRequestTable.createVector(builder, moduleArray);

        builder.finish(UploadRequestTable.createTable(builder, r, t));
        byte[] flatBuffers = extractBytes(builder);

        try {
            // Body layout: int length plus the FlatBuffers table, int length plus device info,
            // then int length plus extended info or a lone int 0, and finally the module data in
            // record order.
            stream.writeInt(flatBuffers.length);
            stream.write(flatBuffers);

            // Also sets deviceInfo, which buildExtendedInfo reads below.
            byte[] info = buildDeviceInfo();
            stream.writeInt(info.length);
            stream.write(info);

            boolean needsBasicInfo = source.needsBasicInfo();
            Log.i("alex.ReportEventRequest", "buildBody: 上传次要基础信息? " + needsBasicInfo);
            if (needsBasicInfo) {
                // Reuses the same cipher, so the extended payload is encrypted with the same key
                // and IV as the modules.
                info = buildExtendedInfo(cipher);
                stream.writeInt(info.length);
                stream.write(info);
            } else {
                stream.writeInt(0);
            }

            for (byte[] bytes : data) {
                stream.write(bytes);
            }
            byte[] ret = out.toByteArray();
            return ret;
        } catch (IOException e) {
            Log.e("alex.ReportEventRequest", "buildBody: ", e);
        }

        // Reached only after an IOException; writeBody then sends a header with body length 0.
        return new byte[0];
    }

    public final byte[] buildExtendedInfo(Cipher cipher) {
        BufferBuilder builder = new BufferBuilder();

        // Requires buildDeviceInfo to have run first, since deviceInfo is null before that.
        DeviceSnapshot.HardwareInfo info = deviceInfo.request;
        int n = ExtendedParamsTable.create(builder,
                BufferStringWriter.createString(builder, info.model),
                info.rooted,
                info.abi,
                info.mode,
                BufferStringWriter.createString(builder, info.brand),
                BufferStringWriter.createString(builder, info.manufacturer),
                BufferStringWriter.createString(builder, info.serial),
                System.currentTimeMillis(),
                info.width,
                info.height,
                info.density,
                BufferStringWriter.createString(builder, Build.VERSION.RELEASE),
                info.isTablet,
                info.isEmulator,
                0L,
                0L,
                0
        );

        // When the event list is null, the vector offset stays 0, meaning the field is absent.
        int[] nums = null;

        DeviceSnapshot.RequestInfo requestInfo = deviceInfo.baseRequest;
        List<String> autoEvents = requestInfo.events;
        if (autoEvents != null) {
            int len = autoEvents.size();
            nums = new int[len];
            for (int i = 0; i < len; i++) {
                // 增加内置打点事件标识
                nums[i] = BufferStringWriter.createString(builder, autoEvents.get(i));
            }
        }
        int eventsVector = nums == null ? 0 : ExtendedInfoTable.createVector(builder, nums);

        int v = ExtendedInfoTable.createTable(builder,
                BufferStringWriter.createString(builder, "alexAnalytics"),
                BufferStringWriter.createString(builder, requestInfo.deviceId),
                BufferStringWriter.createString(builder, requestInfo.osVersion),
                requestInfo.firstTime,
                requestInfo.lastTime,
                requestInfo.type,
                eventsVector,
                BufferStringWriter.createString(builder, requestInfo.userId),
                BufferStringWriter.createString(builder, requestInfo.region));

        DeviceSnapshot.RequestFlags spec = deviceInfo.spec;
        int s = ServerInfoTable.create(builder, 0, spec.enabled, spec.retryable, 0, spec.retryCount);

        // The payload built from this request is encrypted with the caller's cipher and stored as
        // a Base64 string.
        byte[] payload = BufferStringWriter.createPayload(this);
        try {
            builder.finish(RequestTable.create(builder, n, v, s,
                    BufferStringWriter.createString(builder, Base64.encodeToString(cipher.doFinal(payload), Base64.NO_PADDING | Base64.NO_WRAP))));
            return extractBytes(builder);
        } catch (Exception e) {
            Log.e("alex.ReportEventRequest", "createExtendedBasicParametersData: ", e);
            // On failure an empty array is returned, and buildBody then writes length 0 with no
            // bytes, the same as when extended info is off.
            return new byte[0];
        }
    }


    public final byte[] buildDeviceInfo() {
        // Each call collects a fresh snapshot and overwrites deviceInfo.
        deviceInfo = DeviceInfoCollector.collect(getContext(), this);
        BufferBuilder builder = new BufferBuilder();

        DeviceSnapshot.RequestInfo requestInfo = deviceInfo.baseRequest;
        DeviceSnapshot.HardwareInfo info = deviceInfo.request;
        int n = DeviceInfoTable.create(builder,
                Build.VERSION.SDK_INT,
                BufferStringWriter.createString(builder, getContext().getPackageName()),
                BufferStringWriter.createString(builder, requestInfo.sdkVersion),
                requestInfo.platform,
                BufferStringWriter.createString(builder, requestInfo.appId),
                BufferStringWriter.createString(builder, info.name),
                BufferStringWriter.createString(builder, requestInfo.appKey),
                BufferStringWriter.createString(builder, requestInfo.extra));
        builder.finish(n);

        byte[] data = extractBytes(builder);

        return data;
    }

    /**
     * Copies the finished bytes from the back of the builder's array; for example, with a
     * 1024-byte array and 200 bytes written, position is 824 and bytes 824 to 1023 are copied.
     */
    public static byte[] extractBytes(BufferBuilder builder) {
        ByteBuffer buffer = builder.dataBuffer();
        byte[] array = buffer.array();
        int pos = buffer.position();
        int sz = builder.offset();
        byte[] result = new byte[sz];
        System.arraycopy(array, pos, result, 0, sz);
        return result;
    }

    // 不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is.
        throw (T) thrown;
    }

}
