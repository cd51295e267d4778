package com.wasp.sdk.push;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.push.PushBindManager;
import app.push.PushConfig;
import app.push.PushMessageDispatcher;
import app.push.PushMessageHandler;
import app.push.StatsCallback;
import app.pushstore.PushPrefs;
import app.token.PushTokenStore;
import pushservice.PushService;
import unnamed.EventLevel;
import unnamed.PushEntityFactory;
import unnamed.PushInterceptor;
import unnamed.PushMessage;

/**
 * The push module's core: holds the app context, the host's ids and interceptor, and on build
 * takes the platform's token and starts binding and message dispatch.
 */
public class PushSdk {

    /** Message kind that carries a notification; the dispatcher hands it to PushMessageHandler. */
    public static final String KIND_NOTIFICATION = "0";

    static Context context;
    static PushConfig config;
    static String appSecret;
    static PushInterceptor interceptor;

    static final AlexLogWatcher watcher = new AlexLogWatcher();

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Context getContext() {
        return context;
    }

    public static PushConfig getConfig() {
        return config;
    }

    public static AlexLogWatcher getAlexLogWatcher() {
        return watcher;
    }

    public static PushInterceptor getInterceptor() {
        return interceptor;
    }

    /** Takes the app secret and the host's interceptor, which may keep a message from showing. */
    public static void init(String secret, PushInterceptor pushInterceptor) {
        appSecret = secret;
        interceptor = pushInterceptor;
    }

    /** A message the push platform delivers: stored as a PushMessage, then its arrival announced. */
    public static void onMessageReceived(Context context, Map<String, String> data) {
        PushMessage message = PushEntityFactory.create(context, data, 0);
        if (message != null) {
            message.sendUpdateBroadcast(context);
        }
    }

    public static class Builder {
        final Context context;
        PushConfig config;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder initConfiguration(PushConfig config) {
            this.config = config;
            return this;
        }

        public PushSdk build() {
            PushSdk.context = context;
            PushSdk.config = config;
            String token = PushService.getToken(context);
            // A token already bound stays bound; a new one waits in the store for PushBindManager.
            if (!token.equals(PushPrefs.getString(context, "_fcm_token"))) {
                PushTokenStore.saveToken(context, token);
            }
            PushMessageDispatcher dispatcher = PushMessageDispatcher.getInstance();
            dispatcher.register(KIND_NOTIFICATION, new PushMessageHandler());
            dispatcher.start();
            PushBindManager.getInstance().register();
            return new PushSdk();
        }
    }

    /** Hands the module's stats to the analytics module. */
    public static class AlexLogWatcher implements StatsCallback {
        @Override
        public void onStats(int action, Bundle args) {
            EventLevel.getInstance("_push").log(action, args);
        }

        public void logEvent(int action, Bundle args) {
            onStats(action, args);
        }
    }
}
