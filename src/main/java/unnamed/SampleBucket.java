/*
 * Places each device in a stable bucket from 1 to total, using a CRC32 of its secure ID, and tests
 * whether that bucket lies within a requested range. Buckets are cached per total, so repeated
 * checks with the same total reuse one value. The two shorter overloads fix total at 100.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.zip.CRC32;

/**
 *
 * 采样模块
 *
 */
public class SampleBucket {

    /**
     * Maps each total, as a string, to the device's bucket for it. The map is static, so all
     * callers share it.
     */
    public static HashMap<String, Integer> cache = new HashMap<>(4);

    /**
     * 根据设备信息和总的采样区间大小确定是否在采样区间内，计算出来的值在[1,total]
     *
     * @param ctx     Context
     * @param begin   采样区间的起始值
     * @param end     采样区间的结束值
     * @param total   总的采样区间的大小
     * @return 在采样值内返回true，否则返回false
     */
    public static boolean isInSample(Context ctx, int begin, int end, int total) {
        // Rejects a non-positive total and any range that falls outside [0,total] or has begin
        // after end.
        if(total <= 0 || begin < 0 || end < 0 || begin > total || end > total || begin > end){
            throw new IllegalArgumentException(StringDecoder.decode("") + total + StringDecoder.decode("") + begin + StringDecoder.decode("") + end);
        }

        // Buckets start at 1, so a range ending at 0 can never match.
        if(end == 0){
            return false;
        }

        String key = "" + total;
        Integer deviceSample0;
        deviceSample0 = cache.get(key);
        if(deviceSample0 == null){
            CRC32 crc = new CRC32();
            String secureId = DeviceInfo2.getSecureId(ctx);
            // When no secure ID is available, the fallback string is hashed instead, so every such
            // device lands in the same bucket.
            String secureIdStr = secureId == null ? StringDecoder.decode("") : secureId;

            crc.update(secureIdStr.getBytes());
            // crc.getValue() is an unsigned 32-bit value held in a long, so the remainder lies in
            // [0,total-1] and the bucket in [1,total]. For example, a CRC of 250 with total 100
            // gives 50 + 1 = 51.
            deviceSample0 = (int) ((crc.getValue() % total) + 1);
            cache.put(key, deviceSample0);
        }

        boolean isInSample = false;
        if(deviceSample0 > 0){
            isInSample = deviceSample0 >= begin && deviceSample0 <= end;
        }
        return isInSample;
    }

    /**
     * 根据设备信息和总的采样区间大小确定是否在采样区间内
     *
     * @param ctx    Context
     * @param sample 采样区间的结束值  采样区间为[1,sample]
     * @return 在采样值内返回true，否则返回false
     */
    public static boolean isInSample(Context ctx, int sample) {
        // Uses the range [0,sample] out of 100; for example, sample 30 selects buckets 1 to 30,
        // about 30 percent of devices if the hash spreads evenly.
        return isInSample(ctx, 0, sample, 100);
    }

    /**
     * 根据设备信息和总的采样区间大小确定是否在采样区间内
     *
     * @param ctx    Context
     * @param begin  采样区间的起始值
     * @param end    采样区间的结束值
     * @return 在采样值内返回true，否则返回false
     */
    public static boolean isInSample(Context ctx, int begin, int end) {
        return isInSample(ctx, begin, end, 100);
    }

}
