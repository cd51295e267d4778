package com.applovin.communicator;

import android.os.Bundle;

/* Stand-in for AppLovin's communicator (an ad service's SDK that can't be had): only the members the project's ad files call. */
public class AppLovinCommunicatorMessage {
    private final Bundle data;
    private final String topic;
    private final AppLovinCommunicatorPublisher publisher;

    protected AppLovinCommunicatorMessage(Bundle data, String topic, AppLovinCommunicatorPublisher publisher) {
        this.data = data;
        this.topic = topic;
        this.publisher = publisher;
    }

    public String getTopic() {
        return topic;
    }

    public Bundle getMessageData() {
        return data;
    }
}
