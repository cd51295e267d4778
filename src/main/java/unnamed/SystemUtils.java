/*
 * Collects device and environment facts for the rest of the SDK: location text, network and VPN
 * state, storage sizes, root and mock-location signals, app-op and permission status, and small
 * time and cache-expiry helpers. Most checks are independent static methods that read platform
 * services and turn any failure into false, null, zero or an empty result rather than throwing.
 * isRooted combines three separate signals in a fixed order, and getStorageSizes runs through
 * StorageHelper to pick a storage path before measuring it. Two pieces of mutable static state are
 * shared: the lazily filled activity package set and the time-seeded random generator.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class SystemUtils {
    public static final byte[] RESOURCE_BYTES = new byte[]{47, 112, 114, 111, 99, 47, 118, 101, 114, 115, 105, 111, 110};
    /**
     * Cache of package names found by isQueriedActivityPackage; it is filled once, on the first
     * call that finds it empty, and never cleared.
     */
    public static final HashSet<String> ACTIVITY_PACKAGES = new HashSet<>();
    /**
     * Each of these version flags is computed once, when the class loads, from the running
     * platform's SDK level.
     */
    public static final boolean ATLEAST_KITKAT_WATCH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /**
     * Seeded from the clock when the class loads and shared by every caller; getRandomDelay is its
     * only user here.
     */
    public static Random random = new Random(System.currentTimeMillis());

    public static byte booleanToByte(boolean x) {
        return (byte) (x ? 1 : 0);
    }

    /**
     * A null string maps to 0 without touching the writer; any other string is written and the int
     * that writeString returns is passed back.
     */
    public static int getIdOrZero(BufferWriter writer, String str) {
        return str == null ? 0 : writer.writeString(str);
    }

    /**
     * Returns null without calling the geocoder when the encoded permission is not granted, when
     * no address is found, or when any step throws.
     */
    public static String getAddressFromLocation(Context context, double latitude, double longitude) {
        if (!isPermissionGranted(context, StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09RIHSXDdWZe45KX8MeTt5HU")))
            return null;
        try {
            Geocoder geocoder = new Geocoder(context);
            // Asks for at most one result, so only the geocoder's best match is used.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder(128);
                // The country name is appended even when it is null, which StringBuilder writes as
                // the text null.
                sb.append(address.getCountryName());
                String adminArea = address.getAdminArea();
                // Areas are added from broadest to narrowest, each preceded by the same encoded
                // separator, and empty ones are skipped so no doubled separators appear.
                if (!TextUtils.isEmpty(adminArea)) {
                    sb.append(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                    sb.append(adminArea);
                }
                String subAdminArea = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdminArea)) {
                    sb.append(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                    sb.append(subAdminArea);
                }
                String locality = address.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    sb.append(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                    sb.append(locality);
                }
                String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    sb.append(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                    sb.append(subLocality);
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
        }
        // Reached when the geocoder returns null or an empty list, or when it throws.
        return null;
    }

    /**
     * Formats each byte with an encoded format string and joins the results with an encoded
     * separator; an empty array gives an empty string.
     */
    public static String formatBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
            }
            sb.append(String.format(StringDecoder.decode("9FJ3LfNbzX3Q38wFcRQaIg"), new Object[]{Byte.valueOf(b)}));
        }
        return sb.toString();
    }

    /**
     * getDeclaredField searches only the given class, not its superclasses, so an inherited field
     * gives null here.
     */
    public static Field findDeclaredField(Class<?> cls, String fieldName) {
        Field field;
        try {
            field = cls.getDeclaredField(fieldName);
            // Only private fields are made accessible; other modifiers are returned without
            // calling setAccessible.
            if (Modifier.isPrivate(field.getModifiers())) {
                field.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            field = null;
        }
        return field;
    }

    /**
     * True when no config store exists yet, so callers treat a missing config the same as the
     * enabled flag.
     */
    public static boolean shouldSkipCheck() {
        return SdkCore.getInstance().getConfigStore() == null || ConfigValues.adPreloadFlag.isEnabled();
    }

    /**
     * Picks the allowed age from the cache type: types 6 to 9, 20, 21 and 25 use the monthly
     * config and all others the weekly one.
     */
    public static boolean isCacheExpired(long originTimeSeconds, int cacheType) {
        long windowSeconds;
        if (SdkCore.getInstance().getConfigStore() != null) {
            switch (cacheType) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 20:
                case 21:
                case 25:
                    windowSeconds = ConfigValues.monthlyWindowConfig.getSeconds();
                    break;
                default:
                    windowSeconds = ConfigValues.weeklyWindowConfig.getSeconds();
            }
        } else {
            // Fallback when there is no config store: 604800 seconds is 7 × 24 × 3600, that is,
            // seven days.
            windowSeconds = 604800L;
        }

        long currentTimeSeconds = currentTimeSeconds();
        // A clock that is behind the origin also counts as expired. Example: origin 1000 with the
        // 604800 s window is fresh at 605800 (age 604800), expired at 605801, and expired at 999.
        return currentTimeSeconds < originTimeSeconds || currentTimeSeconds - originTimeSeconds > windowSeconds;
    }

    /**
     * Same rule as isCacheExpired but in milliseconds, with the duration given first. Example:
     * timestamp 5000, duration 2000, now 7001 gives true; now 4999 also gives true.
     */
    public static boolean isTimestampExpired(long cacheDurationMs, long timestampMs) {
        long currentTimeMs = System.currentTimeMillis();
        return currentTimeMs < timestampMs || currentTimeMs - timestampMs > cacheDurationMs;
    }

    /**
     * Uses the richest API the device and permissions allow: active-network capabilities on
     * Marshmallow and later, a scan of all networks on Lollipop, and interface names otherwise.
     */
    public static boolean isVpnConnected(Context context, String interfaceName) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"));
        if (connectivityManager == null) return false;
        boolean hasPermission = isPermissionGranted(context, StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09Sdvx1FOKXLTo2fFcGCRoedbN+YXHZhENwnlB8LTifeK"));

        // Only the active network is checked, so a VPN that is not the active network reports
        // false here.
        if (ATLEAST_MARSHMALLOW && hasPermission) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
            return false;
        }

        // The result accumulates over all networks; if any call throws partway, the value gathered
        // so far is returned.
        if (ATLEAST_LOLLIPOP && hasPermission) {
            Network[] networks = connectivityManager.getAllNetworks();

            boolean connectedVpn = false;
            if (networks != null) {
                try {
                    for (Network network : networks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                        // Only connected networks are asked for capabilities; the loop stops at
                        // the first one with VPN transport.
                        if ((networkInfo != null) && networkInfo.isConnected()) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                            connectedVpn |= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        }

                        if (connectedVpn) {
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            return connectedVpn;
        }

        // Runs when the platform is older or the permission is missing. With no name supplied, the
        // system's interface list is walked instead.
        boolean connectedVpn = false;
        if (TextUtils.isEmpty(interfaceName)) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                NetworkInterface networkInterface;

                // Only the first interface that is up is examined
                do {
                    if (!networkInterfaces.hasMoreElements()) {
                        return connectedVpn;
                    }

                    networkInterface = networkInterfaces.nextElement();
                } while (!networkInterface.isUp());

                connectedVpn |= networkInterface.getName().startsWith(StringDecoder.decode("TsdPqjwWaG9E8PG+xPOlkQ"));
            } catch (SocketException ignore) {
            }
        } else {
            // A caller-supplied interface name is tested against the encoded prefix directly and
            // the system interfaces are not read.
            connectedVpn |= interfaceName.startsWith(StringDecoder.decode("TsdPqjwWaG9E8PG+xPOlkQ"));
        }

        return connectedVpn;
    }

    /**
     * Empty names and packages the manager cannot find both give false instead of an exception.
     */
    public static boolean isSystemApp(PackageManager packageManager, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 1);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }

            // 129 is 128 + 1, so the app counts as a system app when either of those two flag bits
            // is set; the byte round trip leaves the boolean unchanged.
            return booleanToByte((packageInfo.applicationInfo.flags & 129) != 0) != 0;
        }
    }

    /**
     * Returns true when a problem is found, after reporting it with the prefix, and false only
     * when every check passes. The checks run in order: even times length, one sample per pair of
     * times, each sample from -1 to 9, each time positive.
     */
    public static boolean validateSampleArrays(SdkCore dataManager, ItemRecord data, String prefix) {
        int timeCourtSize = data.getTimes().length;
        int[] sampleArray = data.getSamples();
        int sampleArraySize = sampleArray.length;
        StringBuilder sb;
        // An odd times length builds its message here and drops through to the shared report at
        // the end of the method.
        if (timeCourtSize % 2 != 0) {
            sb = new StringBuilder();
            sb.append(prefix);
            sb.append(StringDecoder.decode("xdeh+mBfWgvVn2RSu8Hahg"));
            sb.append(timeCourtSize);
        } else {
            // Times are read as pairs, so 6 times need exactly 3 samples; 6 times with 4 samples
            // is reported with both lengths.
            if (timeCourtSize / 2 != sampleArraySize) {
                sb = new StringBuilder();
                sb.append(prefix);
                sb.append(StringDecoder.decode("gWBnMUADotADrC0MLTScCA"));
                sb.append(timeCourtSize);
                sb.append(StringDecoder.decode("GbhcsghGYws6VD+rA4Sv8g"));
                sb.append(sampleArraySize);
                Logger2.report(dataManager, sb.toString());
                return true;
            }

            for (int i : sampleArray) {
                // Only the first out-of-range sample is reported, for example 10 or -2; -1 and 9
                // themselves are allowed.
                if (i < -1 || i > 9) {
                    sb = new StringBuilder();
                    sb.append(prefix);
                    sb.append(StringDecoder.decode("stM7mJ8XAkFm5i8kz63Vpg"));
                    sb.append(i);
                    Logger2.report(dataManager, sb.toString());
                    return true;
                }
            }

            // A zero or negative time is reported; only the first such value appears in the
            // message.
            for (long tc : data.getTimes()) {
                if (tc <= 0) {
                    sb = new StringBuilder();
                    sb.append(prefix);
                    sb.append(StringDecoder.decode("tboKV6N6ccxuvWmX+z0www"));
                    sb.append(tc);
                    Logger2.report(dataManager, sb.toString());
                    return true;
                }
            }

            return false;
        }

        // Only the odd-length case reaches this point; every other failure reports and returns
        // inside its own branch.
        Logger2.report(dataManager, sb.toString());
        return true;
    }

    /**
     * Both calendars are overwritten with the given times, so callers must not rely on their
     * earlier state; each calendar's own time zone decides the date.
     */
    @SuppressLint("WrongConstant")
    public static boolean isSameDay(Calendar calendarA, Calendar calendarB, long timeMillisA, long timeMillisB) {
        calendarA.setTimeInMillis(timeMillisA);
        calendarB.setTimeInMillis(timeMillisB);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so two times in the same
        // year and month but on different days give false.
        return calendarA.get(1) == calendarB.get(1) && calendarA.get(2) == calendarB.get(2) && calendarA.get(5) == calendarB.get(5);
    }

    /**
     * Copies writer.getSize() bytes starting at the buffer's current position; the buffer must
     * expose a backing array, or array() throws.
     */
    public static byte[] toByteArray(BufferWriter writer) {
        ByteBuffer varBytes = writer.getBuffer();
        byte[] array = varBytes.array();
        int offset = varBytes.position();
        byte[] varByteArray = new byte[writer.getSize()];
        // The copy is exactly getSize() long, so bytes outside that range from the position are
        // left out.
        System.arraycopy(array, offset, varByteArray, 0, varByteArray.length);
        return varByteArray;
    }

    /**
     * Copies the list into an array and delegates, so both overloads map null to null and null
     * elements to 0.
     */
    public static int[] toIdArray(BufferWriter writer, List<String> list) {
        if (list == null) {
            return null;
        } else {
            String[] array = new String[list.size()];
            list.toArray(array);
            return toIdArray(writer, array);
        }
    }

    /**
     * Each element becomes its id from getIdOrZero, in the same order; a null element gives 0.
     */
    public static int[] toIdArray(BufferWriter writer, String[] array) {
        if (array == null) {
            return null;
        } else {
            int len = array.length;
            int[] ids = new int[len];

            for (int i = 0; i < len; ++i) {
                ids[i] = getIdOrZero(writer, array[i]);
            }

            return ids;
        }
    }

    /**
     * Returns {-1, -1} when no storage path can be found, the {free, total} pair from
     * getStatFsSizes otherwise, or null when StatFs fails on that path.
     */
    public static long[] getStorageSizes(Context context) {
        String externalPath = StorageHelper.getExternalStoragePath(context);
        if (!TextUtils.isEmpty(externalPath)) {
            return getStatFsSizes(externalPath);
        } else {
            return new long[]{-1L, -1L};
        }
    }

    /**
     * The long getters are used on Jelly Bean MR2 and later and the int getters before; the
     * products are computed in long either way.
     */
    public static long[] getStatFsSizes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            long blockSize;
            if (ATLEAST_JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
            } else {
                blockSize = statFs.getBlockSize();
            }

            // Free space counts only blocks available to apps. Example: block size 4096 with 1000
            // available blocks gives 4,096,000 bytes.
            long freeSize = blockSize * (ATLEAST_JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks());
            long totalSize = blockSize * (ATLEAST_JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : (long) statFs.getBlockCount());
            return new long[]{freeSize, totalSize};
        } catch (Exception ignored) {
            // Any failure, such as a path StatFs cannot read, gives null instead of a size pair.
            return null;
        }
    }

    /**
     * Runs the command as the second argument after an encoded first element and returns all of
     * its standard output, or null if starting or reading throws.
     */
    public static String runCommand(String command) {
        String[] shell = {StringDecoder.decode("sTz3KvVbn0AB3NEFV26urA"), command};
        StringBuilder builder = new StringBuilder();
        Process process = null;
        try {
            process = new ProcessBuilder(shell).start();
            InputStream in = process.getInputStream();

            int character;
            // Each byte is cast straight to a char, so output is read one byte at a time without a
            // charset decode.
            while ((character = in.read()) != -1) {
                builder.append((char) character);
            }
            return builder.toString();
        } catch (Exception ignored) {
            return null;
        } finally {
            // The process is destroyed on every path, including after a successful read.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * True as soon as any of the ten encoded paths exists; the rest are not checked.
     */
    public static boolean hasKnownFiles() {
        String[] paths = {
                StringDecoder.decode("MvvSDKW8Vm591n0d5jjRhsNnEuLEAGZTckoIrZOeTyk"),
                StringDecoder.decode("wh/FJ80O5KfxxgEuypzBJg"),
                StringDecoder.decode("Uz2Hr3R+B+FazNC8/nsfLw"),
                StringDecoder.decode("NLKfm1Q7Mp+ouXl+es+khA"),
                StringDecoder.decode("gzE+ziJ39mHQHhQZiMNXSoXn1Q9tTQtqQTLADABVb/M"),
                StringDecoder.decode("gF/Uw5vcUkeTvWPf6V/J2VgkL+aEHocXzhT+vGwKMkk"),
                StringDecoder.decode("eOnZp3/zGHpNBWQ0pZwc8VgkL+aEHocXzhT+vGwKMkk"),
                StringDecoder.decode("MRRWGHFecEF6iiuSgP8woGhKhK+3MErNY9TNRamPo7c"),
                StringDecoder.decode("3wz9TBSQiFX+tgbWFgAyYQ"),
                StringDecoder.decode("x8B5ggjKw17sJEY9UqO9Vw")
        };
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On Marshmallow and later this probes by adding a test location provider; on older platforms
     * it reads a secure setting.
     */
    public static boolean isMockLocationEnabled(Context context) {
        if (ATLEAST_MARSHMALLOW) {
            LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode("nPWMHABtXWQwyhZ8RWuTwA"));
            if (locationManager != null) {
                try {
                    // Nothing is done if a provider with the encoded name already exists, and the
                    // method then returns false.
                    if (!locationManager.getAllProviders().contains(StringDecoder.decode("3Ugyj6FHsoa91tD55Mm9dA"))) {
                        // True only when adding succeeds and the provider then appears; it is
                        // removed right away so the probe leaves no provider behind. Any
                        // exception, for instance a refused call, gives false.
                        locationManager.addTestProvider(StringDecoder.decode("3Ugyj6FHsoa91tD55Mm9dA"), false, false, false, false, false, false, false, 0, 0);
                        if (locationManager.getAllProviders().contains(StringDecoder.decode("3Ugyj6FHsoa91tD55Mm9dA"))) {
                            locationManager.removeTestProvider(StringDecoder.decode("3Ugyj6FHsoa91tD55Mm9dA"));
                            return true;
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            return false;

        }

        // A missing setting reads as 0, which means false.
        return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode("rgOno/NmTX6a4iXPeij59g"), 0) != 0;
    }

    /**
     * Granted means the checker returned 0; every other value is treated as not granted.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker2.checkOwnPermission(context, permission) == 0;
    }

    /**
     * Reads from a private preferences file named after the package plus an encoded suffix; null
     * when the key was never stored.
     */
    public static String getStoredValue(Context context) {
        String name = context.getPackageName() + StringDecoder.decode("aDzDCPazgwYPSJN8lFF1kQ");
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String key = StringDecoder.decode("Si2A34iB/fUGLdD7KZQJ6w");
        return preferences.getString(key, null);
    }

    /**
     * Runs a two-part encoded command and returns true if it prints at least one line; any
     * Throwable is logged and gives false.
     */
    public static boolean isRootedByExec() {
        Process exec = null;
        try {
            exec = Runtime.getRuntime().exec(new String[]{StringDecoder.decode("SYPupo+TE3EiKED8SQ+Hb3AWFbgspWK2b9PvQ3qnqn0"), StringDecoder.decode("WCQv5oQehxfOFP68bAoySQ")});
            BufferedReader in = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            // Only whether a first line exists matters; its content is ignored.
            return in.readLine() != null;
        } catch (Throwable t) {
            Log.e(StringDecoder.decode("/jSVlr4VMvL20uj9h3L5Mg"), "checkRootMethod3: " + t.getMessage());
        } finally {
            if (exec != null) {
                exec.destroy();
            }

        }

        return false;
    }

    /**
     * Always false before KitKat or when the service is missing; otherwise the check is made for
     * this process's uid and package.
     */
    public static boolean isAppOpAllowed(Context context, String opStr) {
        if (ATLEAST_KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode("RT/v5kuE1cEbUEKOwb0+Ng"));
            return appOpsManager == null ? false : checkMode(appOpsManager, opStr, android.os.Process.myUid(), context.getPackageName());
        } else {
            return false;
        }
    }

    private static boolean checkMode(AppOpsManager mAppOpsManager, String opStr, int uid, String packageName) {
        try {
            // Mode 0 is AppOpsManager.MODE_ALLOWED; other modes and any exception give false.
            return mAppOpsManager.checkOpNoThrow(opStr, uid, packageName) == 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns a delay in milliseconds whose upper bound is the configured seconds value.
     */
    public static long getRandomDelay() {
        Calendar calendar = Calendar.getInstance();
        // A delay is only used in minutes 0-4 and 30-34 of each hour; otherwise it is 0.
        int minute = calendar.get(Calendar.MINUTE);
        int numerator = minute % 30;
        if (numerator >= 0 && numerator < 5) {
            long maxDelay = ConfigValues.retryDelayConfig.getSeconds();
            if (maxDelay > 0L) {
                // Example: minute 32 gives 32 % 30 = 2, so with a 60 s setting the delay is
                // nextInt(60) × 1000, from 0 to 59000 ms. Minute 17 gives 0, and a zero or
                // negative setting also gives 0.
                return random.nextInt((int) maxDelay) * 1000;
            }
        }
        return 0L;
    }

    /**
     * The id comes from the shared static field, not from loadId's result, so it is whatever that
     * field holds when loadId returns.
     */
    public static String getCachedId(Context context) {
        new IdServiceConnection(context).loadId();
        return IdServiceConnection.cachedId;
    }

    /**
     * Fills the shared set on first use from an encoded intent action and category, then answers
     * by membership.
     */
    public static boolean isQueriedActivityPackage(Context context, String pkgName) {
        if (ACTIVITY_PACKAGES.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jaBwpNZ1mN/zwcFOpUfIoac"));
            intent.addCategory(StringDecoder.decode("tXm6cojeVBqdNNDkZAxInVS/T8WJ7OuZbmLRPHma4cY"));
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ACTIVITY_PACKAGES.add(resolveInfo.activityInfo.packageName);
                }
            }

            // When the query finds nothing the set stays empty, so the next call repeats the
            // query.
            if (ACTIVITY_PACKAGES.isEmpty()) {
                return false;
            }
        }

        return ACTIVITY_PACKAGES.contains(pkgName);
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static boolean hasNfc(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(StringDecoder.decode("jQ5z3zbndmgOZVTX96KOvA"));
        return nfcManager != null && nfcManager.getDefaultAdapter() != null;
    }

    /**
     * Checks run in order and stop at the first positive: file paths, then the exec probe, then
     * the native risk score being nonzero.
     */
    public static boolean isRooted(Context context) {
        if (SystemUtils.hasKnownFiles()) {
            return true;
        }

        if (SystemUtils.isRootedByExec()) {
            return true;
        }

        if (SystemUtils.getRiskScore(context) != 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns the value from the first line that starts with the encoded prefix, or an empty
     * string when the file cannot be read or no line matches.
     */
    public static String readFileLineValue() {
        String value = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(StringDecoder.decode("t0c6nvhS+ZoPfF+cdnXEAA")));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(StringDecoder.decode("9xj6hYgojAxgb5vMJPyZdA"))) {
                    // The split is limited to two parts, so separators inside the value are kept.
                    String[] parts = line.split(StringDecoder.decode("5/b9BMk1n/pYDTYbPO/h4w"), 2);
                    if (parts.length >= 2) {
                        value = parts[1];
                        if (!TextUtils.isEmpty(value) && value.length() > 1) {
                            // The first character of the value is dropped and the rest trimmed: "
                            // abc " becomes "abc". A one-character value is kept as it is.
                            value = value.substring(1, value.length()).trim();
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }
        return value;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(ResourceIds4.Bool.o_isTablet);
    }

    /**
     * If the byte count is an integer type, the divisions truncate, so 2,097,151 bytes gives 1
     * (low) and 2,097,152 gives 2 (not low).
     */
    public static boolean isLowMemory() {
        return MemoryStats.getAvailableBytes() / 1024 / 1024 <= 1;
    }

    /**
     * Passes the context and an encoded argument to the native bridge; isRooted treats any nonzero
     * result as positive.
     */
    public static int getRiskScore(Context context) {
        return NativeBridge.getIrf(context, StringDecoder.decode("35MfE3KK8Jq11eW9jWTRPxaSfXqQcc4fdH3n53jZgE4hO+zkPEDH3+85P/oO1wZd+t5NeSJQL44x3lQGvKQ2coF8ejLYIMZcxP+5QDolxpiM6e8B/qUKYG8kamHuw3OJ8/TX2d5MMb5C0a5EiN9hf3vKtBLSLDwi9C8YKdNBjf/J4YgFUwTJCDoFtd2X9ckIhFrjvIUm29yH75KsRuwLvhg/CFVwTO4Ey90Wk1ci7HeXoTli289XbDFM1FD+iPAwRiNe6009CFtLY1nz1yQG10ZIQOPnHTWMfDCzIRqWBz0QqQrftrkZA/ki9yiBLeGAEDsnlzyFD/ZPUSetWv3vZY0YEOLSJggGI2g8fpJdZw6jMf9trS9lWS3PiIZsedLAgTpQJd0S/NgcSbzMe4o2F9Q+2X5kBE3aaoDLxawjhORuNskkqfrhe8jhchkfUneOX/JbWkUbhaxg4Miq0EZAfAfuqdoG5lUNjUT5s5k5rdR9kOmeDePK5QvXAYKfzDv+94YJT7v6mti1crAHdNLQbDZ6W5bvckGbqDaTjTDsgLZ9q7FCBpD4sj4WpBV18L4WhLhPk2MRUUPYrLkjuI80tmhIHx9QsWi8bN0ZxepTU/dHy/eAINWLqdGv6px+0qpnN2Ne9zlXO1oegHh0gDg9d1kEVgj5B+oYXoXjdrLs980FiAbiTDmvHytQy4sZPuRdmUnMdVRPq2wdQog8utXuOBrA15JMoyAWT1g8mX4+sfD26mkogWMo1hBaeZr0AiCF36c29NH+GLgxOfCQj48HxZHCPI2qXpw3KDSHi7Amk4ZqvJAmlEyvt00WKLkHklBD6r+tup1s0r8/EbwySA1p+aQS56E1UYwmDte1EudkMhDQoNjCij/DIMBU4y0s9h4xO9etjsOcBevij/Oc0x/s0n9VN6Nmg1oOmSS58uRHE9OuX6kawP5UH0I92ZBCM4tvepPAv4m4ZbQpfh93qD8QseSo8H9eijcfEVyyhW0mEbEtDv3FwqqqUBHUjb9R3NN2"));
    }

    /**
     * True when the secure setting under the encoded key is nonzero; a missing setting counts as
     * 0.
     */
    public static boolean isSecureSettingOn(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode("fBDVP8v4NkibKdBIqVlZW3N6hxjEVti1jxPtWIyeZWQ"), 0) != 0;
    }

    /**
     * The method computes a flag and returns its negation.
     */
    public static boolean hasOnScreenNavBar(Context context) {
        boolean hasMenuKey, hasBackKey;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("1SbK4t6KJczthNYueV5i2Q"));
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                display.getRealMetrics(realDisplayMetrics);
                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;
                // Example: real 1080×2340 and app area 1080×2208 differ by 132 rows, so the flag
                // is true and the method returns false.
                hasMenuKey = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
            } else {
                hasMenuKey = false;
            }
        } else {
            ViewConfiguration viewConfig = ViewConfiguration.get(context);
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Before Jelly Bean MR1 the flag is true only when the device has neither a back key
            // nor a permanent menu key.
            hasMenuKey = !hasBackKey && !viewConfig.hasPermanentMenuKey();
        }
        // The result is the opposite of the flag from whichever branch ran.
        hasBackKey = !(hasMenuKey);
        return hasBackKey;
    }

    /**
     * Finds a path for external storage, preferring volume data from StorageManager and falling
     * back to environment variables and Environment.
     */
    public static class StorageHelper {

        /**
         * May return null when no source yields a path.
         */
        public static String getExternalStoragePath(Context context) {
            String externalStoragePath = null;
            List<StorageVolume> storagePathVec = getStorageVolumes(context);
            if (storagePathVec != null && !storagePathVec.isEmpty()) {
                // The first volume is the default and every removable one overrides it, so the
                // last removable volume wins: A(0), B(1), C(1) gives C.
                for (StorageVolume temp : storagePathVec) {
                    if (externalStoragePath == null) {
                        externalStoragePath = temp.path;
                    }

                    if (temp.removable == 1) {
                        externalStoragePath = temp.path;
                    }
                }
            } else {
                // Without volume data, the first environment variable is used only when it names
                // an existing directory.
                String envPath = System.getenv(StringDecoder.decode("P970KyLc33U4o1205J4+5O2xFEoH7rwz1OAenKDbJtI"));
                if (!TextUtils.isEmpty(envPath) && isExistingDirectory(envPath)) {
                    externalStoragePath = envPath;
                }

                String envPathList = System.getenv(StringDecoder.decode("/xxvTZm8wgQz0yAcroZo2q+CrJsEoLDzx0K9I84eNRQ"));
                if (!TextUtils.isEmpty(envPathList)) {
                    String[] moreStoragePaths = envPathList.split(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                    if (moreStoragePaths.length > 0) {
                        String storagePath = moreStoragePaths[0];
                        if (isExistingDirectory(storagePath)) {
                            long storageSize = getTotalSize(storagePath);
                            // The first entry of the second variable replaces the path only when
                            // it exists, reports a nonzero size and differs from the first
                            // variable.
                            if (storageSize > 0L && !TextUtils.equals(envPath, storagePath)) {
                                externalStoragePath = storagePath;
                            }
                        }
                    }
                }

                // As a last resort, Environment's directory is used only when the storage state
                // equals the encoded state.
                if (TextUtils.isEmpty(externalStoragePath)) {
                    String ext = Environment.getExternalStorageState();
                    if (TextUtils.equals(StringDecoder.decode("njWvMhMM/dG7TMmrEeBaVg"), ext)) {
                        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                }
            }

            return externalStoragePath;
        }

        /**
         * Both conditions are needed, so a regular file at the path gives false.
         */
        public static boolean isExistingDirectory(String path) {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }

        /**
         * Uses the int StatFs getters but multiplies in long; any exception, such as a missing
         * path, gives 0.
         */
        public static long getTotalSize(String path) {
            try {
                StatFs fs = new StatFs(path);
                long blocks = (long) fs.getBlockCount();
                long size = (long) fs.getBlockSize();
                return blocks * size;
            } catch (Exception e) {
                return 0L;
            }
        }

        /**
         * Reads volumes through reflected StorageManager methods; returns null when the service is
         * missing, when a lookup throws or when no paths come back, and a list that may be empty
         * otherwise.
         */
        public static List<StorageVolume> getStorageVolumes(Context context) {
            StorageManager sm = (StorageManager) context.getSystemService(StringDecoder.decode("u5RzImv/PnXE1NFyp9jFqQ"));
            if (sm == null) {
                return null;
            } else {
                try {
                    // StorageManager methods are looked up reflectively
                    Class<?> storageManagerClass = sm.getClass();
                    // getMethod throws when the method does not exist, so a missing method ends in
                    // the catch and gives null.
                    Method probedMethod = storageManagerClass.getMethod(StringDecoder.decode("kohbe3vmgNB/nK3xSulN0Q"));
                    if (!probedMethod.isAccessible()) {
                        probedMethod.setAccessible(true);
                    }

                    storageManagerClass = sm.getClass();
                    Method pathsMethod = storageManagerClass.getMethod(StringDecoder.decode("Hg6mqTjP6xQvvkGlDYtdmg"));
                    if (pathsMethod == null) {
                        return null;
                    } else {
                        if (!pathsMethod.isAccessible()) {
                            pathsMethod.setAccessible(true);
                        }

                        // The second reflected method must return a String array of volume paths;
                        // any other result type throws and gives null.
                        String[] storagePathArray = (String[]) pathsMethod.invoke(sm);
                        if (storagePathArray != null && storagePathArray.length != 0) {
                            storageManagerClass = sm.getClass();
                            Method stateMethod = storageManagerClass.getMethod(StringDecoder.decode("+n5cKKKzBE/xc0eO5MnXnw"), String.class);
                            if (stateMethod == null) {
                                return null;
                            } else {
                                // The third method takes a path and returns its state; only paths
                                // whose state equals the encoded state are kept.
                                stateMethod.setAccessible(true);

                                String externalFilePath = null;
                                String ext = Environment.getExternalStorageState();
                                if (TextUtils.equals(StringDecoder.decode("njWvMhMM/dG7TMmrEeBaVg"), ext)) {
                                    File file = Environment.getExternalStorageDirectory();
                                    if (file != null) {
                                        externalFilePath = file.getAbsolutePath();
                                    }
                                }

                                List<StorageVolume> storageVolumes = new ArrayList<>();

                                // Empty paths are skipped, and a path whose state call throws is
                                // dropped without affecting the others.
                                for (String temp : storagePathArray) {
                                    if (!TextUtils.isEmpty(temp)) {
                                        String storageState = null;

                                        try {
                                            storageState = (String) stateMethod.invoke(sm, temp);
                                            if (StringDecoder.decode("njWvMhMM/dG7TMmrEeBaVg").equals(storageState)) {
                                                int isRemovable;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    // From Lollipop the platform decides removability
                                                    // per path; before that, only the primary external
                                                    // directory counts as non-removable and every other
                                                    // path as removable.
                                                    isRemovable = Environment.isExternalStorageRemovable(new File(temp)) ? 1 : 0;
                                                } else {
                                                    isRemovable = TextUtils.equals(temp, externalFilePath) ? 0 : 1;
                                                }
                                                storageVolumes.add(new StorageVolume(temp, isRemovable));
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }

                                // Entries keep the order of the reflected path array, which
                                // getExternalStoragePath relies on when it picks the first and
                                // last removable path.
                                return storageVolumes;
                            }
                        } else {
                            return null;
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Holds one volume path with removable set to 1 when removable and 0 otherwise.
     */
    public static class StorageVolume {
        public String path;
        public int removable;

        public StorageVolume(String path, int removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    /**
     * Mutable pair of long bounds; nothing here requires start to be less than or equal to end.
     */
    public static class Span {
        public long start;
        public long end;

        public Span() {
        }

        public Span(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }
}
