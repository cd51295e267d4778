// Stand-in for the SDK core's context object (outside code that can't be had): the smallest form
// that UserIdHandler calls, its logger (the tracking SDK's Logger).
package unnamed;

public final class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    public final Logger logger = new Logger();

    public static SdkContext getInstance() {
        return INSTANCE;
    }
}
