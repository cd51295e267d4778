/*
 * Decodes a byte buffer response into a Boolean status. A response whose status is not 0, or whose
 * version is not 1, returns false. Otherwise the message fields are read, level, limit and three
 * flags are stored in Preferences, and the enabled flag is returned. The Callback's onChanged runs
 * only when enabled is true. decode is the ByteArrayResponseHandler entry point that leads here.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

public class StatusDecoder extends ByteArrayResponseHandler {
    public final Callback listener;

    public StatusDecoder(Context context, Callback listener) {
        super(context);
        this.listener = listener;
    }

    public Boolean parseStatus(ByteBuffer buffer) {
        MessageReader stream = MessageReader.parse(buffer);
        int status = stream.getStatus();

        // Status 12 is only logged as an error; because 12 is not 0, the check below still returns
        // false.
        if (status == 12) {
            Log.e(StringDecoder.decode("gYCyehtAJdCLXgSPbNQzmQ"), StringDecoder.decode("yLB7+EeOAde09nLDSnKmZXm6DYk2DLRe1VNJjgisoZ8"));
        }

        if ((status != 0) ||
            (stream.getVersion() != 1)) {
            return false;
        }

        MessageFields msgData = new MessageFields();
        // A null read result returns false without writing any preference.
        if (stream.read(msgData) != null) {
            boolean enabled = msgData.isEnabled();
            int level = msgData.getLevel();
            int limit = msgData.getLimit();
            boolean flagR = msgData.isFlagR();
            boolean flagQ = msgData.isFlagQ();
            boolean flagN = msgData.isFlagN();

            // These writes happen before enabled is checked, so a response with enabled false
            // still updates the stored values.
            Preferences.put(PreferenceKey.LEVEL, level);
            Preferences.put(PreferenceKey.LIMIT, limit);
            Preferences.put(PreferenceKey.FLAG_Q, flagQ);
            Preferences.put(PreferenceKey.FLAG_R, flagR);
            Preferences.put(PreferenceKey.FLAG_N, flagN);

            if (enabled) {
                listener.onChanged();
            }

            return enabled;
        }
        return false;
    }

    @Override
    public Object decode(ByteBuffer response) {
        return parseStatus(response);
    }
}
