/*
 * Concrete session that ties a config and context to a SessionAgent chosen by impression type:
 * HTML contexts get an agent bound to the WebView, and others get a native agent fed the script id
 * map and content URL. Construction registers the session with SessionRegistry, start adds it to
 * the running set, and finish clears its view and obstructions, notifies the agent and registry,
 * then releases the agent and drops it.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class AdSessionImpl extends AdSession {

    private final AdSessionConfig config;
    private final AdSessionContext context;
    private final List<ViewReference> obstructions = new ArrayList<>();

    /**
     * started, finished and terminated only ever go from false to true, and isRunning means
     * started and not yet finished.
     */
    private boolean started = false, terminated;
    private boolean finished = false;
    private SessionAgent agent;
    private String sessionId;
    private ViewReference adViewRef;

    AdSessionImpl(AdSessionConfig config, AdSessionContext context) {

        this.config = config;
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();
        // Starting with a reference to null keeps adViewRef non-null, so getAdView works before
        // any view is registered.
        setAdView(null);

        agent = context.getImpressionType() == ImpressionType.HTML
                ? new HtmlSessionAgent(context.getWebView())
                : new NativeSessionAgent(context.getScriptsById(), context.getContentUrl());

        agent.init();

        // The agent is created and initialized before registration because registry-wide loops,
        // such as the screen-state notification, call getAgent() on every session.
        SessionRegistry.getInstance().addSession(this);

        agent.setConfig(config);
    }

    private void setAdView(View view) {
        adViewRef = new ViewReference(view);
    }

    private void clearDuplicateViews(View view) {
        SessionRegistry registry = SessionRegistry.getInstance();
        Collection<AdSessionImpl> sessions = registry.getAllSessions();

        if (sessions != null && sessions.size() > 0) {
            for (AdSessionImpl session : sessions) {
                // Identity comparison: any other session holding this exact view loses it, so
                // after registerView a view belongs to at most one session.
                if (session != this && session.getAdView() == view) {
                    session.adViewRef.clear();
                }
            }
        }
    }

    private void ensureNotTerminated() {
        if (terminated) {
            throw new IllegalStateException(StringDecoder.decode("7VXW/JzzsJeqEswtKy819hoY113eyGteBfdphgqMGkdLkkxqFQrSmLitI0Yd+w9B"));
        }
    }

    @Override
    public void start() {
        if (started) {
            /* don't start already running session */
            return;
        }
        started = true;

        // For the first running session this starts ViewabilityController, whose volume observer
        // reports the current level at once, so getVolume below returns a fresh reading.
        SessionRegistry.getInstance().onSessionStarted(this);

        ViewabilityController controller = ViewabilityController.getInstance();
        float volume = controller.getVolume();
        getAgent().setVolume(volume);

        getAgent().start(this, context);
    }

    @Override
    public void registerView(View view) {
        if (finished) {
            return;
        }

        Preconditions.checkNotNull(view, StringDecoder.decode("ODPmeQkhPO1DJnhiufybRg"));
        if (getAdView() == view) {
            /* view has already been registered */
            return;
        }

        setAdView(view);
        getAgent().onAdViewChanged();
        clearDuplicateViews(view);
    }

    @Override
    public void finish() {
        if (finished) {
            /* already finished */
            return;
        }

        /* clear view and obstructions */
        adViewRef.clear();
        // This runs before finished is set, because clearObstructions returns early once the
        // session is finished.
        clearObstructions();
        finished = true;

        getAgent().onSessionFinished();
        // The session leaves the registry before its agent is released and nulled, so registry
        // loops stop reaching it before getAgent() returns null.
        SessionRegistry.getInstance().onSessionEnded(this);
        getAgent().release();
        agent = null;
    }

    /*---------------------------------------------------------------------------------------------*/

    public void clearObstructions() {
        if (finished) {
            /* can't clear obstructions if session is finished */
            return;
        }

        obstructions.clear();
    }

    public List<ViewReference> getObstructions() {
        return obstructions;
    }

    public boolean isNativeOwner() {
        return config.isNativeOwner();
    }

    void terminate() {
        // A second call throws IllegalStateException; the agent is told before the flag is set.
        ensureNotTerminated();

        getAgent().onSessionTerminated();
        terminated = true;
    }

    /*---------------------------------------------------------------------------------------------*/

    public SessionAgent getAgent() {
        return agent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public View getAdView() {
        return adViewRef.get();
    }

    public boolean isRunning() {
        return started && !finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isTerminated() {
        return terminated;
    }

}
