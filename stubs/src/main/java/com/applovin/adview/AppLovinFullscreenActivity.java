package com.applovin.adview;

import android.app.Activity;

/* Stand-in for AppLovin's full-screen ad activity (an ad service's SDK that can't be had): a plain
   Activity that the project's presenters fill with their layout. */
public class AppLovinFullscreenActivity extends Activity {
}
