/*
 * Starts the push SDK from manifest meta-data and routes tapped push messages back into the app.
 * initPush first checks that a required class can be loaded, then reads three meta-data values and
 * returns without any setup if one is missing. It then configures PushSdk, installs an interceptor
 * and registers a PushActionHandler. The interceptor stores each message body in the static
 * pushMessageBodyMap under the notification's sort key. The handler's actions pass the string they
 * receive to deliverPushBody, which looks the body up and either sends it to Unity or relaunches
 * the app with it as an intent extra for SylaTecForeignSDK.takeLatestPUSHMessageBody.
 */
package com.sylatec.library;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wasp.sdk.push.PushSdk;

import java.util.HashMap;

import app.push.PushActionHandler;
import app.push.PushActionHolder;
import app.push.PushConfig;

import unnamed.PushInterceptor;
import unnamed.PushMessage;
import unnamed.NotificationConfig;
import unnamed.ChannelConfig;
import unnamed.EventLevel;
import unnamed.AppContext3;
import unnamed.StringDecoder;

public class SylaTecForeignPushInitor extends BaseSylaTecPushInitor
{


    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("aqUkx46fAxioQlDZie8e4g");

    @Override
    public void initPush(Application myapp)
    {
        try
        {
            // If this class cannot be loaded, the ClassNotFoundException skips all push setup and
            // is caught at the end of the method, which only logs it.
            Class.forName(StringDecoder.decode("RSuyXyW42bk7SK3aw20gg2aW1wrSDEfCCN9FXStYI5g"));
            ApplicationInfo ai = null;
            try
            {
                ai = myapp.getPackageManager().getApplicationInfo(myapp.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e)
            {
                // On failure ai stays null, so the check below returns silently and push is never
                // initialized.
                e.printStackTrace();
            }
            if (ai == null)
            {
                return;
            }
            Bundle bundle = ai.metaData;
            if (bundle == null)
            {
                return;
            }
            Object appid_v = bundle.get(StringDecoder.decode("CjjNpLWtUA4a5zPKuqBnoQ"));

            Log.i(TAG, StringDecoder.decode("KMQGJyEB/ZqEmsoqX5cFqA") + appid_v);
            // Each required value is checked in turn, and a missing one ends setup without an
            // error, leaving push uninitialized.
            if (appid_v == null)
            {
                return;
            }
            // p_appid is not declared final but is captured by the anonymous PushConfig below, so
            // it must stay effectively final.
            String p_appid = appid_v.toString();
            Object prod_appid_v = bundle.get(StringDecoder.decode("Iu3VWR6W7WUzT5DN3rVGdQ"));
            Log.i(TAG, StringDecoder.decode("0xWVyB2AYzbYJ30jsCkrYQ") + prod_appid_v);
            if (prod_appid_v == null)
            {
                return;
            }
            final String p_prodid = prod_appid_v.toString();
            final Object appsecret_v = bundle.get(StringDecoder.decode("y3e2P2BHxXh1+T/GUk9NzO"));
            // This branch never runs while DEBUG stays false.
            if (DEBUG)
                Log.i(TAG, StringDecoder.decode("ur9j7Lf19pWKnWVVVZ2CZr") + appsecret_v);
            if (appsecret_v == null)
            {
                return;
            }
            final String appsecret = appsecret_v.toString();
            try
            {
                // Any exception thrown while building the configuration is swallowed, and
                // PushSdk.init below still runs.
                PushSdk.newBuilder(myapp).initConfiguration(new PushConfig(){

				@Override
				public String getPid() {
					return p_prodid;
				}

				@Override
				public String getAppId() {
					return p_appid;
				}
            	
                }).build();
            } catch (Exception e1)
            {

            }
            // The interceptor runs for each incoming message. The body is stored before
            // SylatecPUSHBridge.intercept is consulted, so it is kept whatever boolean the bridge
            // returns.
            PushSdk.init(appsecret, new PushInterceptor()
            {

				@Override
				public boolean intercept(Context context, PushMessage message,
						NotificationConfig notification) {
					// keep the message body under the notification's sort key
					pushMessageBodyMap.put(notification.getSortKey(), message.content);

		            return SylatecPUSHBridge.intercept(message.content);
				}

            });

            PushActionHolder.setHandler(new PushActionHandler()
            {
                @Override
				public void loadUrlByLiteBrowser(String activityName, String pushMessageInfo) {
					
		            // pushMessageInfo is used as the map key, so it must equal the sort key the
		            // interceptor stored. An unmatched key delivers an empty string.
		            deliverPushBody(pushMessageInfo);
				}

				@Override
				public void openXapplink(String uri) {
					
                    deliverPushBody(uri);

                    // After delivery, a two-entry bundle that includes the uri is logged through
                    // EventLevel under the fixed event id 67262581.
                    Bundle logInfo = new Bundle();
                    logInfo.putString(StringDecoder.decode("UV6SPLhtTs8Q7Xkp5usK7w"), StringDecoder.decode("VhQTv7E+pk7qJnMlpEqhww"));
                    logInfo.putString(StringDecoder.decode("P2XRaTk9vhywiainJJKjCQ"), uri);
                    EventLevel.getInstance(StringDecoder.decode("Y9Cl+HcS6KGZEIvvX9cyEg")).log(67262581, logInfo);
				}

                @Override
                public ChannelConfig getNotifyResources(int sdkVersionCode)
                {
                    ChannelConfig ch
                            = new ChannelConfig();
                    // Reads the context held by AppContext3 rather than myapp, so AppContext3 must
                    // be set by the time the SDK asks for resources.
                    Context context = AppContext3.getContext();
                    // Starts from the app's own icon resource id as the default small icon.
                    int smallIcon = context.getApplicationInfo().icon;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        Resources res = context.getResources();
                        String packageName = context.getPackageName();
                        // On Lollipop and later, the icon is replaced by a drawable looked up by
                        // name in this package. getIdentifier returns 0 when no such resource
                        // exists, and that case falls back to push_small_icon.
                        smallIcon = res.getIdentifier(StringDecoder.decode("jKwGXzSxm1xRQ7mZLBpU5g"), StringDecoder.decode("GWUihT5yO6X6vcqnZsjtjQ"), packageName);
                        if (smallIcon == 0)
                            smallIcon = R.drawable.push_small_icon;
                    }
                    // Also covers older versions on which the app's icon id is 0.
                    if (smallIcon == 0)
                        smallIcon = R.drawable.push_small_icon;
                    ch.smallIconResId = smallIcon;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        // Create the NotificationChannel, but only on API 26+ because
                        // the NotificationChannel class is new and not in the support library

                        CharSequence name = StringDecoder.decode("DxcGFWK+aV9fgVaVupKA4g");
                        String description = StringDecoder.decode("isZLGatQ2CmmXA9BwrPIFw");
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;

                        ch.channelId = StringDecoder.decode("rjWRexA6Yb9gRHSx8PKugA");

                        // Nothing here registers the channel with NotificationManager; it is only
                        // handed back in ch.
                        NotificationChannel channel = new NotificationChannel(ch.channelId, name, importance);
                        channel.setDescription(description);
                        ch.notificationChannel=channel;
                    }
                    // Below Oreo, channelId and notificationChannel stay unset on the returned ch.
                    return ch;
                }
            });
        } catch (ClassNotFoundException e)
        {
            Log.i(TAG, StringDecoder.decode("POj9A8GN7pr0XJ4xVEoKIj1tQNUL9omWpDyK6l2OsiOYYQVgirHLiG+iXtudqSFb"));
        }
    }

    /**
     * Static, so a body stored by any instance's interceptor is visible to every instance's
     * deliverPushBody.
     */
    public static HashMap<String, String> pushMessageBodyMap = new HashMap<>();

    private void deliverPushBody(String sortKey)
    {
        String rtn = pushMessageBodyMap.get(sortKey);
        if(rtn == null)
            rtn = "";
        // Exactly one counted activity sends the body to Unity in-process. Any other value, for
        // example 0 or 2, takes the else branch and starts the launch intent with the body as an
        // extra.
        if (BaseSylaTecProvider.activityCount == 1)
        {
        	UnityPlayer.UnitySendMessage(StringDecoder.decode("irLRHFk4V+dpm48RDR+1Sw"), StringDecoder.decode("sfrqXacKPyLzoRXPgw7f3w+6bSJXmtLj+H0RI96hREo"), rtn);
        } else
        {
        	Context ctx = AppContext3.getContext();
        	PackageManager pm = ctx.getPackageManager();
        	String name = ctx.getPackageName();
        	Intent intent = pm.getLaunchIntentForPackage(name);
        	// This extra name must match the one read and cleared in
        	// SylaTecForeignSDK.takeLatestPUSHMessageBody.
        	intent.putExtra(StringDecoder.decode("TrpXIeNYoqq3FEiWDBeHAw"), rtn);
        	ctx.startActivity(intent);
        }
	}
}
