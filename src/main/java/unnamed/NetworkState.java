package unnamed;

/**
 * The network type and connected flag that NetworkMonitor publishes, read through info.
 */
public final class NetworkState {

    public final Info info;

    public NetworkState(NetworkType type, boolean connected) {
        this.info = new Info(type, connected);
    }

    public static final class Info {
        public final NetworkType type;
        public final boolean connected;

        Info(NetworkType type, boolean connected) {
            this.type = type;
            this.connected = connected;
        }
    }

    @Override
    public String toString() {
        return info.type + (info.connected ? " connected" : " disconnected");
    }
}
