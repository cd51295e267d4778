// Stand-in for the analytics-tracking SDK core's configuration (outside code that can't be had):
// the key that AnalyticsAgent's start was given, and the channel (none set by this program).
package unnamed;

public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public String channel;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AnalyticsAgent.apiKey;
    }
}
