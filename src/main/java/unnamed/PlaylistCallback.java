/*
 * Receives the list that PlaylistManager's handler takes from a message whose what is 1.
 */
package unnamed;

import java.util.List;

public interface PlaylistCallback {
    void onResult(List<Object> list);
}
