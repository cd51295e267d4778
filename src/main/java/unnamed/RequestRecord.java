/*
 * Mutable holder of one HTTP request's outcome: an id, an address, a success flag and a failure,
 * then attempts that each hold their connections and timings, all times in milliseconds.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What one HTTP request cost: its attempts, their connections and their timings (ms). */
public class RequestRecord {
    public long requestId;
    public RequestUrl url;
    public boolean successful;
    public IOException error;
    /**
     * The lists start empty rather than null, so code reading a record with no attempt gets an
     * empty list.
     */
    public List<Attempt> attempts = new ArrayList<>();
    public long totalTime;
    public Object extra;

    public static class Attempt {
        public byte state;
        public long bytes;
        public List<Connection> connections = new ArrayList<>();
        public List<Timing> timings = new ArrayList<>();
    }

    public static class Connection {
        public long openTime;
        public long handshakeTime;
    }

    public static class Timing {
        public long queueTime;
        public long dnsTime;
        public long connectTime;
        public long receiveTime;
        public long sendTime;
        public long waitTime;
    }
}
