/*
 * Parses a companion node into a URL taken from the node text and a text value taken from one
 * attribute, merging into an existing instance when one is passed. Each field is set only while
 * still unset, so across repeated calls the first accepted value is kept. A null node or logger
 * throws IllegalArgumentException; other failures are logged and return null.
 */
package unnamed;

public class VastCompanion {

    private String companionUrl;
    private String companionText;

    private VastCompanion() {
    }

    public static VastCompanion parse(XmlNode toBeParsed, VastCompanion creatingObject, SdkContext logger) {
        if (toBeParsed == null) {
            throw new IllegalArgumentException(StringDecoder.decode("vm4T4cAAf3osNZBP9pJz1lSzO6Rf8/r7Ie+HjmNdPz4"));
        }

        if (logger == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Z+jHPQM6LQId3T3FjLkBTVKPGpTz9AjlZn76+FAqTDw"));
        }

        try {
            VastCompanion newObject = (creatingObject != null) ? creatingObject : new VastCompanion();

            // Taken from the node's text
            if (!StringUtils2.isNotEmpty(newObject.companionUrl)) {
                String content = toBeParsed.getText();
                if (StringUtils2.isNotEmpty(content)) {
                    newObject.companionUrl = content;
                }
            }

            // Taken from a node attribute
            if (!StringUtils2.isNotEmpty(newObject.companionText)) {
                String content = toBeParsed.getAttributes().get(StringDecoder.decode("hwP6A6Tl1mThrc34xgbhqA"));
                if (StringUtils2.isNotEmpty(content)) {
                    newObject.companionText = content;
                }
            }

            return newObject;
        } catch (Throwable th) {
            logger.getLogger().error(StringDecoder.decode("BXTZD+a3XFStZf9xbH+uZg"),
                    StringDecoder.decode("Hxwp7nbmZnW4m/0Hd07ZvEAO2EpZB6DSNdeGsczJ+wRWqrW1uMft0AezZELeJmfa"), th);
        }
        return null;
    }

    /**
     * Null-safe comparison of both fields, matching the two fields used by hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VastCompanion)) return false;

        VastCompanion that = (VastCompanion) o;

        if (companionUrl != null ? !companionUrl.equals(that.companionUrl) : that.companionUrl != null) {
            return false;
        }
        return companionText != null ? companionText.equals(that.companionText) : that.companionText == null;

    }

    @Override
    public int hashCode() {
        int result = companionUrl != null ? companionUrl.hashCode() : 0;
        result = 31 * result + (companionText != null ? companionText.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("wUHe2q6fdn0BmdEb+bvuVuR8OFi6Tjf9bNQ2AwpjHh4") + companionUrl + '\'' +
                StringDecoder.decode("vLg5aVLtI/NuC1NNT9mOhA") + companionText + '\'' +
                '}';
    }
}
