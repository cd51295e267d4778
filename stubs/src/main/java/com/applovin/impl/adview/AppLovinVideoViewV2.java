package com.applovin.impl.adview;

import android.content.Context;
import android.widget.VideoView;

/* Stand-in for AppLovin's video view (an ad service's SDK that can't be had): a plain VideoView. */
public class AppLovinVideoViewV2 extends VideoView {
    public AppLovinVideoViewV2(Context context) {
        super(context);
    }
}
