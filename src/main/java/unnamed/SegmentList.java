/*
 * Wraps a non-null Segment list produced by PlaylistJson.parseSegments, and bases equality,
 * hashing and text form on that list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentList {
    public final List<Segment> segments;

    public SegmentList(List<Segment> list) {
        // Throws on a null list, so a SegmentList built here always holds a non-null list.
        Intrinsics.checkParameterIsNotNull(list, StringDecoder.decode("R3aYQkcyyv+Q/Kq7lcQesA"));
        this.segments = list;
    }

    public final List<Segment> getSegments() {
        return this.segments;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SegmentList) {
                SegmentList other = (SegmentList) obj;
                // Segment does not override equals, so two lists match only when they hold the
                // same Segment instances in the same order.
                if (Intrinsics.areEqual(this.segments, other.segments)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Segment> list = this.segments;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // The list's own toString sits between two decoded strings.
        return StringDecoder.decode("uAG780h01AWFoXiblR+2ZBndNo4sKrMgKATTpenzuxk") + this.segments + StringDecoder.decode("gs7Z61fCXoQYMg2hj7367w");
    }
}
