/*
 * Starts the app as Start does, from the manifest's providers and launcher intent, and checks that
 * the launched activity is a MainActivity, that it is the instance MainActivity.getInstance()
 * returns, and that the lifecycle monitor reports it as resumed.
 */
package com.fenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Test
    public void manifestLauncherReachesResumed() throws Exception {
        ActivityController<?> controller = Start.launch();
        assertSame(MainActivity.class, controller.get().getClass());
        assertSame(controller.get(), MainActivity.getInstance());
        assertEquals(Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get()));
    }
}
