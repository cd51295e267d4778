package app.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.PushDatabase;
import unnamed.PushMessage;
import unnamed.PushRegisterRequest;
import unnamed.RequestManager;
import unnamed.SimpleResultHandler;
import unnamed.StringDecoder;

/**
 * The push module's server and database side: sends a token's register request, and reads and
 * marks the stored messages (the table and columns of PushMessage).
 */
public class PushMessageStore {

    // quoted, as PushDatabase creates them
    static final String TABLE = "\"" + StringDecoder.decode("M+q5cueD7rEFmaEpmQ42Zw") + "\"";
    static final String ID = "\"" + StringDecoder.decode("AcDvWOXUBMWnTh9ItCC24Q") + "\"";
    static final String READ_FLAG = "\"" + StringDecoder.decode("94JlMmgzxNzY/hFb+RC/VQ") + "\"";

    /** Binds the token for the channel; the answer reaches the callback on the main thread. */
    public static void registerToken(Context context, String channelId, String token,
            SimpleResultHandler callback) {
        RequestManager.enqueueRequest(new PushRegisterRequest(context, channelId, token,
                callback.getResponseListener(), callback.getErrorListener()));
    }

    /** The messages not handled yet, oldest first. */
    public static List<PushMessage> loadMessages(Context context) {
        SQLiteDatabase db = PushDatabase.getReadableDatabase(context);
        List<PushMessage> messages = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, READ_FLAG + "=0", null, null, null, ID);
        try {
            while (cursor.moveToNext()) {
                messages.add(PushMessage.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public static void markHandled(Context context, PushMessage push) {
        ContentValues values = new ContentValues();
        values.put(READ_FLAG, 1);
        PushDatabase.getWritableDatabase(context).update(TABLE, values, ID + "=?",
                new String[]{String.valueOf(push.id)});
    }
}
