/*
 * Wraps one AdSessionImpl that was neither finished nor terminated at creation and registers
 * itself with that session's agent. refresh starts the session if it is not running, then
 * terminates it.
 */
package unnamed;

public final class SessionController {

    private final AdSessionImpl session;

    private SessionController(AdSessionImpl session) {
        this.session = session;
    }

    public static SessionController create(AdSession session) {
        // The cast runs before the null check: a non-AdSessionImpl session throws
        // ClassCastException here, while null passes the cast and reaches checkNotNull.
        AdSessionImpl impl = (AdSessionImpl) session;
        Preconditions.checkNotNull(session, StringDecoder.decode("EZohEN2LPY+NP4pbrp78uxno0F/UHIYAwyIpyA0zFKc"));
        Preconditions.checkNotFinished(impl);
        Preconditions.checkNotTerminated(impl);

        SessionController controller = new SessionController(impl);
        impl.getAgent().setController(controller);

        return controller;
    }

    public void refresh() {
        Preconditions.checkNotTerminated(session);
        Preconditions.checkRefreshAllowed(session);

        // A failed start is swallowed, and terminate runs only if the session ended up running.
        if (!session.isRunning()) {
            try {
                session.start();
            }
            catch (Exception ignored) {
                /* a failed start is ignored */
            }
        }

        if (session.isRunning()) {
            session.terminate();
        }
    }

}
