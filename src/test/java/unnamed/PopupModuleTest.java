/*
 * Robolectric tests of NotificationPopupView, which shows a notification's RemoteViews in a window
 * over an activity. showPopup builds the popup before each test, gives it the activity's window
 * manager before show(), and records dismissal in a flag through the dismiss listener. A click
 * must send the notification's contentIntent and remove the popup. A sideways swipe and an upward
 * fling must also remove it, once its scroller has been stepped to the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupModuleTest {
    private Activity activity;
    private NotificationPopupView popup;
    private boolean dismissed;

    @Before
    public void showPopup() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // simple_list_item_1 holds the text1 TextView that the first test reads back.
        RemoteViews content = new RemoteViews(activity.getPackageName(), android.R.layout.simple_list_item_1);
        content.setTextViewText(android.R.id.text1, "Your reward is ready");
        Notification notification = new Notification();
        // An explicit mutability flag is required for PendingIntents on newer Android targets. The
        // "open.reward" action is how the click test recognises the sent intent.
        notification.contentIntent = PendingIntent.getActivity(activity, 0,
                new Intent("open.reward"), PendingIntent.FLAG_IMMUTABLE);

        popup = new NotificationPopupView(activity, content, notification);
        // FloatingView:28 asks for the window service under a hidden name: the popup gets the
        // window manager that call would give.
        popup.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        popup.setOnDismissListener(() -> dismissed = true);
        popup.show();
        // Runs whatever show() posted on the main looper, so the popup is attached before any test
        // looks at it.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void popupShowsTheContentOverTheActivityAndAClickSendsItsIntent() {
        assertTrue(popup.isAttachedToWindow());
        TextView text = popup.findViewById(android.R.id.text1);
        assertEquals("Your reward is ready", text.getText().toString());

        popup.contentView.performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Robolectric records an activity started by a PendingIntent on the application's shadow,
        // not the activity's.
        assertEquals("open.reward", shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        assertTrue(dismissed);
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void swipeDismissesThePopup() {
        View card = popup.contentView;
        // The finger goes down at x=10 and moves in 50 px steps from 60 to 610. The twelve moves
        // are timed at t+x/10, from 6 to 61 ms, and the release comes at 70 ms, about 600 px in 70
        // ms.
        float y = card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 60; x <= 610; x += 50) {
            popup.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 610, y, 0));
        // No drawing drives the scroller here, so each round advances the clock 50 ms and calls
        // computeScroll by hand, for at most 100 rounds (5 s).
        for (int i = 0; i < 100 && !dismissed; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            popup.computeScroll();
        }

        assertTrue(dismissed);
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void upwardFlingDismissesThePopupUpward() {
        View card = popup.contentView;
        float x = card.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        // Eight moves go from y=350 up to y=0 at t+5 to t+40 ms, and the release comes at 45 ms:
        // 400 px upward in 45 ms.
        for (int y = 350; y >= 0; y -= 50) {
            popup.dispatchTouchEvent(MotionEvent.obtain(t, t + (400 - y) / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t + 45, MotionEvent.ACTION_UP, x, 0, 0));
        for (int i = 0; i < 100 && !dismissed; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            popup.computeScroll();
        }

        assertTrue(dismissed);
        // A left of 0 and a negative top mean the card left vertically, upward, without moving
        // sideways.
        assertEquals(0, card.getLeft());
        assertTrue(card.getTop() < 0);
    }
}
