package com.applovin.impl.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for AppLovin's broadcast manager (an ad service's SDK that can't be had): a receiver
   registered here gets the app's broadcasts that match its filter. */
public class AppLovinBroadcastManager {

    public interface Receiver {
        void onReceive(Context context, Intent intent, Map<String, Object> data);
    }

    private final Context context;
    private final Map<Receiver, List<BroadcastReceiver>> registered = new HashMap<>();

    public AppLovinBroadcastManager(Context context) {
        this.context = context;
    }

    public void registerReceiver(final Receiver receiver, IntentFilter filter) {
        BroadcastReceiver bridge = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent, null);
            }
        };
        if (!registered.containsKey(receiver)) {
            registered.put(receiver, new ArrayList<BroadcastReceiver>());
        }
        registered.get(receiver).add(bridge);
        context.registerReceiver(bridge, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver(Receiver receiver) {
        List<BroadcastReceiver> bridges = registered.remove(receiver);
        if (bridges != null) {
            for (BroadcastReceiver bridge : bridges) {
                context.unregisterReceiver(bridge);
            }
        }
    }
}
