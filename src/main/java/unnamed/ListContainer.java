/*
 * Contract for a component exposing a ListView with refresh and release.
 */
package unnamed;

import android.widget.ListView;

public interface ListContainer {
    ListView getListView();

    void refresh();

    boolean hasItems();

    void release();
}
