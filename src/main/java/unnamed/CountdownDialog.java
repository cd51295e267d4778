/*
 * Shows a non-cancelable dialog with a number that the main-thread handler lowers once per second.
 * The dialog dismisses itself when the number runs out.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts down from three seconds, then closes itself.
 */
public class CountdownDialog extends Dialog {
    public final TextView textView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int remaining = 3;

    public CountdownDialog(Activity activity) {
        super(activity);
        textView = new TextView(activity);
        textView.setPadding(48, 48, 48, 48);
        setContentView(textView);
        // Back presses and touches outside do not close it; only tick does.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        tick();
    }

    /**
     * Trace: show displays 3 and sets remaining to 2. Ticks after one and two seconds display 2
     * and then 1, leaving 0. The tick after three seconds dismisses.
     */
    private void tick() {
        if (remaining <= 0) {
            dismiss();
            return;
        }
        // The string resource is formatted with the value shown before the decrement.
        textView.setText(getContext().getString(com.sylatec.library.R.string.nox_countdown_text, remaining));
        remaining--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }
}
