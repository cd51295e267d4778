package com.applovin.communicator;

import android.content.Context;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for AppLovin's communicator (an ad service's SDK that can't be had): only the members the project's ad files call. */
public final class AppLovinCommunicator {
    private static AppLovinCommunicator instance;

    private final Map<String, List<AppLovinCommunicatorSubscriber>> subscribers = new HashMap<>();
    private final Map<String, AppLovinCommunicatorMessage> sticky = new HashMap<>();
    private final MessagingService messagingService = new MessagingService();
    private Object sdk;

    private AppLovinCommunicator() {
    }

    public static synchronized AppLovinCommunicator getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinCommunicator();
        }
        return instance;
    }

    /** Attaches the SDK core that publishes through this communicator. */
    public void a(Object sdk) {
        this.sdk = sdk;
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        if (!subscribers.containsKey(topic)) {
            subscribers.put(topic, new ArrayList<AppLovinCommunicatorSubscriber>());
        }
        if (!subscribers.get(topic).contains(subscriber)) {
            subscribers.get(topic).add(subscriber);
        }
        AppLovinCommunicatorMessage last = sticky.get(topic);
        if (last != null) {
            deliver(subscriber, last);
        }
    }

    public MessagingService getMessagingService() {
        return messagingService;
    }

    private static void deliver(final AppLovinCommunicatorSubscriber subscriber, final AppLovinCommunicatorMessage message) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                subscriber.onMessageReceived(message);
            }
        });
    }

    /** Delivers each published message to the subscribers of its topic, on the main thread. */
    public final class MessagingService {
        public void publish(AppLovinCommunicatorMessage message) {
            List<AppLovinCommunicatorSubscriber> targets;
            synchronized (AppLovinCommunicator.this) {
                if (message instanceof CommunicatorMessageImpl && ((CommunicatorMessageImpl) message).isSticky()) {
                    sticky.put(message.getTopic(), message);
                }
                List<AppLovinCommunicatorSubscriber> list = subscribers.get(message.getTopic());
                targets = list != null ? new ArrayList<>(list) : new ArrayList<AppLovinCommunicatorSubscriber>();
            }
            for (AppLovinCommunicatorSubscriber subscriber : targets) {
                deliver(subscriber, message);
            }
        }
    }
}
