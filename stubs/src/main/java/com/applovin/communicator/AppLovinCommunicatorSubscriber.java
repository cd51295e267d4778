package com.applovin.communicator;

/* Stand-in for AppLovin's communicator (an ad service's SDK that can't be had): only the members the project's ad files call. */
public interface AppLovinCommunicatorSubscriber extends AppLovinCommunicatorEntity {
    void onMessageReceived(AppLovinCommunicatorMessage message);
}
