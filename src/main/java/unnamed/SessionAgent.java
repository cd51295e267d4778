package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The side of an ad session that the ad's measurement code sees: each state change of the session
 * is published to it as an event line ("name" or "name data"), kept in order.
 */
public abstract class SessionAgent {

    private final List<String> events = new ArrayList<>();
    private SessionController controller;
    private AdSessionImpl session;

    public void init() {
        publish("init", null);
    }

    public void setConfig(AdSessionConfig config) {
        publish("config", config.toJson());
    }

    public void setController(SessionController controller) {
        this.controller = controller;
    }

    public SessionController getController() {
        return controller;
    }

    public void start(AdSessionImpl session, AdSessionContext context) {
        this.session = session;
        publish("start", session.getSessionId());
    }

    public void setVolume(float volume) {
        publish("volume", volume);
    }

    public void onScreenStateChanged(boolean isOn) {
        publish("screen", isOn ? "on" : "off");
    }

    public void onAdViewChanged() {
        publish("adView", null);
    }

    /** The view tree of the screen, unchanged since the last one this agent was sent. */
    public void dispatch(String tree, long timestamp) {
        publish("tree", tree);
    }

    /** A new view tree of the screen. */
    public void upload(String tree, long timestamp) {
        publish("tree", tree);
    }

    public void onSessionTerminated() {
        publish("terminated", null);
    }

    public void onSessionFinished() {
        publish("finished", null);
    }

    public void release() {
        session = null;
        controller = null;
    }

    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    protected void publish(String name, Object data) {
        events.add(data == null ? name : name + " " + data);
    }
}
