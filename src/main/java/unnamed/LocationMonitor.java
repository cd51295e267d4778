/*
 * Publishes LocationState holding the enabled flag, the permission result of the last lookup and
 * the last non-null known location. fetchLocation asks the LocationManager for the last known
 * location from a provider chosen by which location permission is held; a null result keeps the
 * previous location. refresh publishes to all subscribers and runs when the EventBus reports
 * STATE_CHANGED. subscribe posts one state to the new listener only.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

public final class LocationMonitor extends Publisher<LocationState> {

    public boolean enabled = true;
    /**
     * fetchLocation returns early without touching this flag when enabled is false, so it keeps
     * the result of the last enabled lookup.
     */
    private boolean hasPermission = false;
    private Location lastLocation;
    private EventBus eventBus;

    protected Listener2<Event2> locationListener = new Listener2<Event2>() {
        @Override
        public final void onEvent(final Event2 object) {
            if (object.type == EventType.STATE_CHANGED) {
                refresh();
            }
        }
    };

    @SuppressLint("MissingPermission")
    private Location fetchLocation() {
        // When disabled, null is returned, so callers keep and republish the previous
        // lastLocation.
        if (!enabled) return null;

        if (!PermissionCache.hasFineLocationPermission() && !PermissionCache.hasCoarseLocationPermission()) {
            hasPermission = false;
            return null;
        }
        // Fine permission selects the first encoded provider name; holding only coarse permission
        // selects the second.
        String providerName = StringDecoder.decode(PermissionCache.hasFineLocationPermission()
                ? "gKnR97Og9b9wgg1o8SUUkg" : "OsCUmlkB6/8Q1xyv80Mttw");
        hasPermission = true;
        LocationManager locationManager = (LocationManager) AppContext
                .getContext()
                .getSystemService(StringDecoder.decode("nPWMHABtXWQwyhZ8RWuTwA"));
        if (locationManager != null) {
            return locationManager.getLastKnownLocation(providerName);
        }
        return null;
    }

    @Override
    public final void subscribe(final Listener2<LocationState> listener) {
        super.subscribe(listener);
        post(new Task() {
            @Override
            public final void run() {
                Location newLocation = fetchLocation();
                if (newLocation != null) {
                    lastLocation = newLocation;
                }
                // lastLocation can still be null here if no lookup has ever returned a location.
                listener.onEvent(new LocationState(enabled, hasPermission, lastLocation));
            }
        });
    }

    public LocationMonitor(EventBus eventBus) {
        super(StringDecoder.decode("ZXtpESAzBWglNx1AIGG+Pu2xFEoH7rwz1OAenKDbJtI"));
        this.eventBus = eventBus;
        eventBus.register(locationListener);
    }

    @Override
    public final void refresh() {
        Location newLocation = fetchLocation();
        if (newLocation != null) {
            lastLocation = newLocation;
        }
        this.publish(new LocationState(enabled, hasPermission, lastLocation));
    }

}
