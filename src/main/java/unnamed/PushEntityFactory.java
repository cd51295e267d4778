/*
 * Builds a PushMessage from a string map, saves it and returns it. A parse failure, an existing
 * message or a failed save each gives null.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class PushEntityFactory {

    public static final String TAG = StringDecoder.decode("CgGCOjGV/aZJ94v6LyDrPA");

    public static PushMessage create(Context context, Map<String,String> messageMap, long ruleId){
        PushMessage message;
        long msgId;
        try{
            // Each numeric field is parsed strictly. A missing key yields null, which parseLong
            // and parseInt reject with NumberFormatException, so the whole message is dropped.
            long receiveTime = Long.parseLong(messageMap.get(StringDecoder.decode("5b0KQ+zDkR1y/kRG4Comfg")));
            // A ruleId of 0 takes the receive time instead; for example, ruleId 0 with receive
            // time 5000 stores ruleId 5000.
            ruleId = ruleId == 0? receiveTime : ruleId;
            message = new PushMessage();
            message.msgId = messageMap.get(StringDecoder.decode("SBBa1tkK8YjlhKy5OL1MIg"));
            message.readFlag = Integer.parseInt(messageMap.get(StringDecoder.decode("tZxQV2XiqSznPyMJESj6FQ")));

            message.content = messageMap.get(StringDecoder.decode("xnKIHZvKFaPXgxqVeZzECw"));
            message.timestamp = receiveTime;
            message.ttl = Long.parseLong(messageMap.get(StringDecoder.decode("LLzD1/2RBkzjsVRHyGqPWg")));
            message.kind = Integer.parseInt(messageMap.get(StringDecoder.decode("zLZbCb8fXZuef5TU2xrZ/g")));
            message.ruleId = ruleId;

            // When exists reports the message as already known, nothing is saved and null is
            // returned.
            if (PushMessage.exists(context,message)){
                return null;
            }
            msgId = message.save(context);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        // A saved id above 0 counts as success; 0 or a negative id gives null.
        return msgId <= 0? null : message;
    }
}
