// Stand-in for Facebook's app-events logger (com.facebook.appevents.AppEventsLogger), an outside
// tracking service: logEvent records each event name and its parameters instead of sending them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    public static final List<Pair<String, Bundle>> LOGGED = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (LOGGED) {
            LOGGED.add(new Pair<>(eventName, parameters));
        }
    }
}
