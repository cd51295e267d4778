/*
 * Abstract base for a full-screen overlay window. show() builds the content through
 * createContentView, attaches itself to the WindowManager with createLayoutParams and then runs
 * the optional show animator. hide() optionally plays the hide animator and then calls
 * removeFromWindow, which runs onBeforeRemove, detaches the view and notifies the dismiss
 * listener. The shown flag gates both paths, so each runs at most once per show/hide cycle.
 * Subclasses supply the content and the pre-removal cleanup, and may override the animators and
 * window parameters.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class FloatingView extends FrameLayout {

    public WindowManager.LayoutParams layoutParams;

    /**
     * Reflects requested visibility, not whether the window was actually added.
     */
    public boolean shown;

    /**
     * Holds the running show animation; its end listener resets it to null.
     */
    public Animator showAnimator;

    /**
     * Rebuilt on each animated hide and reset to null when that animation ends, just before
     * removal.
     */
    public Animator hideAnimator;
    /**
     * Runs only after removeView returns normally.
     */
    public DismissListener dismissListener;

    public WindowManager windowManager;

    public View contentView ;

    public FloatingView(final Context context) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("1SbK4t6KJczthNYueV5i2Q"));
    }

    /**
     * onBeforeRemove runs while the view is still attached. If removeView throws, the dismiss
     * listener is not called.
     */
    private void removeFromWindow() {
        try {
            this.onBeforeRemove();
            this.windowManager.removeView(this);
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        } catch (Exception ignored) {
            // Exceptions from onBeforeRemove or removeView are swallowed, leaving the view as it
            // was.
            ;
        }
    }

    /**
     * Subclasses call this and then adjust the result, as the popup does for height and touch
     * flags.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Zero disables system window transitions, so the Animator objects supply all motion.
        params.windowAnimations = 0;
        // TYPE_APPLICATION_OVERLAY is the only overlay type O and later accept from apps.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        return params;
    }


    public abstract View createContentView();

    /**
     * With animate false, no animator is created and the view is removed synchronously.
     */
    public void hide(boolean animate) {
        if (this.shown) {
            // Cleared first so repeated calls do nothing.
            this.shown = false;
            if (animate) {
                this.hideAnimator = this.createHideAnimator();
            }

            // A null hide animator falls back to immediate removal. When animated, removal waits
            // for the animation to end.
            if (this.hideAnimator != null && animate) {
                this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        FloatingView.this.hideAnimator = null;
                        FloatingView.this.removeFromWindow();
                    }
                });
                this.hideAnimator.start();
            } else {
                this.removeFromWindow();
            }
        }
    }

    public abstract void onBeforeRemove();

    /**
     * Null means no show animation; the window simply appears.
     */
    public AnimatorSet createShowAnimator() {
        return null;
    }

    /**
     * Null makes an animated hide fall back to immediate removal.
     */
    public AnimatorSet createHideAnimator() {
        return null;
    }

    public void show() {
        if (!this.shown) {
            // Set before anything that can throw, so after a failure that is swallowed, show()
            // will not retry and hide() will still try to remove the view.
            this.shown = true;

            try {
                this.contentView = this.createContentView();
                if (this.contentView != null) {
                    // Added before the window is attached, so the first layout already includes
                    // the content.
                    this.addView(this.contentView);
                }

                this.layoutParams = this.createLayoutParams();
                this.windowManager.addView(this, this.layoutParams);
                // Created after contentView is assigned, because subclass animators target
                // contentView.
                this.showAnimator = this.createShowAnimator();
                if (this.showAnimator != null) {
                    this.showAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            FloatingView.this.showAnimator = null;
                        }
                    });
                    this.showAnimator.start();
                }
            } catch (Exception ignored) {
                ;
            }

        }
    }

    public void dismissWithAnimation() {
        // Animated hide; with no hide animator this behaves like dismissImmediately.
        this.hide(true);
    }

    public void dismissImmediately() {
        this.hide(false);
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
