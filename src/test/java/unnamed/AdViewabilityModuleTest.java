/*
 * Exercises viewability sessions on a Robolectric activity. Sessions are created for one WebView,
 * register an ad view, start and finish, while the shared SessionRegistry tracks every live
 * session. Each session's agent keeps its events as strings. Because the registry is shared,
 * finishAll ends every registered session after each test and lets the main looper drain. The
 * second test checks that a view belongs only to the newest session that registered it, and that a
 * controller refresh succeeds once and only for natively owned sessions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewabilityModuleTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView webView = new WebView(activity);

    @After
    public void finishAll() throws InterruptedException {
        // Copied to an array first, because finish removes the session from the registry while the
        // loop is still running.
        for (AdSessionImpl s : SessionRegistry.getInstance().getAllSessions().toArray(new AdSessionImpl[0])) {
            s.finish();
        }
        settle(); // lets the tick pipeline's last task finish before the next test
    }

    /**
     * Ten rounds of a 20 ms sleep followed by a looper idle, about 200 ms in all, let work posted
     * from other threads reach the main looper and run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every session uses the same WebView and a partner created from "p" and "1"; the null and
     * false arguments are passed through unchanged.
     */
    private AdSessionImpl session(Owner owner) {
        return (AdSessionImpl) AdSession.create(AdSessionConfig.create(owner, null, false),
                AdSessionContext.create(Partner.create("p", "1"), webView, null));
    }

    @Test
    public void startedSessionGetsTheScreensViewTreeUntilTheHiddenAudioServiceStopsTheStart() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        root.addView(adView);
        // The view is attached under the activity's content, so the tree event has child views to
        // report.
        activity.setContentView(root);
        AdSessionImpl session = session(Owner.NATIVE);
        session.registerView(adView);
        try {
            session.start();
            fail("the audio service is named by a hidden string (VolumeObserver:30)");
        } catch (NullPointerException expected) {
            // ViewabilityController.start got as far as the volume observer
        }
        // start threw partway, yet the session is already marked running.
        assertTrue(session.isRunning());
        String tree = null;
        // Up to 50 rounds; each advances the main looper by one tick interval, waits 20 ms for
        // background work, then runs what that work posted, stopping once an event starting with
        // "tree " appears.
        for (int i = 0; i < 50 && tree == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TickScheduler.TICK_MS));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (String e : session.getAgent().getEvents()) {
                if (e.startsWith("tree ")) tree = e;
            }
        }
        // If no tree event arrived, the failure message lists every recorded event.
        assertTrue(String.valueOf(session.getAgent().getEvents()), tree != null && tree.contains("childViews"));

        session.finish();
        assertFalse(session.isRunning());
        // finish drops the agent, leaves the session not running and removes it from the registry.
        assertNull(session.getAgent());
        assertFalse(SessionRegistry.getInstance().getAllSessions().contains(session));
    }

    @Test
    public void viewMovesToTheNewestSessionAndRefreshTerminatesOnlyNativeOwnedSessionsOnce() {
        View adView = new View(activity);
        AdSessionImpl first = session(Owner.NATIVE);
        AdSessionImpl second = session(Owner.JAVASCRIPT);
        first.registerView(adView);
        // Registering the same view with the second session takes it from the first, whose
        // getAdView becomes null.
        second.registerView(adView);
        assertNull(first.getAdView());
        assertSame(adView, second.getAdView());

        SessionController controller = SessionController.create(first);
        // The first refresh terminates the natively owned session, and its agent records
        // "terminated".
        controller.refresh();
        assertTrue(first.isTerminated());
        assertTrue(first.getAgent().getEvents().contains("terminated"));
        try {
            // A second refresh on the terminated session throws IllegalStateException.
            controller.refresh();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // A session owned by JAVASCRIPT is refused with IllegalStateException.
            SessionController.create(second).refresh();
            fail("the impression of a javascript-owned session is not native's to refresh");
        } catch (IllegalStateException expected) {
        }
        try {
            // Owner.NONE cannot be used to build a session config.
            AdSessionConfig.create(Owner.NONE, null, false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Termination by refresh leaves the terminated session in the registry, so both sessions
        // are still counted.
        assertEquals(2, SessionRegistry.getInstance().getAllSessions().size());
    }
}
