/*
 * Robolectric tests of the permission request flow, keyed to the caller's process name. From an
 * activity in the app's own process, a request starts PermissionActivity, which reports denials
 * and grants to the callback and then finishes. From a process named with a suffix, requests go
 * through a bound PermissionService and its binder callbacks, and the binding is released once
 * every answer is in. When all permissions are already granted, the target is answered at once.
 * Each test relies on ProcessNameUtil.processName being set before it and cleared after it; the
 * tests that use binding turn the robolectric.bindRealServices property on and off in try/finally.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;
import org.hercules.prm.PermissionActivity;
import org.hercules.prm.PermissionService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.annotations.Order;

@RunWith(RobolectricTestRunner.class)
public class PermissionModuleTest {
    /**
     * Most tests grant CAMERA and leave RECORD_AUDIO ungranted, so one request holds both an
     * allowed and a refused permission.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Records each callback as one string, "denied a,b" or "granted a", in call order, so a single
     * list comparison checks both the grouping and the order of results.
     */
    static class Recorder extends PermissionCallback {
        final List<String> log = new ArrayList<>();

        @Override
        public void onDenied(String[] permissions) {
            log.add("denied " + String.join(",", permissions));
        }

        @Override
        public void onGranted(String[] permissions) {
            log.add("granted " + String.join(",", permissions));
        }
    }

    static class AnnotatedTarget {
        String[] granted;

        @Order(0)
        void onGranted(String[] permissions) {
            granted = permissions;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The process name that ProcessNameUtil's lookup would give (its service name and file are hidden: README). */
    @Before
    public void inTheAppsOwnProcess() {
        // The processName field is static; tests that need another process overwrite it after this
        // runs.
        ProcessNameUtil.processName = app.getPackageName();
    }

    @After
    public void processNameUnknown() {
        // Cleared so that a value set by one test can't carry over into the next one.
        ProcessNameUtil.processName = null;
    }

    @Test
    public void requestThroughThePermissionActivityAnswersWhatWasGrantedAndDenied() {
        // Only RECORD_AUDIO is ungranted, yet the assertion below expects both permissions to be
        // passed on to the system request.
        shadowOf(app).grantPermissions(CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();

        PermissionRequest.newInstance(caller).setTarget(callback)
                .setPermissions(new String[]{CAMERA, AUDIO}).request();

        // request() starts PermissionActivity from the caller. Building the activity from that
        // same intent passes its extras on.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        // The request code and array that the activity passed to the system request are reused
        // below as its answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, AUDIO}, asked.requestedPermissions);

        // the user keeps the camera and refuses the microphone
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // Results {GRANTED, DENIED} for {CAMERA, RECORD_AUDIO} give one denial entry, then one
        // grant entry, with the denial reported first.
        assertEquals(List.of("denied " + AUDIO, "granted " + CAMERA), callback.log);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void requestFromAnotherProcessGoesThroughTheBoundService() {
        // With this property set, bindService really binds PermissionService, so the binder path
        // runs instead of a direct activity start.
        System.setProperty("robolectric.bindRealServices", "true");
        // The ":worker" suffix makes the caller a process other than the package's own.
        ProcessNameUtil.processName = app.getPackageName() + ":worker";
        try {
            shadowOf(app).grantPermissions(CAMERA);
            Recorder first = new Recorder();
            Recorder second = new Recorder();
            // Kept so that its serviceConnection can be compared with the connections released at
            // the end.
            PermissionRequest binder = PermissionRequest.newInstance(app).setTarget(first)
                    .setPermissions(new String[]{CAMERA, AUDIO});
            binder.request();
            // Makes the second request at a later time than the first; the service test below keys
            // a request by a long time value.
            SystemClock.sleep(1);
            // asked while the service is still being bound: queued, then sent through the binder
            PermissionRequest.newInstance(app).setTarget(second).setPermissions(new String[]{AUDIO}).request();
            // Lets the binding complete and the queued requests go out, each as a started
            // PermissionActivity.
            shadowOf(app.getMainLooper()).idle();

            Intent secondRequest = shadowOf(app).getNextStartedActivity(); // the latest first
            // The first request gets camera granted and microphone denied, but its callback is
            // expected to see only the denial.
            answer(shadowOf(app).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_DENIED);
            answer(secondRequest, PackageManager.PERMISSION_GRANTED);

            assertEquals(List.of("denied " + AUDIO), first.log);
            assertEquals(List.of("granted " + AUDIO), second.log);
            // bindCount at zero and exactly one released connection, the first request's, mean
            // that both requests shared a single binding and released it.
            assertEquals(0, PermissionRequest.bindCount.get());
            assertEquals(List.of(binder.serviceConnection), shadowOf(app).getUnboundServiceConnections());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void anInterruptedRequestFromAnotherProcessIsAnsweredAsDenied() {
        System.setProperty("robolectric.bindRealServices", "true");
        ProcessNameUtil.processName = app.getPackageName() + ":worker";
        try {
            Recorder callback = new Recorder();
            PermissionRequest.newInstance(app).setTarget(callback).setPermissions(new String[]{CAMERA, AUDIO}).request();
            shadowOf(app.getMainLooper()).idle();

            // an interrupted request comes back with empty arrays
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // An empty answer must deny every requested permission in one call. Robolectric resets
            // granted permissions between tests, so CAMERA is ungranted here as well.
            activity.onRequestPermissionsResult(1, new String[0], new int[0]);

            assertEquals(List.of("denied " + CAMERA + "," + AUDIO), callback.log);
            assertEquals(0, PermissionRequest.bindCount.get());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void theBoundServiceAsksOnlyOnceTheRequestersCallbackIsRegistered() throws Exception {
        // The same value goes in the bind intent and in registerCallback, which ties the callback
        // to this request.
        long time = 42L;
        Intent bind = new Intent(app, PermissionService.class)
                .putExtra(ObjectRegistry.apiKey, time).putExtra(ObjectRegistry.accountId, new String[]{AUDIO});
        // onBind is called directly on a built service, so this test needs no real binding.
        IServerBinder service = IServerBinder.Stub.asInterface(
                Robolectric.buildService(PermissionService.class, bind).create().get().onBind(bind));
        // the system may answer a started request at once, before the requester registers
        Intent early = shadowOf(app).getNextStartedActivity();
        // Handles a service that starts the request at bind time. Its answer must then be held
        // until a callback registers.
        if (early != null) {
            answer(early, PackageManager.PERMISSION_DENIED);
            shadowOf(app).clearNextStartedActivities();
        }
        List<String> denied = new ArrayList<>();
        service.registerCallback(time, new IResultCallback.Stub() {
            @Override
            public void accept(String[] permissions) {
            }

            @Override
            public void deny(String[] permissions) {
                denied.addAll(List.of(permissions));
            }
        });
        // Either path must deliver exactly one denial of RECORD_AUDIO. A second delivery would
        // make the list [AUDIO, AUDIO].
        Intent request = shadowOf(app).getNextStartedActivity();
        if (request != null) {
            answer(request, PackageManager.PERMISSION_DENIED);
        }

        assertEquals(List.of(AUDIO), denied);
    }

    /**
     * Feeds the results in the order of the intent's permission extra, so callers pass one result
     * per permission, in that order.
     */
    private static void answer(Intent request, int... results) {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        activity.onRequestPermissionsResult(1, request.getStringArrayExtra(ObjectRegistry.accountId), results);
    }

    @Test
    public void requestWhenAllAreGrantedAnswersTheAnnotatedMethodAtOnce() {
        shadowOf(app).grantPermissions(CAMERA, AUDIO);
        AnnotatedTarget target = new AnnotatedTarget();

        PermissionRequest.newInstance(app).setTarget(target)
                .setPermissions(new String[]{CAMERA, AUDIO}).request();

        // Answered synchronously: no looper idle is needed, and no PermissionActivity is started.
        assertArrayEquals(new String[]{CAMERA, AUDIO}, target.granted);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test(expected = IllegalArgumentException.class)
    public void requestWithoutPermissionsIsRefused() {
        // setPermissions is never called, so request() has no permissions to ask for and must
        // throw.
        PermissionRequest.newInstance(app).setTarget(new Recorder()).request();
    }

    @Test
    public void unknownMakerIsSentToTheAppDetailsScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Under Robolectric the device maker is not one this method treats specially, so it falls
        // back to the app details screen and passes request code 7 to startActivityForResult.
        PermissionRequest.newInstance(caller).launchManufacturerSettings(caller, 7);

        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, sent.requestCode);
        // The details intent's data is a package URI, whose scheme-specific part is the package
        // name.
        assertEquals(app.getPackageName(), sent.intent.getData().getSchemeSpecificPart());
    }
}
