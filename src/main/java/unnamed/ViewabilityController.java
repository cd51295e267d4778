/*
 * Lazily created singleton that owns the volume observer and links screen state to TickScheduler
 * while sessions run. SessionRegistry calls start for the first running session and stop when the
 * last one ends. start subscribes to the screen monitor and starts ticking if the screen is on.
 * Screen off pauses ticks and screen on starts them again. The latest volume is cached and pushed
 * to each running session's agent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Tracks screen state and volume while sessions are running.
 */

public class ViewabilityController implements VolumeListener, ScreenStateMonitor.ScreenStateListener {

    private float volume;
    private static ViewabilityController instance;

    private final VolumeSourceFactory volumeSourceProvider;
    private final VolumeObserverFactory observerFactory;

    private VolumeObserver volumeObserver;

    private SessionRegistry sessionRegistry;

    public ViewabilityController(VolumeObserverFactory observerFactory,
                                 VolumeSourceFactory volumeSourceProvider) {

        // Stays 0 until the observer first reports, which happens when start calls
        // volumeObserver.start.
        this.volume = 0;
        this.observerFactory = observerFactory;
        this.volumeSourceProvider = volumeSourceProvider;
    }

    public static ViewabilityController getInstance() {
        if (instance == null) {
            VolumeSourceFactory volumeSourceProvider = new VolumeSourceFactory();
            VolumeObserverFactory observerFactory = new VolumeObserverFactory();
            instance = new ViewabilityController(observerFactory, volumeSourceProvider);
        }
        return instance;
    }

    /*---------------------------------------------------------------------------------------------*/

    private SessionRegistry getSessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = SessionRegistry.getInstance();
        }

        return sessionRegistry;
    }

    /*---------------------------------------------------------------------------------------------*/

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        // Only running sessions receive updates; a session that starts later reads getVolume
        // instead.
        for (AdSessionImpl session : getSessionRegistry().getRunningSessions()) {
            session.getAgent().setVolume(volume);
        }
    }

    /**
     * Must run before start, since start and stop use volumeObserver without a null check; new
     * Handler binds to the calling thread's looper. Runs once; it also gives the screen monitor
     * its context.
     */
    public void initVolumeObserver(Context ctx) {
        // Runs on every call, so the screen monitor gets the latest WebView's context even though
        // the observer is built only once.
        ScreenStateMonitor.getInstance().setContext(ctx);
        if (volumeObserver != null) {
            return;
        }
        VolumeSource volumeSource = volumeSourceProvider.create();
        this.volumeObserver = observerFactory.createVolumeObserver(new Handler(), ctx, volumeSource, this);
    }

    @Override
    public void onScreenStateChanged(boolean isOn) {
        if (isOn) {
            TickScheduler.getInstance().start();
        }
        else {
            TickScheduler.getInstance().pause();
        }
    }

    /*---------------------------------------------------------------------------------------------*/

    public void start() {
        ScreenStateMonitor.getInstance().setListener(this);
        ScreenStateMonitor.getInstance().start();

        // Ticking starts only if the monitor reports on; later changes arrive through
        // onScreenStateChanged now that this is the listener.
        if (ScreenStateMonitor.getInstance().isScreenOn()) {
            TickScheduler.getInstance().start();
        }

        // The observer reads and reports the level at once, setting volume before
        // AdSessionImpl.start reads it.
        volumeObserver.start();
    }

    public void stop() {
        TickScheduler.getInstance().stop();
        ScreenStateMonitor.getInstance().stop();
        volumeObserver.stop();
    }

    public float getVolume() {
        return volume;
    }

}
