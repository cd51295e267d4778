package com.sylatec.library;

import android.app.Application;

/** Starts the push module for the app; PushInitor holds the one that startup installs. */
public abstract class BaseSylaTecPushInitor {
    public abstract void initPush(Application app);
}
