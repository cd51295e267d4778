/*
 * Builds a video ad model from an XML node, and can merge several nodes into one instance when the
 * previous result is passed back into parse. Size and URI are filled only while unset, so the
 * first node supplying them wins. The media file is delegated to MediaFile.parse along with the
 * current value, and trackers accumulate in a set and a map through TrackingUtils. A null node or
 * logger throws IllegalArgumentException; any other failure is logged and yields null.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VastAd {

    private int width;
    private int height;

    private Uri uri;

    private MediaFile resource;
    /**
     * A set, so a tracker repeated across merged nodes is stored once, using VastTracker.equals
     * and hashCode.
     */
    private Set<VastTracker> trackers = new HashSet<>();
    /**
     * Keys are chosen by TrackingUtils.collectEventTrackers, and each key holds its own tracker
     * set.
     */
    private Map<String, Set<VastTracker>> eventTrackers = new HashMap<>();

    private VastAd() {
    }

    /**
     * Null arguments are rejected before the try block, so they throw instead of returning null. A
     * passed creatingObject is changed in place and returned.
     */
    public static VastAd parse(XmlNode toBeParsed, VastAd creatingObject, AdSpec adSpec, SdkContext logger) {
        if (toBeParsed == null) {
            throw new IllegalArgumentException(StringDecoder.decode("vm4T4cAAf3osNZBP9pJz1lSzO6Rf8/r7Ie+HjmNdPz4"));
        }

        if (logger == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Z+jHPQM6LQId3T3FjLkBTVKPGpTz9AjlZn76+FAqTDw"));
        }

        try {
            VastAd newAd = (creatingObject != null) ? creatingObject : new VastAd();

            // Only take the size if none has been set yet, and only if both values are positive
            if (newAd.width == 0 && newAd.height == 0) {
                int width = StringUtils2.parseIntOrZero(
                        toBeParsed.getAttributes().get(StringDecoder.decode("22dIKYTGt5p/hMZ8zlR6hg")));
                int height = StringUtils2.parseIntOrZero(
                        toBeParsed.getAttributes().get(StringDecoder.decode("eNiowM6tlEsr8iVug8mKrw")));
                if (width > 0 && height > 0) {
                    newAd.width = width;
                    newAd.height = height;
                }
            }

            // Runs for every node and passes the current resource, so MediaFile.parse can combine
            // it with this node.
            newAd.resource = MediaFile.parse(toBeParsed, newAd.resource, adSpec, logger);

            // Do we already have a uri?
            if (newAd.uri == null) {
                XmlNode uriNode = toBeParsed.getChild(
                        StringDecoder.decode("18pTvDHcn/rz+sew2K/q1x0j9EorMcZmwK5Sq9AjYag"));
                if (uriNode != null) {
                    String uriString = uriNode.getText();
                    if (StringUtils2.isNotEmpty(uriString)) {
                        newAd.uri = Uri.parse(uriString);
                    }
                }
            }

            // Trackers
            TrackingUtils.collectTrackers(toBeParsed.getChildren(
                    StringDecoder.decode("zpY2FPq9i1cJ0MKeYEXXqAzKXwAUQAnrlxRg7qS2rG8")),
                    newAd.trackers, adSpec, logger);
            TrackingUtils.collectEventTrackers(toBeParsed, newAd.eventTrackers, adSpec, logger);

            return newAd;
        } catch (Throwable th) {
            logger.getLogger().error(StringDecoder.decode("wQ9qFGBkfFRKQusvDNyOqg"),
                    StringDecoder.decode("Hxwp7nbmZnW4m/0Hd07ZvEAO2EpZB6DSNdeGsczJ+wRWqrW1uMft0AezZELeJmfa"), th);
        }
        return null;
    }

    public Uri getUri() {
        return uri;
    }

    public MediaFile getResource() {
        return resource;
    }

    public Set<VastTracker> getTrackers() {
        return trackers;
    }

    public Map<String, Set<VastTracker>> getEventTrackers() {
        return eventTrackers;
    }

    /**
     * Tracker sets and event maps compare by content, so the order in which trackers were added
     * does not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VastAd)) return false;

        VastAd that = (VastAd) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (uri != null ? !uri.equals(that.uri) : that.uri != null) {
            return false;
        }
        if (resource != null ? !resource.equals(that.resource) : that.resource != null) {
            return false;
        }
        if (trackers != null ? !trackers.equals(that.trackers) : that.trackers != null) {
            return false;
        }
        return eventTrackers != null ? eventTrackers.equals(that.eventTrackers) : that.eventTrackers == null;

    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        result = 31 * result + (eventTrackers != null ? eventTrackers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("e8K99WAuLBqFGixEndFRQUBiZLxDU89LaX5DOpaaL0s") + width +
                StringDecoder.decode("glkKsdF1TqcFQ+CaJjOXoQ") + height +
                StringDecoder.decode("Qh+C1ZnSfUD6w2MQ1ct81lsBheGvjn/WZF6anSTPsfQ") + uri +
                StringDecoder.decode("NBmWimYzVqPaq3hllo4uplO3Pr6eCpK+YVbz5A4V+Mk") + resource +
                StringDecoder.decode("GCKxBGTZrwwsozCtfSeD/e2xFEoH7rwz1OAenKDbJtI") + trackers +
                StringDecoder.decode("1cOLfPO45TYU6eZkww9QXu2xFEoH7rwz1OAenKDbJtI") + eventTrackers +
                '}';
    }
}
