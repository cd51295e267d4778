/*
 * Wraps one DrmManagerClient convert session. open builds the client and the session together or
 * returns null, and convert then pushes input chunks through that session id. Both fields are
 * public and are set once by the constructor.
 */
package unnamed;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

public class DrmConvertSession {
    public DrmManagerClient client;
    public int sessionId;

    public DrmConvertSession(DrmManagerClient drmManagerClient, int i) {
        this.client = drmManagerClient;
        this.sessionId = i;
    }

    /**
     * Returns null for a null context, or a null or empty str, without creating a client. A client
     * whose session id is negative, or whose openConvertSession throws, is released before null is
     * returned, so only a returned instance holds a client.
     */
    public static DrmConvertSession open(Context context, String str) {
        int sessionId = -1;
        DrmManagerClient drmManagerClient = null;
        if (context != null && str != null && !str.equals("")) {
            try {
                drmManagerClient = new DrmManagerClient(context);
            } catch (IllegalArgumentException | IllegalStateException e) {
                drmManagerClient = null;
            }
            if (drmManagerClient != null) {
                try {
                    sessionId = drmManagerClient.openConvertSession(str);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    sessionId = -1;
                }
            }
        }
        if (drmManagerClient != null && sessionId >= 0) {
            return new DrmConvertSession(drmManagerClient, sessionId);
        }
        if (drmManagerClient != null) {
            drmManagerClient.release();
        }
        return null;
    }

    public byte[] convert(byte[] bArr, int i) {
        if (bArr == null) {
            throw new IllegalArgumentException(StringDecoder.decode("M2HsYlI6nCKtnRcDYVM+KirtI9l29V56AAU0D83woG4"));
        }
        try {
            DrmConvertedStatus convertData;
            // i counts the leading bytes to send and must lie in 0..bArr.length, or the copy
            // throws. A shorter count copies that prefix into a new array.
            if (i != bArr.length) {
                byte[] bArr2 = new byte[i];
                System.arraycopy(bArr, 0, bArr2, 0, i);
                convertData = this.client.convertData(this.sessionId, bArr2);
            } else {
                convertData = this.client.convertData(this.sessionId, bArr);
            }
            // Status 1 is DrmConvertedStatus.STATUS_OK. Any other status, missing data or a caught
            // exception yields null instead of throwing.
            if (convertData == null || convertData.statusCode != 1 || convertData.convertedData == null) {
                return null;
            }
            return convertData.convertedData;
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IllegalStateException e2) {
            return null;
        }
    }
}
