/*
 * Carries one notification's values as public fields, so callers may read or write them directly
 * as well as through the accessors, and no accessor changes or checks the value it handles.
 */
package unnamed;

/**
 * Plain holder of notification fields with no checks. autoCancel defaults to true. Other strings
 * default to null and ints to 0, so notifyId is 0 unless set. Accessors only assign or return, and
 * several fields have a setter but no getter.
 */
public class NotificationConfig {
    public String title;
    public String text;
    public String ticker;
    public String bigText;
    public String subText;
    public String contentInfo;
    /**
     * Resource ids start at 0, which Android never assigns to a real resource, so an icon left
     * unset refers to nothing.
     */
    public int iconResId;
    public int largeIconResId;
    public String category;
    public String group;
    public String sortKey;
    /**
     * Read as an ARGB int, the default 0 is fully transparent black.
     */
    public int color;
    public int notifyId;
    public boolean autoCancel = true;
    /**
     * channelId, shortcut and category have setters only, so their values are read from the public
     * fields.
     */
    public String channelId;

    /**
     * url is returned by getImageUrl, and no accessor named getUrl exists.
     */
    public String url;
    public String shortcut;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLargeIconResId() {
        return largeIconResId;
    }

    /**
     * setIconResId and setLargeIconResId store any int as given, including 0 or negative values.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setLargeIconResId(int largeIconResId) {
        this.largeIconResId = largeIconResId;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getSubText() {
        return subText;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public String getTicker() {
        return ticker;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Returns the url field as stored by setUrl, with no check that it was ever set.
     */
    public String getImageUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
