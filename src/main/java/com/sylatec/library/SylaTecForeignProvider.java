/*
 * Implements the provider's start-up hooks by handing off to third-party libraries. It forwards
 * event names to AnalyticsAgent, gives HeraInitializer a server URL and AdHelper a config read
 * from Configurations. It starts the Facebook SDK and the analytics agent only when the app's
 * manifest meta-data holds the matching key. initFlurry also sets the inherited FLURRY_ENABLE
 * flag, uses the inherited appDebuggable for log level, and registers a receiver that relays
 * broadcasts as events.
 */
package com.sylatec.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.sylatec.library.util.Configurations;

import unnamed.AdHelper;
import unnamed.AnalyticsAgent;
import unnamed.AnalyticsListener;
import unnamed.ClientIdHelper;
import unnamed.HeraInitializer;
import unnamed.StringDecoder;

public class SylaTecForeignProvider extends BaseSylaTecProvider {

    @Override
    public void FlurryLogEvent(String event) {
        // Passes the name straight through without checking FLURRY_ENABLE, so it is called the
        // same way whether or not initFlurry started the agent.
        AnalyticsAgent.logEvent(event);
    }

    @Override
    public void initHera(Application application) {
        HeraInitializer.init(application, new ClientIdHelper() {
            @Override
            public String getServerUrl() {
                // Not cached: Configurations is read each time HeraInitializer calls this, not
                // when initHera runs.
                return Configurations.get(StringDecoder.decode("ZSBx9K77J1AfUcyTSnZXkQ"));
            }
        });
    }

    @Override
    public void InitPersonalAdHelper() {
        AdHelper.setConfig(Configurations.get(StringDecoder.decode("mYdEqYqcQ5/3VbsxDVFhvQ")));
    }

    @Override
    public void initFacebook(Application application) {
        ApplicationInfo ai = null;
        try {
            // GET_META_DATA is what fills ai.metaData; without it the bundle would be null and the
            // method would return below.
            ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null){
            return;
        }
        Bundle bundle = ai.metaData;
        if (bundle == null){
            return;
        }
        String fbID = bundle.getString(StringDecoder.decode("uibOQKktrq8V8idWDPv4U1l/nO1Ow9cWecuaFHkeCMs"));
        Log.i(StringDecoder.decode("aqPqo51aCytdXhKBgv3v3b"), "FBID: "+fbID);
        // TextUtils.isEmpty treats a missing key (null from getString) and an empty value alike.
        // The ID only gates the call; it is not passed to the SDK.
        if (TextUtils.isEmpty(fbID)){
            return;
        }
        FacebookSdk.sdkInitialize(application);
    }

    @Override
    public void initFlurry(Application application) {
        ApplicationInfo ai = null;
        try {
            ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null){
            return;
        }
        Bundle bundle = ai.metaData;
        if (bundle == null){
            return;
        }
        String FlurryApiKey = bundle.getString(StringDecoder.decode("1LIV0HUctMDLzqSDfiiX+F"), null);
        Log.i(StringDecoder.decode("aqPqo51aCytdXhKBgv3v3b"), StringDecoder.decode("nyXZNVojnjy3+uhb9iraDg") + FlurryApiKey);
        // Returning here leaves FLURRY_ENABLE at whatever the base class holds, and skips the
        // receiver registration and the closing event.
        if (TextUtils.isEmpty(FlurryApiKey)){
            return;
        }
        FLURRY_ENABLE = true;
        // configure Flurry
        AnalyticsAgent.Builder builder = new AnalyticsAgent.Builder();
        if (appDebuggable) {
            builder.withLogEnabled(true).withLogLevel(Log.VERBOSE);
        } else {
            builder.withLogEnabled(false);
        }
        // init Flurry
        builder.withSessionTimeout(10000L)//10s
                .withListener(new AnalyticsListener() {
                    @Override
                    public void onSessionStarted() {
                            AnalyticsAgent.logEvent(StringDecoder.decode("hQY16XUZP4U36eHYx4T9PO2xFEoH7rwz1OAenKDbJtI"));
                    }
                })
                .start(application, FlurryApiKey);
        // disable Flurry SDK report function
        AnalyticsAgent.setReportEnabled(false);
        // The filter holds one action, so onReceive relays that action's name as the event.
        IntentFilter filter = new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc"));
        // A non-system action: Android 14 wants the receiver's export flag. Exported, as a receiver
        // registered without one was before.
        ContextCompat.registerReceiver(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null){
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                AnalyticsAgent.logEvent(action);
            }
        }, filter, ContextCompat.RECEIVER_EXPORTED);
        // Logged once per initFlurry call, after the agent has started and the receiver is
        // registered.
        AnalyticsAgent.logEvent(StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"));
    }
}
