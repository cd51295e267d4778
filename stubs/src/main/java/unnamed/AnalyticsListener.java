// Stand-in for the analytics-tracking service's session listener (outside code that can't be had):
// the one callback that startup's initFlurry implements.
package unnamed;

public interface AnalyticsListener {

    void onSessionStarted();
}
