package com.fenrivex;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.sylatec.library.SylaTecSDK;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import java.util.Arrays;

import alex.processor.AlexProcessor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start in its host: Robolectric builds the application from the manifest (its
 * content providers first), then this resolves the manifest's launcher activity and runs it
 * through create, start and resume, printing what ran. Not a test: README's start command runs
 * main(); its name keeps it out of the test count.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Creates the manifest's content providers, highest initOrder first, as the platform does when
     * the app's process starts (Robolectric leaves them until first use).
     */
    static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) {
            return;
        }
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo info : providers) {
            Class<? extends ContentProvider> type = Class.forName(info.name).asSubclass(ContentProvider.class);
            Robolectric.buildContentProvider(type).create(info);
            System.out.println("provider " + info.name + " created");
        }
    }

    /** Starts the app's process (its providers), then launches the manifest's launcher activity. */
    static ActivityController<? extends Activity> launch() throws Exception {
        createProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getPackageName() + " created");
        ActivityController<? extends Activity> controller = launch();
        System.out.println("launched " + controller.get().getClass().getName() + ", stage "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get()));

        // the game's script: a few of its calls through the SDK's facades, and what came back
        SylaTecSDK.install(app, 3, "eu", false, "", 1001, 2);
        System.out.println("app id " + SylaTecSDK.getAppId() + ", cid " + SylaTecSDK.getCID()
                + ", isEurope " + SylaTecSDK.isEurope() + ", personalised ads " + SylaTecSDK.isPersonalizedAdEnable());
        SylaTecSDK.setStatusCollector(status -> status.put("stage", "forest"));
        System.out.println("status for analytics " + AlexProcessor.getInstance().collectStatus());
        Bundle score = new Bundle();
        score.putLong("score_l", 120);
        SylaTecSDK.logEvent(67240011, score);
        SylaTecSDK.shareText("Share with", "Fenrivex", "My score: 120");
        System.out.println("shared " + Shadows.shadowOf(controller.get()).getNextStartedActivity());
    }
}
