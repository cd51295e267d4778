/*
 * Helpers for ad tracking URLs read from XML ad data. They collect tracker objects from nodes into
 * sets or per-event maps, and check whether ad data holds anything to show. Firing treats each
 * tracker's id as a URL template, replaces placeholder tokens (state code, duration, a URI, a
 * random number, a timestamp) and sends the result as a non-persistent postback through the SDK's
 * postback service. On a failed load the listener is notified first, then the top-level error
 * trackers of every ad in the spec are fired.
 */
package unnamed;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TrackingUtils {

    /**
     * A single shared formatter; its time zone is reset to the device default before each use in
     * getCurrentTimestamp.
     */
    private static DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("TOAApJYgL+uc3cknKxVP5nLaPbaFvcNdA0AAl+gEaLw"), Locale.US);
    /**
     * Seeded from wall-clock time once, when the class loads, and shared by all expansions.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Returns null when the URL fails URLUtil validation or when replacement throws. The duration
     * token is replaced only when durationSeconds is zero or more, so the -1 passed by
     * fireTrackers leaves it in place. The URI token is replaced only for a non-null uri. The
     * random and timestamp tokens are always replaced, with fresh values on each call.
     */
    public static Uri expandMacros(String url, long durationSeconds, Uri uri, AdState adState, SdkContext sdk) {
        if (URLUtil.isValidUrl(url)) {
            try {
                String expanded = url.replace(StringDecoder.decode("dllNSEtE6IcDV5sruPvj7g"), Integer.toString(adState.getCode()));
                if (durationSeconds >= 0) {
                    expanded = expanded.replace(StringDecoder.decode("0dd15k/amuHYkZhpJeXotB56aiQwZZ20XxcdvdQfbB8"), formatDuration(durationSeconds));
                }
                if (uri != null) {
                    expanded = expanded.replace(StringDecoder.decode("lpAVkC7urENf88YP5pOVjQ"), uri.toString());
                }
                return Uri.parse(expanded.replace(StringDecoder.decode("/pIo+hmwcEhXclHu7bXjqQ"), randomNumber()).replace(StringDecoder.decode("tWyHPP1hnCBXJWalCNDHxw"), getCurrentTimestamp()));
            } catch (Throwable e) {
                sdk.getLogger().debug(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), new StringBuilder().append("Unable to replace macros in URL string ").append(url).toString(), e);
                return null;
            }
        }
        sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), StringDecoder.decode("mBFsjd9zELfHCA2KAR9eERygysiyXUAuIJ88sQhMwJFs+ShLGBsTOLQH2//3qeDe"));
        return null;
    }

    private static String randomNumber() {
        // nextInt(89999999) yields 0 to 89999998, so the result ranges from 10000000 to 99999998
        // and always has eight digits.
        return Integer.toString(random.nextInt(89999999) + 10000000);
    }

    private static String formatDuration(long durationSeconds) {
        // Zero and negative durations get a fixed string instead of a formatted value.
        if (durationSeconds <= 0) {
            return StringDecoder.decode("6Pslx2+p5GdNrPjMMvRMwQ");
        }
        long hours = TimeUnit.SECONDS.toHours(durationSeconds);
        // Minutes wrap at 60. For 3725 s: hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5.
        long minutes = TimeUnit.SECONDS.toMinutes(durationSeconds) % TimeUnit.MINUTES.toSeconds(1);
        long seconds = durationSeconds % TimeUnit.MINUTES.toSeconds(1);
        return String.format(Locale.US, StringDecoder.decode("zosXntP6z52Y2lpUGMb63e2uArXqTmIjPvOLhCXeCLk"), Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
    }

    /**
     * Looks only at the last ad in the spec. Returns null when there are no ads or the named node
     * is absent, and throws for a null spec.
     */
    public static String getLastTrackingUrl(AdSpec adSpec) {
        XmlNode node;
        if (adSpec == null) {
            throw new IllegalArgumentException(StringDecoder.decode("/luOyIrXp+eBzuXHZUi1SayIcJcpqHIXzVF/1m2i3576YIKTi/AptZgBvRa/N8uKaOnGwsNDcdsCOBHYnUqBrAiFdpc7sIfVRZzs6MQtC4aP5F6ekIS4nHIldGSV3R0t2ea7UcaFARYQwaDORT+KSQ"));
        }
        List<XmlNode> nodes = adSpec.getAds();
        int size = adSpec.getAds().size();
        if (size <= 0 || (node = nodes.get(size - 1).findNode(StringDecoder.decode("ev3n26AV12oaedJTaNW7xA"))) == null) {
            return null;
        }
        return node.getText();
    }

    /**
     * Empty text counts as missing, so a child that is present but empty still yields the default.
     */
    public static String getChildValueOrDefault(XmlNode xmlNode, String name, String defaultValue) {
        XmlNode child = xmlNode.getChild(name);
        if (child != null) {
            String value = child.getText();
            if (StringUtils2.isNotEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * Nodes that VastTracker.parse rejects (null) are skipped; the given set is filled in place
     * and returned.
     */
    private static Set<VastTracker> addTrackers(Set<VastTracker> set, List<XmlNode> list, AdSpec adSpec, SdkContext sdk) {
        if (list != null) {
            for (XmlNode node : list) {
                VastTracker tracker = VastTracker.parse(node, adSpec, sdk);
                if (tracker != null) {
                    set.add(tracker);
                }
            }
        }
        return set;
    }

    /**
     * For each ad, searches for a first-choice child node, then a second one, and reads the named
     * children of whichever was found, or of the ad node itself when neither exists. A null spec
     * gives null, which fireTrackersAt treats as nothing to fire.
     */
    private static Set<VastTracker> getTopLevelTrackers(AdSpec adSpec, SdkContext sdk) {
        if (adSpec == null) {
            return null;
        }
        List<XmlNode> nodes = adSpec.getAds();
        Set trackers = new HashSet<>(nodes.size());
        for (XmlNode xmlNode : nodes) {
            XmlNode child = xmlNode.findNode(StringDecoder.decode("o7gJqnBd5kFlJQ3C+jCkLw"));
            if (child == null) {
                child = xmlNode.findNode(StringDecoder.decode("BYzrkMtIy2e3TztrC79iIg"));
            }
            List<XmlNode> errorNodes = child != null ? child.getChildren(StringDecoder.decode("tZyC/VpEGAqYHLOfmgPx0w")) : xmlNode.getChildren(StringDecoder.decode("tZyC/VpEGAqYHLOfmgPx0w"));
            trackers = addTrackers(trackers, errorNodes, adSpec, sdk);
        }
        sdk.getLogger().debug(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), "Retrieved " + trackers.size() + " top level error trackers: " + trackers);
        return trackers;
    }

    /**
     * Null means the data has something to show; NO_RESOURCES is returned only when neither
     * creative files nor a usable companion resource is present.
     */
    public static AdState resolveAdState(AdData adData) {
        return (hasAdTrackers(adData) || hasVideoResources(adData)) ? null : AdState.NO_RESOURCES;
    }

    /**
     * A null sdk throws before anything else; a null list or a null set is only logged and nothing
     * is collected.
     */
    public static void collectTrackers(List<XmlNode> list, Set<VastTracker> set, AdSpec adSpec, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/HgxAkyqoGomIm/olXo0FbA0AVOimQpwjDFNtO8F4TB9"));
        } else if (list != null) {
            if (set != null) {
                for (XmlNode node : list) {
                    VastTracker tracker = VastTracker.parse(node, adSpec, sdk);
                    if (tracker != null) {
                        set.add(tracker);
                    }
                }
                return;
            }
            sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/NGWoTwUibFFQYg7WVerB1ndQD7FWGsxzTqSJLjOxIYCjqEHNQqxDgnIEMdxhhciCQ"));
        } else {
            sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/NGWoTwUibFFQYg7WVerB1lQGCp7HIaU83yCm1ac8yw3"));
        }
    }

    /**
     * URLs that fail expansion are skipped after logging, so one bad tracker does not stop the
     * others. A null or empty set sends nothing.
     */
    public static void fireTrackersAt(Set<VastTracker> set, long durationSeconds, Uri uri, AdState adState, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("G2C8DgPCr4KdlFe2hWE6t2uAC1rVAwqLPIxhte8L6ba4w7lnWfUMiJuhTN05OCRE"));
        } else if (set != null && !set.isEmpty()) {
            for (VastTracker tracker : set) {
                Uri url = expandMacros(tracker.getId(), durationSeconds, uri, adState, sdk);
                if (url != null) {
                    sdk.getPostbackService().dispatchPostback(PostbackRequest.builder().setUrl(url.toString()).setPersistent(false).build(), false);
                }
            }
        }
    }

    /**
     * Passing -1 and null leaves the duration and URI tokens unexpanded.
     */
    public static void fireTrackers(Set<VastTracker> set, AdState adState, SdkContext sdk) {
        fireTrackersAt(set, -1, null, adState, sdk);
    }

    public static void fireDefaultTrackers(Set<VastTracker> set, SdkContext sdk) {
        fireTrackersAt(set, -1, null, AdState.DEFAULT, sdk);
    }

    /**
     * The order is fixed: the listener gets the spec's ad size and the error code first, then the
     * top-level trackers fire with the given state.
     */
    public static void handleAdLoad(AdSpec adSpec, AppLovinAdLoadListener appLovinAdLoadListener, AdState adState, int errorCode, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("qzmGuWmBvBSA2dzw193yZTHSNfKflQTV5aZbnTu6TpbIOLGl5OtM0DDr28ppumFa"));
        }
        AdUtils.notifyLoadFailed(appLovinAdLoadListener, adSpec.buildAdSize(), errorCode, sdk);
        fireTrackers(getTopLevelTrackers(adSpec, sdk), adState, sdk);
    }

    /**
     * Groups trackers by their event attribute. It finds a named child, then that child's tracking
     * children, and adds each one with a non-empty event to the set for that event, creating the
     * set on first use. Nodes without an event are logged and skipped. Duplicate trackers collapse
     * according to HashSet equality. A missing child or children list returns quietly.
     */
    public static void collectEventTrackers(XmlNode xmlNode, Map<String, Set<VastTracker>> map, AdSpec adSpec, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/GrXkTIvBpke/f8BjuBS/e04v56WPier+c99c0a9aw7vVLM7pF/z+vsh74eOY10/Pg"));
        } else if (xmlNode == null) {
            sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/Il3u184QS8ds9f8N6Mu0PxYuj99KLK/NEOgCQ/D5wyelu+AvPi/lMZ8wD2a163/Bw"));
        } else if (map != null) {
            xmlNode = xmlNode.getChild(StringDecoder.decode("vrpS81tz6ObkRGz4scZESg"));
            if (xmlNode != null) {
                List<XmlNode> trackingNodes = xmlNode.getChildren(StringDecoder.decode("PSXZahICAhcWTIYlYyHQeg"));
                if (trackingNodes != null) {
                    for (XmlNode trackingNode : trackingNodes) {
                        String event = trackingNode.getAttributes().get(StringDecoder.decode("8OSE/+RWqXB+el0i7PGEIg"));
                        if (StringUtils2.isNotEmpty(event)) {
                            VastTracker tracker = VastTracker.parse(trackingNode, adSpec, sdk);
                            if (tracker != null) {
                                Set<VastTracker> set = map.get(event);
                                if (set != null) {
                                    set.add(tracker);
                                } else {
                                    Set<VastTracker> trackers = new HashSet<>();
                                    trackers.add(tracker);
                                    map.put(event, trackers);
                                }
                            }
                        } else {
                            sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), "Could not find event for tracking node = " + trackingNode);
                        }
                    }
                    return;
                }
                return;
            }
        } else {
            sdk.getLogger().error(StringDecoder.decode("qSZvhj5ipfsDyqhlBw4yfQ"), StringDecoder.decode("/8PljNzRZmRgIrMK5Loa/Il3u184QS8ds9f8N6Mu0PzHo15D3sq3k3l/DVBcEoHVFs0/322Liby1hWCh4cRNOg"));
        }
    }

    /**
     * True when the search finds the node; a null argument throws.
     */
    public static boolean hasTrackers(XmlNode xmlNode) {
        if (xmlNode != null) {
            return xmlNode.findNode(StringDecoder.decode("o7gJqnBd5kFlJQ3C+jCkLw")) != null;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("nREe4C4G4awqJ6l+21keggJGvodk5vvH+9ENVgmNLIF9lwkH8dsEPO+ymn+L5rMQ9h8BZ5iyJXW64BlIoWncNw"));
        }
    }

    private static String getCurrentTimestamp() {
        // Setting the zone on every call keeps timestamps in the current default zone even if it
        // changes while the app runs.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * True only when a creative exists and its file list is non-empty.
     */
    public static boolean hasAdTrackers(AdData adData) {
        if (adData == null) {
            return false;
        }
        TrackingContainer creative = adData.getCreative();
        if (creative != null) {
            List<MediaFile> files = creative.getFiles();
            if (files != null && !files.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as hasTrackers but for the second-choice node that getTopLevelTrackers falls back
     * to.
     */
    public static boolean hasFallbackTrackers(XmlNode xmlNode) {
        if (xmlNode != null) {
            return xmlNode.findNode(StringDecoder.decode("BYzrkMtIy2e3TztrC79iIg")) != null;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("nREe4C4G4awqJ6l+21keggJGvodk5vvH+9ENVgmNLIESut7iWyYiC/HiPsE2mpwXyZjd5f83gaDvr5bavyL+Cg"));
        }
    }

    /**
     * A companion resource counts when it has a source or non-empty content.
     */
    public static boolean hasVideoResources(AdData adData) {
        if (adData == null) {
            return false;
        }
        VastAd companion = adData.getCompanion();
        if (companion != null) {
            MediaFile resource = companion.getResource();
            if (resource != null && (resource.getSource() != null || StringUtils2.isNotEmpty(resource.getContent()))) {
                return true;
            }
        }
        return false;
    }
}
