/*
 * Represents one tracking URL whose trigger point is either a playback percent or an offset in
 * seconds, where -1 means unset. parse builds one from an XML node: the node text becomes the id
 * and two attributes give event and url. The url value is run through percentForEvent for a
 * starting percent, and an optional offset attribute can replace it with a parsed percent or a
 * time of up to three components. isDue compares playback progress against whichever offset is
 * set.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VastTracker {

    private String event;
    private String url;
    private String id;
    /**
     * Both offsets start at -1, which isDue treats as not set.
     */
    private long offsetSeconds = -1;
    private int offsetPercent = -1;

    private VastTracker() {
    }

    /**
     * Case-insensitive match giving 0, 25, 50 or 75 for the first four names. The fifth uses
     * adSpec.getVideoDuration() when an AdSpec is given, otherwise 95. Anything else, including
     * null, gives -1.
     */
    private static int percentForEvent(String evt, AdSpec adSpec) {
        if (StringDecoder.decode("0qg2h+3JVe9ZpUjIUrhl3g").equalsIgnoreCase(evt)) {
            return 0;
        } else if (StringDecoder.decode("FbAZoUofuLQy6+3byOLHrQ").equalsIgnoreCase(evt)) {
            return 25;
        } else if (StringDecoder.decode("QkYXeTB/sjgByse7DVDMBg").equalsIgnoreCase(evt)) {
            return 50;
        } else if (StringDecoder.decode("svjZD5CAb8XVTo8jVGWgDg").equalsIgnoreCase(evt)) {
            return 75;
        }
        else if (StringDecoder.decode("xhPKtwypB4z00J//m1+3EA").equalsIgnoreCase(evt)) {
            return adSpec != null ? adSpec.getVideoDuration() : 95;
        } else {
            return -1;
        }
    }

    /**
     * Parses a single tracker from an XML node.
     *
     * @param t Data to parse
     * @param adSpec Ad spec used for percent lookups, may be <code>null</code>
     * @param logger Logger
     * @return VastTracker parsed from XML if properly formed, otherwise <code>null</code>.
     */
    public static VastTracker parse(XmlNode t, AdSpec adSpec, SdkContext logger) {
        if (t == null) {
            throw new IllegalArgumentException(StringDecoder.decode("vm4T4cAAf3osNZBP9pJz1lSzO6Rf8/r7Ie+HjmNdPz4"));
        }

        if (logger == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Z+jHPQM6LQId3T3FjLkBTVKPGpTz9AjlZn76+FAqTDw"));
        }

        // Only nodes with non-empty text produce a tracker; any other node is logged and gives
        // null.
        try {
            String content = t.getText();
            if (StringUtils2.isNotEmpty(content)) {
                VastTracker result = new VastTracker();

                // Id
                result.id = content;

                result.event = t.getAttributes().get(StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"));

                result.url = t.getAttributes().get(StringDecoder.decode("8OSE/+RWqXB+el0i7PGEIg"));

                // Percent Offset
                result.offsetPercent = percentForEvent(result.getUrl(), adSpec);

                // Time Offset
                String rawOffsetString = t.getAttributes().get(StringDecoder.decode("qgfEkKFQbUmmV9kbsElhpg"));
                if (StringUtils2.isNotEmpty(rawOffsetString)) {

                    rawOffsetString = rawOffsetString.trim();
                    // A value containing the first marker is treated as a percent: its last
                    // character is dropped, the rest is parsed and replaces the seeded percent,
                    // and offsetSeconds stays -1.
                    if (rawOffsetString.contains(StringDecoder.decode("wBUirfCTOIBpSYdpaO3ZLQ"))) {
                        String percentOffsetString = rawOffsetString.substring(0, rawOffsetString.length() - 1);
                        result.offsetPercent = StringUtils2.parseIntOrZero(percentOffsetString);
                    } else if (rawOffsetString.contains(StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"))) {
                        List<String> timeComponents = CollectionUtils.split(
                                rawOffsetString, StringDecoder.decode("qARQdpKljFiCcNgOHYvh4A"));
                        int numberOfTimeComponents = timeComponents.size();
                        if (numberOfTimeComponents > 0) {
                            long timeOffsetSeconds = 0;
                            for (int i = numberOfTimeComponents - 1; i >= 0; i--) {
                                String str = timeComponents.get(i);
                                if (StringUtils2.isNumeric(str)) {

                                    int component = Integer.parseInt(str);

                                    if (i == numberOfTimeComponents - 1) // Seconds
                                    {
                                        timeOffsetSeconds += component;
                                    } else if (i == numberOfTimeComponents - 2) // Minutes
                                    {
                                        timeOffsetSeconds += TimeUnit.MINUTES.toSeconds(component);
                                    } else if (i == numberOfTimeComponents - 3) // Hours
                                    {
                                        timeOffsetSeconds += TimeUnit.HOURS.toSeconds(component);
                                    }
                                }
                            }
                            // Setting a time offset clears the percent, so this tracker becomes
                            // due on elapsed seconds alone.
                            result.offsetSeconds = timeOffsetSeconds;
                            result.offsetPercent = -1;
                        }
                    } else {
                        logger.getLogger().logError(
                                StringDecoder.decode("adwRFRXlUWrhTx6VLtY+uw"),
                                "Unable to parse time offset from rawOffsetString = " + rawOffsetString);
                    }
                }

                return result;
            }
            logger.getLogger().logError(StringDecoder.decode("adwRFRXlUWrhTx6VLtY+uw"),
                    StringDecoder.decode("dT2pfRlSjp/kAFFex4wcR2MHwIbDkRXGYlx7XvysYiTpSs45vftyGm5q1EV0oJ/D"));
        } catch (Throwable th) {
            logger.getLogger().error(StringDecoder.decode("adwRFRXlUWrhTx6VLtY+uw"),
                    StringDecoder.decode("Hxwp7nbmZnW4m/0Hd07ZvEAO2EpZB6DSNdeGsczJ+wRWqrW1uMft0AezZELeJmfa"), th);
        }

        return null;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Due when either offset is set and reached: with offsetSeconds 10 and offsetPercent -1 it
     * fires at 10 seconds whatever the percent, and with both at -1 it is never due.
     */
    public boolean isDue(long secondsPassed, int percentDone) {
        boolean hasSecondOffset = offsetSeconds >= 0;
        boolean pastSeconds = secondsPassed >= offsetSeconds;

        boolean hasPercentOffset = offsetPercent >= 0;
        boolean pastPercent = percentDone >= offsetPercent;

        return (hasSecondOffset && pastSeconds) || (hasPercentOffset && pastPercent);
    }

    public String getId() {
        return id;
    }

    /**
     * id is used without a null check here and in hashCode; parse always assigns it from non-empty
     * text before returning.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VastTracker)) return false;

        VastTracker that = (VastTracker) o;

        if (offsetSeconds != that.offsetSeconds) return false;
        if (offsetPercent != that.offsetPercent) return false;
        if (event != null ? !event.equals(that.event) : that.event != null) {
            return false;
        }
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        int result = event != null ? event.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + id.hashCode();
        result = 31 * result + (int) (offsetSeconds ^ (offsetSeconds >>> 32));
        result = 31 * result + offsetPercent;
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("PIoi18O5oNm54LAdDT1gPLq8Ex9sti9mvVjcABs8WgY") + event + '\'' +
                StringDecoder.decode("RIKzH6CXhBZ1dquvBp5bWw") + url + '\'' +
                StringDecoder.decode("+rowSeieExUOWlZzWDe3Ng") + id + '\'' +
                StringDecoder.decode("xXKx7rmI1bM0y317HEv75+2xFEoH7rwz1OAenKDbJtI") + offsetSeconds +
                StringDecoder.decode("k3sq+lhr7w/mk1LXLENT2u2xFEoH7rwz1OAenKDbJtI") + offsetPercent +
                '}';
    }
}
