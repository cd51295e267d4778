/*
 * Shared table of six decoded names; the first five use the same encoded strings that
 * VastTracker.percentForEvent maps to progress percents.
 */
package unnamed;

public class ProgressPercents {
    public static final String[] percentNames = {
        StringDecoder.decode("0qg2h+3JVe9ZpUjIUrhl3g"),
        StringDecoder.decode("FbAZoUofuLQy6+3byOLHrQ"),
        StringDecoder.decode("QkYXeTB/sjgByse7DVDMBg"),
        StringDecoder.decode("svjZD5CAb8XVTo8jVGWgDg"),
        StringDecoder.decode("xhPKtwypB4z00J//m1+3EA"),
        StringDecoder.decode("0eH82XBbsNasurnjk5xERA")
    };
}
