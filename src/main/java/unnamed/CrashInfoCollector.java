/*
 * Fills a crash report with key-value entries about the app, device, install and timing, plus the
 * stack trace, and logs a short summary line. handleException writes entries directly to the
 * context's report writer and appends some of the same values to logBuilder. It then calls the
 * three fill helpers, each of which swallows its own errors, and finally sends the summary to the
 * Android log. Client id, channel, version name and timestamp come from the AppInfoProvider passed
 * in. Several lookups are wrapped separately, so a failure drops only that entry.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

public class CrashInfoCollector extends CrashCollector {

    public Context context;
    /**
     * Supplies values the platform cannot give; getTimestamp has to parse as a long for the
     * elapsed-time entry.
     */
    public AppInfoProvider infoProvider;

    public CrashInfoCollector(Context context, AppInfoProvider infoProvider) {
        this.context = context;
        this.infoProvider = infoProvider;
    }

    /**
     * Records SDK level, model, manufacturer and primary ABI; a failure here is ignored and leaves
     * the remaining device fields unwritten.
     */
    private void fillDeviceInfo(CrashContext crashContext) {
        try {
            final CrashContext.ReportWriter writer = crashContext.getWriter();

            writer.put(StringDecoder.decode("xkWJ+jMEKZzTxYfgq2ID9HVWOAeSCsbEpndrZCr1mnc"), String.valueOf(Build.VERSION.SDK_INT));
            writer.put(StringDecoder.decode("ZtX9k8osGPR2AsizfWTMf+2xFEoH7rwz1OAenKDbJtI"), Build.MODEL);
            writer.put(StringDecoder.decode("ynsO94xuztP0l0tQX2Cukrxc7uA8YyrSSrizjt9VdG8"), String.valueOf(Build.MANUFACTURER));
            writer.put(StringDecoder.decode("KhUSzeZxQVz+z8pHig9gPw"), Build.CPU_ABI);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable e) {
        final CrashContext.ReportWriter writer = crashContext.getWriter();
        // Collects the summary written to the Android log at the end of the method.
        final StringBuilder logBuilder = new StringBuilder(400);
        final String packageName = context.getPackageName();

        writer.put(StringDecoder.decode("zaJXWTHsB2iVH6nr9RtNFQ"), packageName);

        final String clientId = ClientIdHelper.safeGetClientId(infoProvider);
        writer.put(StringDecoder.decode("w8jhUAQEJGuPdhTA1dXdzw"), clientId);

        final String applicationDataDir = context.getApplicationInfo().dataDir;
        writer.put(StringDecoder.decode("VVznuvFgxt8UWUbNB/NFWA"), applicationDataDir);

        final String zoneId = TimeZone.getDefault().getDisplayName();
        writer.put(StringDecoder.decode("6sSpngwD/sAkhEXGsH1x/Q"), zoneId);

        final String systemInfo = CrashUtils.getSystemInfo();
        writer.put(StringDecoder.decode("3cS5TkZFy8EhCEV8sr+seA"), systemInfo);

        writer.put(StringDecoder.decode("IAyWEGx6SipC53TXLdEUDQ"), StringDecoder.decode("+7SfBR/MWf13LY4vS6utS5DYhJ8dPU8KhDJNYFPWNPI"));

        final String prefValue = PrefsUtils.getStringPref(context, StringDecoder.decode("okCuJ5KA7x7pbjKHBpQxQg"));
        final String separator = StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A");
        // The stored string and int are joined with the decoded separator into one entry; a
        // missing int shows as -1.
        final int prefNumber = PrefsUtils.getIntPref(context, StringDecoder.decode("GJZEMIU5URNe27s5afIWiA"), -1);

        writer.put(StringDecoder.decode("wZhgi6f2eGT++l76z6fT2Q"), prefValue + separator + prefNumber);
        writer.put(StringDecoder.decode("3cS5TkZFy8EhCEV8sr+seA"), CrashUtils.getSystemInfo());

        logBuilder.append(StringDecoder.decode("GgUkUABjoYrsRexVc4juww") + CrashUtils.getSystemInfo());

        final String launchCount = String.valueOf(PrefsUtils.getLaunchCount(context));
        writer.put(StringDecoder.decode("Lt5GupUVe0F9wvzUu1b2Mw"), launchCount);

        try {
            final String secureSetting = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("KoDrhn9xcOgIWnUHUPHK8Q"));
            writer.put(StringDecoder.decode("KoDrhn9xcOgIWnUHUPHK8Q"), secureSetting);
        } catch (Throwable ignored) {

        }

        // After the top-level trace, each cause in the getCause chain is printed again as its own
        // trace.
        try {
            final StringWriter stringWriter = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);

            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            final String stackTrace = stringWriter.toString();
            printWriter.close();
            writer.put(stackTraceKey, stackTrace);
        } catch (Throwable ex) {
            final StringWriter stringWriter = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);

            final String stackTrace = "failed: " + stringWriter.toString();
            writer.put(stackTraceKey, stackTrace);
            printWriter.close();
        }

        final boolean isDebuggable = CrashUtils.isDebuggable(context);
        writer.put(StringDecoder.decode("FH5WcjkP9+gEWGubwYofvxGpdqHmHwhG56gsRlGdjMk"), String.valueOf(isDebuggable));

        final String channelId = ClientIdHelper.safeGetChannelId(infoProvider);

        // The channel entry is skipped when null or empty, but the summary line below still
        // appends the value, which shows as "null" when it is null.
        if (!TextUtils.isEmpty(channelId)) {
            writer.put(StringDecoder.decode("AblVYD62YWop0AYCXKxiyg"), channelId);
        }

        final String appVersionName = infoProvider.getAppVersionName();
        writer.put(StringDecoder.decode("u6v1xveE2XyV/CRxK+nDKw"), appVersionName);

        logBuilder.append(StringDecoder.decode("/gHxNoMggOIW5bEHb/rOSw") + channelId);
        logBuilder.append(StringDecoder.decode("Jh99twuhUx5X0kdtQlzJKw") + infoProvider.getAppVersionName());

        // 获取应用的安装情况
        try {
            // GET_SIGNATURES makes the signatures array available for the hash and issuer entries
            // below; a missing package or any other failure here skips the whole install block.
            final PackageManager pm = context.getPackageManager();
            final PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            writer.put(StringDecoder.decode("4mdCr30IlLiDPGF1J4Z8fw"), pm.getInstallerPackageName(packageName));

            if (pi != null) {
                writer.put(StringDecoder.decode("vDHuvWPB1fPOuKcB+Tc5/g"), String.valueOf(pi.versionCode));
                logBuilder.append(StringDecoder.decode("ftUjFNtX9sPnytCtX/BJ/A") + pi.versionCode);

                // Masking the flags with FLAG_SYSTEM tests just that bit; for example, flags 0x81
                // & 0x1 gives 0x1, so the app counts as a system app.
                final boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                writer.put(StringDecoder.decode("VTbttKSeuNAdMB6BtyymPA"), String.valueOf(isSystemApp));

                try {
                    final String sha1 = CrashUtils.hashString(CrashUtils.getSignatureString(pi.signatures));
                    writer.put(StringDecoder.decode("hzE7wo3YNNTs4JymKkV/YA"), sha1);
                    logBuilder.append(StringDecoder.decode("6KX8v9PUZsRTFYe0HZ1aqQ") + sha1);
                } catch (Throwable ex) {

                }

                try {
                    final String issuers = getIssuerNames(pi.signatures);
                    // String.valueOf turns a null result from getIssuerNames into the text "null"
                    // before encoding, so an issuer entry is written even when certificate parsing
                    // failed.
                    writer.put(StringDecoder.decode("sZXHsNDw3aC7K3a12f44zQ"), URLEncoder.encode(String.valueOf(issuers), StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw")));

                } catch (Throwable ex) {

                }

                // Three outcomes share one key: a marker when no source path is set, the checksum
                // when the path is a readable file, and a second marker otherwise.
                try {
                    if (TextUtils.isEmpty(pi.applicationInfo.publicSourceDir)) {
                        writer.put(StringDecoder.decode("Mq2s98n0eRnCUDG+RTnL9g"), StringDecoder.decode("xePV2AGagWjB4zyQ7cfkOQ"));
                    } else {
                        final File sourceFile = new File(pi.applicationInfo.publicSourceDir);

                        if (sourceFile.isFile() && sourceFile.canRead()) {
                            writer.put(StringDecoder.decode("Mq2s98n0eRnCUDG+RTnL9g"), String.valueOf(CrashUtils.getFileChecksum(sourceFile)));
                        } else {
                            writer.put(StringDecoder.decode("Mq2s98n0eRnCUDG+RTnL9g"), StringDecoder.decode("KuWgm6rT0ZdJdyZP0sP/OA"));
                        }
                    }
                } catch (Throwable ex) {

                }
            }
        } catch (Throwable ex) {

        }

        // These run after the install block, so their entries are added whether or not that block
        // failed.
        fillDeviceInfo(crashContext);
        fillPackageVersions(crashContext.getWriter());
        fillTimeInfo(crashContext);

        final String message = logBuilder.toString();
        Log.e(StringDecoder.decode("P1yH3fkP6Ox9WY17iGdkylwd4MxHAzC0RXfTXbmPqGg"), message);
    }

    /**
     * Parses each signature as a certificate of the decoded type and joins the issuer names, each
     * followed by the decoded separator; trim drops surrounding whitespace. Any failure returns
     * null instead of a partial list.
     */
    private String getIssuerNames(Signature[] signatures) {
        try {
            final CertificateFactory f = CertificateFactory.getInstance(StringDecoder.decode("9J+YITFkGBZnlTXDrv0HCw"));

            StringBuilder issuersBuilder = new StringBuilder();

            for (final Signature sig : signatures) {
                final X509Certificate cert = (X509Certificate) f.generateCertificate(
                        new ByteArrayInputStream(sig.toByteArray()));

                issuersBuilder.append(cert.getIssuerDN().toString());
                issuersBuilder.append(StringDecoder.decode("7/3bScttyptLmosQ2xAWkw"));
            }

            return issuersBuilder.toString().trim();
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * The first lookup has its own try, so a missing first package still lets the second be
     * recorded; a failure on the second only leaves its entry out.
     */
    private void fillPackageVersions(CrashContext.ReportWriter writer) {
        try {
            final PackageManager pm = context.getPackageManager();

            try {
                final PackageInfo packageInfo = pm.getPackageInfo(StringDecoder.decode("ZF0cfzw5QMT6vVkdgFhU/eC0IkvcFnyjYF2Ltml4jmE"), 0);
                writer.put(StringDecoder.decode("45EHIxcQ7YMI19n3FObMWg"), packageInfo.versionName + StringDecoder.decode("eX9hs/V0rpW04C7Rreok7w") + packageInfo.versionCode);
            } catch (Throwable ex) {

            }

            final PackageInfo packageInfo = pm.getPackageInfo(StringDecoder.decode("ZF0cfzw5QMT6vVkdgFhU/dsJKz4nnulIpnnKCKLRU+g"), 0);
            writer.put(StringDecoder.decode("skRcMM1uWSXP0QGte0yLtA"), packageInfo.versionName + StringDecoder.decode("eX9hs/V0rpW04C7Rreok7w") + packageInfo.versionCode);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Writes the provider timestamp, the handler's start and uptime values, a flag chosen by
     * versionChanged, the last clean time and the time elapsed since start.
     */
    private void fillTimeInfo(CrashContext crashContext) {
        try {
            final CrashContext.ReportWriter writer = crashContext.getWriter();
            final String currentSeconds = infoProvider.getTimestamp();
            writer.put(StringDecoder.decode("+EkkupvnZOmlI1cloFIHGw"), currentSeconds);
            writer.put(StringDecoder.decode("Sj2jN9AUl8HfHCaiYBpnRxTZn6r6LvFQgvpolo98s4s"), String.valueOf(CrashHandler.startSeconds));
            writer.put(StringDecoder.decode("Sj2jN9AUl8HfHCaiYBpnR6V+aWyhBd8DGslAOY/PhZE"), String.valueOf(CrashHandler.uptimeSeconds));
            writer.put(StringDecoder.decode("PknWPoz3KJjQr8n8aC8+CQ"), StringDecoder.decode(CrashHandler.versionChanged ? "NM5KfsDByG+2Ut63RonDFg" : "iIdsbtQwojK4IwwoMDIXHw"));
            // Integer division by 1000 drops the remainder, e.g. 2999 becomes 2.
            writer.put(StringDecoder.decode("H/1Gy2VUgdIGG6NnGQO1OuW9CkPsw5Edcv5ERuAqJn4"), String.valueOf(PrefsUtils.getLastCleanTime(context) / 1000L));

            long startTillNow;

            try {
                final long now = Long.parseLong(currentSeconds);
                // Elapsed is now minus start when both exceed 1, else -1; e.g. now 1000 and start
                // 400 give 600, while start 0 gives -1. A timestamp that is null or not a number
                // makes parseLong throw, giving -2.
                startTillNow = (now > 1 && CrashHandler.startSeconds > 1) ? (now - CrashHandler.startSeconds) : -1;
            } catch (NumberFormatException ignored) {
                startTillNow = -2;
            }

            writer.put(StringDecoder.decode("WABIoLwKhzeHY9kKMrLctYT45s1s7pNm6FKWXBuqb7I"), String.valueOf(startTillNow));
        } catch (Throwable ignored) {

        }
    }

    /**
     * This class reads channel and client id only through ClientIdHelper, and reads version name
     * and timestamp directly.
     */
    public interface AppInfoProvider {
        String getChannelId();
        String getAppVersionName();
        String getTimestamp();
        String getClientId();
    }

    /**
     * Shared key for the stack trace entry, written on both the success and the failure path.
     */
    public static final String stackTraceKey = StringDecoder.decode("JJnko9QfSpOa5VvziWl1Uw");
}
