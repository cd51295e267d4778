/*
 * Holds one playlist entry: a name, which M3uCodec sets to a resolved address and PlaylistManager
 * may replace, and a weight, which holds the parsed duration.
 */
package unnamed;

public class Segment {
    public String name;
    public float weight;

    public Segment(String str, float f) {
        this.name = str;
        this.weight = f;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public float getWeight() {
        return this.weight;
    }
}
