/*
 * Singleton that tracks screen on/off through a broadcast receiver on the application context and
 * pushes each real change to every registered session's agent and to one listener. setContext must
 * come first because registerReceiver uses appContext directly. start registers the receiver and
 * sends the current state to all sessions. stop unregisters the receiver, resets the state to on
 * and drops the listener. Changes that arrive while not started only update the stored flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateMonitor {

    private boolean started;
    /**
     * Stored as off, so the default of false means the screen is taken to be on until a broadcast
     * says otherwise.
     */
    private boolean screenOff;

    private Context appContext;

    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    @SuppressLint("StaticFieldLeak")
    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    private ScreenStateMonitor() {} // singleton

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /*---------------------------------------------------------------------------------------------*/

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean isOn);
    }

    /*---------------------------------------------------------------------------------------------*/

    private void updateScreenState(boolean screenOff) {
        // A broadcast carrying the current state is dropped here, so sessions and the listener
        // hear only real transitions.
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;

            if (started) {
                notifySessions();

                if (listener != null) {
                    listener.onScreenStateChanged(isScreenOn());
                }
            }
        }
    }

    /*---------------------------------------------------------------------------------------------*/

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                if (StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZ6ZfnFDJkHM6os/xcpJ2iXtsRRKB+68M9TgHpyg2ybS").equals(intent.getAction())) {
                    updateScreenState(true);
                }
                else if (StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jTCtQBLsatOd5rKC4Fh5gZoBeP3aFqMtDfD2vrA+gzA4").equals(intent.getAction()) || StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc").equals(intent.getAction())) {
                    // For this action the switch to on applies only if a KeyguardManager exists
                    // and is not in restricted input mode. A missing manager counts as locked and
                    // leaves the state unchanged until another broadcast arrives.
                    if (StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc").equals(intent.getAction())) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode("VZM5PTfKNTh8pBUlQXAOkw"));
                        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return; /* keyguard is still on screen */
                        }
                    }

                    updateScreenState(false);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jZ6ZfnFDJkHM6os/xcpJ2iXtsRRKB+68M9TgHpyg2ybS"));
        filter.addAction(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc"));
        filter.addAction(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jTCtQBLsatOd5rKC4Fh5gZoBeP3aFqMtDfD2vrA+gzA4"));
        appContext.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        // The guard makes stop before start, or a second stop, do nothing; clearing the receiver
        // keeps a repeated call harmless.
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifySessions() {
        boolean screenOn = !screenOff;
        // Loops over all sessions, not just running ones; finished sessions have already left the
        // registry before their agent is nulled.
        for (AdSessionImpl session : SessionRegistry.getInstance().getAllSessions()) {
            session.getAgent().onScreenStateChanged(screenOn);
        }
    }

    /*---------------------------------------------------------------------------------------------*/

    public void setContext(Context context) {
        // Needs a non-null context and keeps only its application context.
        this.appContext = context.getApplicationContext();
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        registerReceiver();

        started = true;
        notifySessions();
    }

    public void stop() {
        unregisterReceiver();

        started = false;
        // After a restart, sessions are told the screen is on until a new off broadcast arrives.
        screenOff = false;
        listener = null;
    }

    public boolean isScreenOn() {
        return !screenOff;
    }

}
