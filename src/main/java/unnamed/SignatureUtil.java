/*
 * Computes a digest of the app's first signing certificate and caches it, taking the algorithm
 * name from StringDecoder and hashing with DigestUtils.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class SignatureUtil {

    public static byte[] signature;

    public final static String[] keys = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    public static byte[] getSignature(){
        // Any failure leaves signature null, so the next call tries again.
        if(signature == null){
            try {
                Context ctx = AppContext.getContext();
                PackageManager pm = ctx.getPackageManager();
                // GET_SIGNATURES returns the signing certificates; only the first one is digested.
                byte[] valueData = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                signature = DigestUtils.digestBytes(StringDecoder.decode(""), valueData);

            } catch (Exception ignored) {
            }
        }

        return signature;
    }
}
