/*
 * Reports parseAsync's result: onEmpty for null or empty output, onSegments otherwise.
 */
package unnamed;

import java.util.List;

public interface SegmentCallback {
    void onEmpty();

    void onSegments(List<Segment> list);
}
