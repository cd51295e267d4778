package com.sylatec.library.util;

import android.app.Application;

import com.sylatec.library.BaseSylaTecPushInitor;

/** Holds the push initor that SylaTecInitProvider installs, and runs it when startup asks. */
public class PushInitor {
    private static BaseSylaTecPushInitor sInitor;

    public static void setSylaTecPushInitor(BaseSylaTecPushInitor initor) {
        sInitor = initor;
    }

    /** Does nothing when no initor was installed. */
    public static void initPush(Application app) {
        if (sInitor != null) {
            sInitor.initPush(app);
        }
    }
}
