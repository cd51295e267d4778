package app.message;

import android.content.Context;

import unnamed.PushMessage;

/**
 * Handles the stored push messages of one kind; PushMessageDispatcher tells it the kind it was
 * registered for.
 */
public abstract class MessageHandler {

    public int messageType;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /** True when the message was shown and marked handled. */
    public abstract boolean handleMessage(PushMessage push, Context context);
}
