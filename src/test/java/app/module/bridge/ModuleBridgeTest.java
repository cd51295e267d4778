/*
 * Tests ModuleBridge, which starts and stops ModuleService for a named module. The test runs the
 * service by hand with the intent that start produced, so the callback stored in the params
 * receives the result and later the stop message; both are also checked as bundles in
 * ModuleEvents.sent. Starting without a model name is refused with an IllegalArgumentException.
 */
package app.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.module.ModuleEvents;
import app.module.ModuleParams;
import app.service.ModuleService;
import app.service.ServiceCallback;

@RunWith(RobolectricTestRunner.class)
public class ModuleBridgeTest {

    @Test
    public void startAndStopRunTheServiceAndReportToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        ModuleParams params = new ModuleParams();
        params.values.put("model_name", "cleaner");
        params.values.put("call_back", new ServiceCallback() {
            @Override public void onMessage(String message) { heard.add("message " + message); }
            @Override public void onResult(boolean success, int code) { heard.add("result " + success + " " + code); }
        });
        // ModuleEvents.sent is static and shared across tests, so it is cleared before indexes 0
        // and 1 are relied on.
        ModuleEvents.sent.clear();

        assertTrue(new ModuleBridge().start(app, params));
        // Work posted to the main looper has to run before the started service intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ModuleService.class.getName(), started.getComponent().getClassName());
        // Creating the service with the captured intent and sending it a start command is what
        // delivers "result true 1" to the callback.
        ServiceController<ModuleService> service = Robolectric.buildService(ModuleService.class, started)
                .create().startCommand(0, 1);
        assertEquals("result true 1", heard.get(0));

        // Stopping needs no params; destroying the service afterwards is what delivers "stopped"
        // to the same callback.
        assertTrue(new ModuleBridge().stop(app, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ModuleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals("message stopped", heard.get(1));

        // The first bundle belongs to the result and carries the bridge's module id; the second
        // carries the model name and the message text.
        Bundle result = ModuleEvents.sent.get(0);
        assertEquals(67255413, result.getInt("event_id"));
        assertEquals(ModuleBridge.moduleId, result.getString("module"));
        Bundle message = ModuleEvents.sent.get(1);
        assertEquals("cleaner", message.getString("module"));
        assertEquals("stopped", message.getString("message"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void startWithoutModelNameIsRefused() {
        new ModuleBridge().start(RuntimeEnvironment.getApplication(), new ModuleParams());
    }
}
