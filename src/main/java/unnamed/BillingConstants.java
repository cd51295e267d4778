/*
 * Holds shared static values that are set once at class load: a synchronized list of three integer
 * codes, an empty byte array, and a default EncodedPayload built from that array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingConstants {

    public static final List<Integer> responseCodes;
    public static final byte[] emptyBytes;
    public static final EncodedPayload defaultConfig;

    static {
        responseCodes = Collections.synchronizedList(new ArrayList<Integer>());
        emptyBytes = new byte[0];
        defaultConfig = new EncodedPayload((byte)1,emptyBytes);
        responseCodes.add(67253109);
        responseCodes.add(84017781);
        responseCodes.add(67276405);
    }



}
