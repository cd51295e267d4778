package com.applovin.adview;

/* Stand-in for AppLovin's ad SDK (an ad service's SDK that can't be had): only the members the project's ad files call. */
import android.content.Context;
import android.widget.FrameLayout;

public class AppLovinAdView extends FrameLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
