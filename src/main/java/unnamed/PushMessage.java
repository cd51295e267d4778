/*
 * Represents one stored push message and moves it between a database row, a Parcel and an insert.
 * fromCursor reads a row, and writeToParcel and fromParcel pass the same fields in the same order.
 * exists checks for a row with the same msgId. save prunes old rows by the retention days from
 * PushSdkProp, then inserts. sendUpdateBroadcast then tells this app's own receivers. Column and
 * table names are decoded strings shared across these methods, so a change to one must be made in
 * the others.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.wasp.sdk.push.PushSdkProp;

public class PushMessage implements Parcelable {
    public static final String tableName = StringDecoder.decode("35C5EJRGPuaoxgktLsn9jA");
    /**
     * Stays -1 until it is set from a row or a Parcel.
     */
    public long id = -1L;
    public String msgId = null;
    public long timestamp = 0L;
    public String content = null;
    public int priority = -1;
    /**
     * ruleId is neither parcelled nor read by fromCursor, so any copy made through those paths has
     * 0.
     */
    public long ruleId = 0L;
    public int readFlag = 0;
    public int kind;
    /**
     * save adds ttl to the current time in seconds to form the expiry column; fromCursor does not
     * read it, so it stays 0.
     */
    public long ttl;
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(final Parcel source) {
            return parse(source);
        }

        @Override
        public PushMessage[] newArray(final int size) {
            return new PushMessage[size];
        }
    };

    public static PushMessage fromCursor(final Cursor cursor) {
        if (cursor != null) {
            final PushMessage msg = new PushMessage();
            // The cursor must already be on a row, and the query must include every column read
            // here.
            msg.id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("AcDvWOXUBMWnTh9ItCC24Q")));
            msg.msgId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("RirJdkfgBjonhpRBwLtpSw")));
            msg.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A")));
            msg.content = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("djUl7FKJN8PdO59sSXIIxQ")));
            msg.priority = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("Yc+7kk6upb0dk194gFOgmw")));
            msg.readFlag = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("94JlMmgzxNzY/hFb+RC/VQ")));
            msg.kind = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("ju3Lj5JUu/vhu5ZGuimdbQ")));
            return msg;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The field order must match fromParcel exactly; a mismatch shifts every later read.
        dest.writeLong(this.id);
        dest.writeString(this.msgId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.content);
        dest.writeInt(this.priority);
        dest.writeInt(this.readFlag);
        dest.writeInt(this.kind);
        dest.writeLong(this.ttl);
    }

    public static PushMessage fromParcel(final Parcel source) {
        final PushMessage msg = new PushMessage();
        msg.id = source.readLong();
        msg.msgId = source.readString();
        msg.timestamp = source.readLong();
        msg.content = source.readString();
        msg.priority = source.readInt();
        msg.readFlag = source.readInt();
        msg.kind = source.readInt();
        msg.ttl = source.readLong();
        return msg;
    }

    public static boolean exists(final Context context, final PushMessage msg) {
        final SQLiteDatabase db = PushDatabase.getReadableDatabase(context);
        final String selection = StringDecoder.decode("RirJdkfgBjonhpRBwLtpSw") + "=? ";
        final String[] selectionArgs = {msg.msgId,};
        // Any matching row counts, since only moveToFirst is tested.
        final Cursor query = db.query(StringDecoder.decode("M+q5cueD7rEFmaEpmQ42Zw"), (String[]) null, selection, selectionArgs, (String) null, (String) null, (String) null);
        if (query != null) {
            if (query.moveToFirst()) {
                // The cursor is closed on both the found and the not-found paths.
                query.close();
                return true;
            }
            query.close();
        }
        return false;
    }

    public static PushMessage parse(final Parcel source) {
        return fromParcel(source);
    }

    public long save(final Context context) {
        final ContentValues values = new ContentValues();
        final String msgId = this.msgId;
        values.put(StringDecoder.decode("RirJdkfgBjonhpRBwLtpSw"), msgId);
        // Insert time is wall-clock seconds; dividing 5000 ms by 1000 gives 5.
        final Long insertTime = System.currentTimeMillis() / 1000L;
        values.put(StringDecoder.decode("ME3ZL/8l1PldDDwBsMCE0A"), insertTime);
        final Long msgTime = this.timestamp;
        values.put(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A"), msgTime);
        final String content = this.content;
        values.put(StringDecoder.decode("djUl7FKJN8PdO59sSXIIxQ"), content);
        // Expiry is the insert time in seconds plus ttl; with ttl 3600 it lands 3600 after now.
        final Long expire = System.currentTimeMillis() / 1000L + this.ttl;
        values.put(StringDecoder.decode("Zdqm19RKPgEv81W4ki3gRg"), expire);
        // Stored priority is 1 when ruleId is below timestamp and -1 otherwise. With ruleId 5 and
        // timestamp 10 it is 1; the default ruleId 0 gives 1 for any positive timestamp.
        final Integer n = (this.ruleId < this.timestamp) ? 1 : -1;
        values.put(StringDecoder.decode("Yc+7kk6upb0dk194gFOgmw"), n);
        final Integer readFlag = this.readFlag;
        values.put(StringDecoder.decode("94JlMmgzxNzY/hFb+RC/VQ"), readFlag);
        final Long ruleId = this.ruleId;
        values.put(StringDecoder.decode("g6j0OhEkSQfxIxdiZfZ5hw"), ruleId);
        final Integer kind = this.kind;
        values.put(StringDecoder.decode("ju3Lj5JUu/vhu5ZGuimdbQ"), kind);
        Long notuse = 1L;
        final SQLiteDatabase db = PushDatabase.getWritableDatabase(context);
        Long msg_id = null;
        if (values.get(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A")) == null) {
            final Cursor cursor = db.rawQuery(StringDecoder.decode("+NS5+SWp1BEN7b1v7bQmowjtU4ZgaIGMsL2r9mBFuwcz6rly54PusQWZoSmZDjZn"), (String[]) null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    notuse = cursor.getLong(0);
                }
                cursor.close();
            }
            msg_id = notuse + 1L;
            values.put(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A"), msg_id);
        } else {
            // msg_id holds the message timestamp column, not a row id, and is the base for the
            // retention cutoff.
            msg_id = values.getAsLong(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A"));
        }

        // A retention of 0 days turns pruning off, as does a timestamp of 1 or less.
        int days = PushSdkProp.getInstance().getRetentionDays();
        // Drop rows older than the retention period in days
        if (msg_id != null && msg_id > 1L && days != 0) {
            // The cutoff is the timestamp minus the retention days in seconds: with timestamp
            // 1000000 and 7 days it is 1000000 - 604800 = 395200.
            String[] selectionArgs = new String[]{String.valueOf(msg_id - (days * 24 * 3600))};
            db.delete(StringDecoder.decode("M+q5cueD7rEFmaEpmQ42Zw"), StringDecoder.decode("NAKZCEHhcLpvWKBa3P1/obTZMvAsxW64cGQ7sy7Sm/o"), selectionArgs);
        }
        // Returns the new row id from insert, which is -1 when the insert fails.
        return db.insert(StringDecoder.decode("M+q5cueD7rEFmaEpmQ42Zw"), (String) null, values);
    }

    public void sendUpdateBroadcast(final Context context) {
        Intent intent = new Intent();
        String actionMsgArrived = StringDecoder.decode("UqhiKV1jGp8c7209dX31abFZVD8d2Rd/byD5pp8TWzY");
        intent.setAction(actionMsgArrived);
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
