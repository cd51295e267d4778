package com.applovin.impl.communicator;

import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorPublisher;

/* Stand-in for AppLovin's communicator (an ad service's SDK that can't be had): only the members the project's ad files call. */
public class CommunicatorMessageImpl extends AppLovinCommunicatorMessage {
    private final boolean sticky;

    private CommunicatorMessageImpl(Bundle data, String topic, AppLovinCommunicatorPublisher publisher, boolean sticky) {
        super(data, topic, publisher);
        this.sticky = sticky;
    }

    /** A sticky message is also delivered to subscribers that subscribe later. */
    public static CommunicatorMessageImpl create(Bundle data, String topic, AppLovinCommunicatorPublisher publisher, boolean sticky) {
        return new CommunicatorMessageImpl(data, topic, publisher, sticky);
    }

    public boolean isSticky() {
        return sticky;
    }
}
