package unnamed;

/**
 * The platform code a push register request carries.
 */
public class PlatformInfo {

    public static class Platform {
        public static final int ANDROID = 1;

        public static int getPlatform() {
            return ANDROID;
        }
    }
}
