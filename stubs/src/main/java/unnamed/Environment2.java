// Stand-in for the analytics-tracking SDK core's environment (outside code that can't be had): the
// release mode (0), not the test mode.
package unnamed;

public final class Environment2 {

    private Environment2() {
    }

    public static int getMode() {
        return 0;
    }

    public static boolean isTestMode() {
        return false;
    }
}
