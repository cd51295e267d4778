package com.applovin.communicator;

/* Stand-in for AppLovin's communicator (an ad service's SDK that can't be had): only the members the project's ad files call. */
public interface AppLovinCommunicatorPublisher extends AppLovinCommunicatorEntity {
}
