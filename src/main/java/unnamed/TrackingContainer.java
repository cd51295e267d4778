package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A creative's container of further ad files (companions): one MediaFile per child element that
 * carries a resource, with the children's event trackers; repeated parses add to the same
 * container.
 */
public class TrackingContainer {

    private final List<MediaFile> files = new ArrayList<>();
    private final Map<String, Set<VastTracker>> eventTrackers = new HashMap<>();

    private TrackingContainer() {}

    public static TrackingContainer parse(XmlNode node, TrackingContainer existing, AdSpec adSpec, SdkContext sdk) {
        TrackingContainer container = existing != null ? existing : new TrackingContainer();
        for (XmlNode child : node.getChildren()) {
            MediaFile file = MediaFile.parse(child, null, adSpec, sdk);
            if (file != null) {
                container.files.add(file);
            }
            TrackingUtils.collectEventTrackers(child, container.eventTrackers, adSpec, sdk);
        }
        return container;
    }

    public List<MediaFile> getFiles() {
        return files;
    }

    public Map<String, Set<VastTracker>> getEventTrackers() {
        return eventTrackers;
    }
}
