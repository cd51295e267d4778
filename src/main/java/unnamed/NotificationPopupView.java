/*
 * Shows a notification's RemoteViews as a floating popup with a rounded background, sends the
 * notification's content intent on tap, and lets the user swipe it away. Touches go from
 * onInterceptTouchEvent and onTouchEvent into a ViewDragHelper whose DragCallback locks each drag
 * to one axis, fades the content and, on release, either snaps it back to the origin or settles it
 * off-screen. computeScroll drives the settle frame by frame, and onViewDragStateChanged removes
 * the popup once it comes to rest away from the origin. The show and hide animators slide and fade
 * the content.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.customview.widget.ViewDragHelper;

@SuppressLint({"ViewConstructor"})
public class NotificationPopupView extends FloatingView implements DialogInterface.OnDismissListener {

    public Context context;

    // Must be aborted before the view is removed (onBeforeRemove) so a running settle does not
    // keep moving it.
    public final ViewDragHelper dragHelper;

    public final RemoteViews remoteViews;

    public Notification notification ;

    // Optional; notified when a drag starts and when the content is back at the origin.
    public StateDraggingListener stateDraggingListener;

    public NotificationPopupView(Context context, RemoteViews remoteViews, Notification notification) {
        super(context);
        this.context = context;
        this.remoteViews = remoteViews;
        this.notification = notification;
        // A sensitivity of 0.5 doubles ViewDragHelper's touch slop, so the finger must travel
        // twice the usual distance before a drag begins.
        dragHelper = ViewDragHelper.create(this, 0.5F, new DragCallback(context));
    }

    private View inflateContent() {
        // apply inflates with this view as the parent for layout params; a null RemoteViews makes
        // createContentView return null as well.
        return this.remoteViews != null ? this.remoteViews.apply(this.context, this) : null;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = super.createLayoutParams();
        // -2 is WRAP_CONTENT, so the window is only as tall as the notification.
        params.height = -2;
        // 262144 is FLAG_WATCH_OUTSIDE_TOUCH, which delivers the outside-touch events that
        // dispatchTouchEvent dismisses on; 32 (FLAG_NOT_TOUCH_MODAL) passes other outside touches
        // to windows behind; 8 (FLAG_NOT_FOCUSABLE) keeps key input with the app underneath.
        params.flags |= 262144;
        params.flags |= 32;
        params.flags |= 8;
        params.systemUiVisibility = 1;
        return params;
    }

    @Override
    public View createContentView() {
        View content = this.inflateContent();
        if (content == null) {
            return null;
        } else {
            // The inflated content is wrapped so it gets the rounded background, and the click
            // listener is set on the wrapper.
            FrameLayout layout = new RoundedFrameLayout(this.context);
            layout.addView(content);
            PendingIntent contentIntent = this.notification.contentIntent;
            if (contentIntent != null) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A cancelled PendingIntent throws here; the exception is swallowed so
                            // the popup is still dismissed.
                            contentIntent.send();
                        } catch (Exception ignored) {
                            ;
                        }

                        NotificationPopupView.this.dismissWithAnimation();
                    }
                });
            }

            return layout;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the settle started by settleCapturedViewAt by one step; while
        // it returns true a redraw is requested on the next animation frame, which calls
        // computeScroll again.
        if (this.dragHelper.continueSettling(true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.postInvalidateOnAnimation();
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch outside the popup window
        if (event.getActionMasked() == 4) {
            this.dismissWithAnimation();
            // Consuming the event keeps it from reaching the children.
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBeforeRemove() {
        this.dragHelper.abort();
    }

    @Override
    public AnimatorSet createShowAnimator() {
        // The content starts 40 px up and to the left and fully transparent, then moves to the
        // origin over 400 ms; OvershootInterpolator carries it slightly past the origin before it
        // settles.
        float offset = -40.0F;
        ObjectAnimator translateY = ObjectAnimator
                .ofFloat(contentView, View.TRANSLATION_Y, new float[]{offset, 0.0F});
        ObjectAnimator translateX = ObjectAnimator
                .ofFloat(contentView, View.TRANSLATION_X, new float[]{offset, 0.0F});
        ObjectAnimator fadeIn = ObjectAnimator
                .ofFloat(contentView, View.ALPHA, new float[]{0.0F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.play(fadeIn).with(translateY).with(translateX);
        set.setDuration(400L);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    @Override
    public AnimatorSet createHideAnimator() {
        // Fades out while sliding 500 px to the right over 300 ms, speeding up towards the end.
        ObjectAnimator fadeOut = ObjectAnimator
                .ofFloat(contentView, View.ALPHA, new float[]{1.0F, 0.0F});
        ObjectAnimator translateX = ObjectAnimator
                .ofFloat(contentView, View.TRANSLATION_X, new float[]{0.0F, 500.0F});
        AnimatorSet set = new AnimatorSet();
        set.play(fadeOut).with(translateX);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(300L);
        return set;
    }

    public void clearStateDraggingListener() {
        if (this.stateDraggingListener != null) {
            this.stateDraggingListener = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(StringDecoder.decode("mozoya1vOWDQEyqT/4hNeE2mGnOMzbiMxEYqEH5tKAg"), StringDecoder.decode("RQ6bfCm2hgUYYjgrnJVK2P5PB+W7tl0N0qr4KA029uc"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissed dialog removes the popup at once, without the hide animation.
        this.dismissImmediately();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 3 is ACTION_CANCEL and 1 is ACTION_UP: when a gesture ends, the helper is reset and the
        // event is left to the children, so a tap reaches the click listener; for other actions
        // the helper decides whether to take the gesture over as a drag.
        if (action != 3 && action != 1) {
            return this.dragHelper.shouldInterceptTouchEvent(event);
        } else {
            this.dragHelper.cancel();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper has intercepted
        // it.
        return true;
    }

    public void setStateDraggingListener(StateDraggingListener listener) {
        this.stateDraggingListener = listener;
    }


    // horizontalLock is null at capture; the first clamp call of the gesture sets it (true
    // horizontal, false vertical) and the other axis is then pinned to 0. When one move has both
    // dx and dy, ViewDragHelper clamps horizontally first, so such a move locks the drag to the
    // horizontal axis.
    public class DragCallback extends ViewDragHelper.Callback {

        public Interpolator fadeInterpolator;

        /**
         * 200 dp in pixels, compared on release with the sum of the absolute fling velocities in
         * px/s.
         */
        public final int dismissThreshold;

        public Boolean horizontalLock;

        /**
         * Set on every position change once the drag has gone past a quarter of the width or
         * height.
         */
        public boolean shouldDismiss;

        private DragCallback(Context context) {
            this.fadeInterpolator = new DecelerateInterpolator(2.0F);
            this.dismissThreshold = DensityUtils.dpToPx(context, 200.0F);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper count horizontal movement towards the touch-slop
            // check before it captures the view.
            return NotificationPopupView.this.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (this.horizontalLock != null && !this.horizontalLock) {
                return 0;
            } else {
                this.horizontalLock = true;
                return left;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View child = NotificationPopupView.this.getChildAt(0);
            if (child == null) {
                return;
            }

            int top = child.getTop();
            int left = child.getLeft();
            // State 1 is STATE_DRAGGING; the listener also fires on any state change while the
            // child is at (0,0), which covers a snap-back that has finished.
            if (state == 1 || top == 0 && left == 0) {
                if (NotificationPopupView.this.stateDraggingListener != null) {
                    NotificationPopupView.this.stateDraggingListener.onStateDragging();
                }
            }

            if (state == 0) {
                // State 0 is STATE_IDLE: a settle that ends off the vertical origin, or more than
                // 200 px to either side, removes the popup; a release that snapped back to (0,0)
                // keeps it.
                if (top != 0 || Math.abs(left) > 200) {
                    NotificationPopupView.this.dismissImmediately();
                }
            }

            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewReleased(View child, float xVelocity, float yVelocity) {
            super.onViewReleased(child, xVelocity, yVelocity);
            // At density 2 the threshold is 400 px/s. A release at xVel 150 and yVel 100 (sum 250)
            // after a 50 px drag on a 1080 px wide popup (under its quarter, 270) snaps back; past
            // 270 px, shouldDismiss sends it off-screen whatever the speed.
            if (!this.shouldDismiss && Math.abs(xVelocity) + Math.abs(yVelocity) < (float) this.dismissThreshold) {
                NotificationPopupView.this.dragHelper.settleCapturedViewAt(0, 0);
            } else {
                // An upward fling requests a settle above the top. Otherwise a horizontal settle
                // is requested whose direction follows the sign of xVelocity.
                if (yVelocity < 0.0F) {
                    NotificationPopupView.this.dragHelper
                            .settleCapturedViewAt(child.getLeft(), -NotificationPopupView.this.getMeasuredHeight());
                } else if (xVelocity > 0.0F) {
                    NotificationPopupView.this.dragHelper.settleCapturedViewAt(NotificationPopupView.this.getMeasuredWidth(), 0);
                } else {
                    NotificationPopupView.this.dragHelper.settleCapturedViewAt(-NotificationPopupView.this.getMeasuredWidth(), 0);
                }
            }

            // Redraws so computeScroll starts running the settle.
            NotificationPopupView.this.invalidate();
        }

        @Override
        public void onViewCaptured(View child, int pointerId) {
            // Cleared so that each new gesture chooses its own axis.
            this.horizontalLock = null;
            super.onViewCaptured(child, pointerId);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View child = NotificationPopupView.this.getChildAt(0);
            if (child == null) {
                return;
            }

            // t = left / width goes through DecelerateInterpolator(2), which is 1-(1-t)^4; a
            // rightward drag of half the width gives 1-0.0625 = 0.9375, so the alpha is 0.0625.
            float alpha = 1.0F - this.fadeInterpolator.getInterpolation((float) left / (float) NotificationPopupView.this
                    .getMeasuredWidth());
            child.setAlpha(alpha);
            // Example: on a 1080 px wide popup, a drag past 270 px marks it for dismissal when it
            // is released.
            this.shouldDismiss = Math.abs(left) > NotificationPopupView.this.getMeasuredWidth() / 4 || Math
                    .abs(top) > NotificationPopupView.this.getMeasuredHeight() / 4;
            NotificationPopupView.this.invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return NotificationPopupView.this.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (this.horizontalLock != null && this.horizontalLock) {
                return 0;
            } else {
                this.horizontalLock = false;
                return top;
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured, by any pointer.
            return true;
        }
    }

    public interface StateDraggingListener {
        void onStateDragging();
    }
}
