/*
 * Location snapshot with enabled and permission flags; status is always -1 from this constructor,
 * and both flags stay writable after construction.
 */
package unnamed;

import android.location.Location;

public final class LocationState {

    public boolean enabled;
    public boolean permitted;
    public final Location location;
    public final int status;

    public LocationState(boolean enabled, boolean permitted, Location location) {
        this.status = -1;
        this.enabled = enabled;
        this.permitted = permitted;
        this.location = location;
    }

}
