package unnamed;

import android.net.Uri;
import android.webkit.URLUtil;

/**
 * The resource of a VAST element: its first text that is a URL becomes the source, other text
 * the content (an HTML snippet, say). A resource already found is kept.
 */
public class MediaFile {

    private Uri source;
    private String content;

    private MediaFile() {}

    public static MediaFile parse(XmlNode node, MediaFile existing, AdSpec adSpec, SdkContext sdk) {
        if (existing != null && (existing.source != null || StringUtils2.isNotEmpty(existing.content))) {
            return existing;
        }
        MediaFile file = new MediaFile();
        file.take(node);
        for (XmlNode child : node.getChildren()) {
            file.take(child);
        }
        return file.source != null || StringUtils2.isNotEmpty(file.content) ? file : existing;
    }

    private void take(XmlNode node) {
        String text = node.getText();
        if (!StringUtils2.isNotEmpty(text)) {
            return;
        }
        if (source == null && URLUtil.isValidUrl(text)) {
            source = Uri.parse(text);
        } else if (content == null && !URLUtil.isValidUrl(text)) {
            content = text;
        }
    }

    public Uri getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MediaFile{source=" + source + ", content=" + content + '}';
    }
}
