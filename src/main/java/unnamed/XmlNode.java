package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One element of an XML response (ResponseParser2 builds the tree): its name, attributes, text and
 * child elements.
 */
public class XmlNode {

    private final String name;
    private final Map<String, String> attributes;
    private final String text;
    private final List<XmlNode> children;

    public XmlNode(String name, Map<String, String> attributes, String text, List<XmlNode> children) {
        this.name = name;
        this.attributes = attributes;
        this.text = text;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    public List<XmlNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** The direct children of that name. */
    public List<XmlNode> getChildren(String childName) {
        List<XmlNode> found = new ArrayList<>();
        for (XmlNode child : children) {
            if (child.name.equalsIgnoreCase(childName)) {
                found.add(child);
            }
        }
        return found;
    }

    /** The first direct child of that name, or null. */
    public XmlNode getChild(String childName) {
        for (XmlNode child : children) {
            if (child.name.equalsIgnoreCase(childName)) {
                return child;
            }
        }
        return null;
    }

    /** The first element of that name below this one, children before grandchildren, or null. */
    public XmlNode findChild(String childName) {
        XmlNode found = getChild(childName);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.get(i).findChild(childName);
        }
        return found;
    }

    /** This element when it has that name, else findChild. */
    public XmlNode findNode(String nodeName) {
        return name.equalsIgnoreCase(nodeName) ? this : findChild(nodeName);
    }

    @Override
    public String toString() {
        return "<" + name + " " + attributes + (children.isEmpty() ? ">" + text : ">" + children) + "</" + name + ">";
    }
}
