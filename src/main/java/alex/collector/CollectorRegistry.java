package alex.collector;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Status collectors of the SDK's own modules, merged after the host's callbacks. */
public class CollectorRegistry {

    public interface Collector {
        void collect(Bundle status, Context context);
    }

    private static final List<Collector> collectors = new CopyOnWriteArrayList<>();

    public static List<Collector> getCollectors() {
        return collectors;
    }
}
