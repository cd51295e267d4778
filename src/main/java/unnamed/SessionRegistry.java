/*
 * Process-wide registry with two lists: every created session until it ends, and the sessions that
 * have started. ViewabilityController is started when the running list goes from empty to
 * non-empty and stopped when it becomes empty again. Callers get read-only views that reflect
 * later changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SessionRegistry {

    private final ArrayList<AdSessionImpl> allSessions = new ArrayList<>();
    private final ArrayList<AdSessionImpl> runningSessions = new ArrayList<>();

    private static SessionRegistry instance = new SessionRegistry();

    private SessionRegistry() {}

    public static SessionRegistry getInstance() {
        return instance;
    }

    /*---------------------------------------------------------------------------------------------*/

    public void addSession(AdSessionImpl session) {
        // No duplicate check; each AdSessionImpl adds itself once, in its constructor.
        allSessions.add(session);
    }

    /**
     * list of all sessions (running or not)
     */
    public Collection<AdSessionImpl> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    /*---------------------------------------------------------------------------------------------*/

    public void onSessionStarted(AdSessionImpl session) {
        // The flag is read before adding, so only the move from zero to one running session starts
        // the controller; a second session starting while one runs leaves the controller alone.
        boolean hasRunningSessions = hasRunningSessions();

        runningSessions.add(session);

        if (!hasRunningSessions) {
            /* start ViewabilityController when first session is started */
            ViewabilityController controller = ViewabilityController.getInstance();
            controller.start();
        }
    }

    /**
     * list of running sessions
     */
    public Collection<AdSessionImpl> getRunningSessions() {
        return Collections.unmodifiableCollection(runningSessions);
    }

    /*---------------------------------------------------------------------------------------------*/

    public void onSessionEnded(AdSessionImpl session) {
        boolean hasRunningSessions = hasRunningSessions();

        allSessions.remove(session);
        runningSessions.remove(session);

        // Stops only on a real transition: ending a session that never started, while none were
        // running, does not call stop.
        if (hasRunningSessions && !hasRunningSessions()) {
            /* stop ViewabilityController when last session is stopped */
            ViewabilityController controller = ViewabilityController.getInstance();
            controller.stop();
        }
    }

    /*---------------------------------------------------------------------------------------------*/

    public boolean hasRunningSessions() {
        return runningSessions.size() > 0;
    }

}
