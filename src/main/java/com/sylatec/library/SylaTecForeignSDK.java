/*
 * A BaseSylaTecSDK implementation that layers ad-consent storage, Facebook and FlurryLogger event
 * logging, crash reporting and push-body retrieval over the base behaviour. Every override except
 * isPersonalizedAdEnable and takeLatestPUSHMessageBody calls super first and then the extra
 * service, using the context from AppContext3.
 */
package com.sylatec.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

import unnamed.AdConsentStore;
import unnamed.FlurryLogger;
import unnamed.CrashReporter;
import unnamed.AppContext3;
import unnamed.RecordStore2;
import unnamed.StringDecoder;

public class SylaTecForeignSDK extends BaseSylaTecSDK
{


    @Override
    public void setPersonalizedAdAgree(boolean b) {
        super.setPersonalizedAdAgree(b);
        AdConsentStore.setAgree(AppContext3.getContext(), b);
    }

    @Override
	public boolean isPersonalizedAdEnable()
    {
        // Does not call super; the answer comes only from RecordStore2.isActive.
        return RecordStore2.isActive(AppContext3.getContext());

    }

    @Override
    public void logByFacebook(String eventName, Bundle data) {
        super.logByFacebook(eventName, data);

        // A new AppEventsLogger is created on every call.
        AppEventsLogger.newLogger(AppContext3.getContext()).logEvent(eventName, data);
    }

    @Override
    public void logByFlurry(String eventName, HashMap<String,String> data) {
        super.logByFlurry(eventName, data);

        // FLURRY_ENABLE gates only the FlurryLogger call; the super call above runs either way.
        if (BaseSylaTecProvider.FLURRY_ENABLE)
            FlurryLogger.logEvent(eventName, data);
    }

    @Override
    public void logByFlurry(String eventName) {
        super.logByFlurry(eventName);

        if (BaseSylaTecProvider.FLURRY_ENABLE)
            FlurryLogger.logEvent(eventName);
    }
    @Override
	public String takeLatestPUSHMessageBody(Activity activity)
	{
        Intent i = activity.getIntent();
        if(i != null)
        {
            String rtn = i.getStringExtra(StringDecoder.decode("TrpXIeNYoqq3FEiWDBeHAw"));
            // Overwrites the extra with an empty string instead of removing it. A second call on
            // the same intent therefore reads "", which the return passes through unchanged.
            i.putExtra(StringDecoder.decode("TrpXIeNYoqq3FEiWDBeHAw"), "");
            return rtn == null ? "" : rtn;
        }
        else
            return "";
	}



	@Override
	public void silentUploadThrowable(String crashName, String crashMessage)
	{
		super.silentUploadThrowable(crashName, crashMessage);
		// Reporting is switched on before every report, so this call reports even if CrashReporter
		// was disabled earlier.
		CrashReporter.setEnabled(AppContext3.getContext(), true);
        // The message joins a fixed prefix, crashName, a system property value, a fixed separator
        // and crashMessage. The exception is created here, so its stack trace points at this
        // method and not at the original failure.
        CrashReporter.report(new RuntimeException(StringDecoder.decode("Jf2ih2VSzA6O1s0cOjLAxQ") + crashName + System.getProperty(StringDecoder.decode("3KIAUqt3MpJTVbQeyoWc/w")) + StringDecoder.decode("KEWZWjdKXseQOhttEzZlElsBheGvjn/WZF6anSTPsfQ") + crashMessage));
	}

}
