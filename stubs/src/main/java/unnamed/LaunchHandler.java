// Stand-in for one of the analytics-tracking SDK core's handlers (outside code that can't be had):
// HandlerRegistry creates it; no monitor of this program publishes to it, so it takes no action.
package unnamed;

public final class LaunchHandler implements Listener2<Object> {

    @Override
    public void onEvent(Object value) {
    }
}
