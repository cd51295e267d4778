/*
 * Builds a DownloadThread2 from a context, device status, download info, storage and thread info
 * in one static call, keeping no state of its own.
 */
package unnamed;

import android.content.Context;

public class ConverterFactory {
    /**
     * Passes every argument unchanged to the DownloadThread2 constructor.
     */
    public static DownloadThread2 create(Context context, DeviceStatus deviceStatus, DownloadInfo2 downloadInfo2, DownloadStorage downloadStorage, DownloadThreadInfoUtils.DownloadThreadInfo downloadThreadInfo) {
        return new DownloadThread2(context, deviceStatus, downloadInfo2, downloadStorage, downloadThreadInfo);
    }
}
