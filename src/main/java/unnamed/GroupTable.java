package unnamed;

/**
 * A group of pages as PageIndex reads it: name, size, kind, stamp, and getId() items.
 */
public interface GroupTable {
    String getName();

    int getSize();

    int getKind();

    long getStamp();

    int getId();

    int getItem(int index);
}
