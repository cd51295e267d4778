/*
 * Routes the module's own events through one shared Tracker: countEvent bumps a named counter in
 * EventWriter, while send and report hand an id and an optional bundle to AlexProcessor under the
 * source "alex". The accessors that return a Tracker all return that same instance, so chained
 * calls stay on it.
 */
package app.metrics;

import android.os.Bundle;

import alex.event.EventWriter;
import alex.processor.AlexProcessor;
import unnamed.EventLevel;

/** Logs the module's own events (usage, live time, screen, process start) into its queue. */
public class StatsReporter {

    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static class Tracker {

        public void countEvent(String name) {
            EventWriter.getInstance().count(name);
        }

        public void send(int eventId, Bundle params) {
            AlexProcessor.getInstance().logEvent("alex", eventId, params, 0,
                    EventLevel.Level.LOW.ordinal(), System.currentTimeMillis(), false, false);
        }

        public void report(int eventId) {
            send(eventId, null);
        }

        public Tracker getReporter() {
            return this;
        }

        public Tracker newEvent() {
            return this;
        }

        public Tracker getInnerTracker() {
            return this;
        }
    }
}
