package alex.event;

import app.analytics.PrefsHelper;

/** Keeps the last lifecycle state (0 init, 1 screen on, 3 network) and sends status records. */
public class CommandTracker {

    private static final CommandTracker INSTANCE = new CommandTracker();

    public static CommandTracker getInstance() {
        return INSTANCE;
    }

    public void track(int state) {
        PrefsHelper.putInt("_last_state", state);
    }

    public void sendStatus(int reason) {
        EventWriter.getInstance().uploadHeartbeat();
    }
}
