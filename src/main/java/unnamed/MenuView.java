package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Contract for a view that is given a MenuBuilder. Its nested ItemView binds a single MenuItemImpl
 * through initialize with an int type code and reports whether that item can be selected.
 */
public interface MenuView {

    void setMenu(MenuBuilder menu);

    public interface ItemView {
        MenuItemImpl getItemData();

        void initialize(MenuItemImpl itemData, int type);

        boolean isSelectable();
    }
}
