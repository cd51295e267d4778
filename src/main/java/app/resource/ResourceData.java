package app.resource;

import android.util.SparseArray;

import java.util.ArrayList;

import app.buffer.BufferView;

public class ResourceData {

    /** Tables read from earlier data, by group: 20 banners, 21 templates. */
    public static class Items {
        public final SparseArray<ArrayList<BufferView>> items = new SparseArray<>();

        public SparseArray<ArrayList<BufferView>> getItems() {
            return items;
        }
    }
}
