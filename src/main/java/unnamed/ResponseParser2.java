/*
 * Builds an XmlNode tree from an XML string with Android's pull parser and returns the first
 * top-level element; any parse failure becomes a SAXException.
 */
package unnamed;

import android.util.Xml;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses an XML response (a VAST document) into its XmlNode tree with Android's pull parser.
 */
public final class ResponseParser2 {

    private ResponseParser2() {}

    public static XmlNode parse(String xml, SdkContext sdk) throws SAXException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Three parallel stacks track the open elements: name and attributes, the children
            // gathered so far, and the text. Each start tag pushes onto all three and each end tag
            // pops all three together.
            Deque<List<XmlNode>> childLists = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            Deque<Object[]> open = new ArrayDeque<>();
            List<XmlNode> top = new ArrayList<>();
            // The top list stays under every pushed child list, so a closed root element lands in
            // it.
            childLists.push(top);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    open.push(new Object[]{parser.getName(), attributes});
                    childLists.push(new ArrayList<>());
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Object[] element = open.pop();
                    List<XmlNode> children = childLists.pop();
                    @SuppressWarnings("unchecked")
                    XmlNode node = new XmlNode((String) element[0], (Map<String, String>) element[1],
                            texts.pop().toString().trim(), children);
                    childLists.peek().add(node);
                }
            }
            if (top.isEmpty()) {
                throw new SAXException("No XML element in the response");
            }
            return top.get(0);
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }
}
