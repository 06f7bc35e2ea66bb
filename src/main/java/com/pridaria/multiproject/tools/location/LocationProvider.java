/*
 * Keeps one process-wide location source. start() subscribes this object to the GPS and network
 * providers on the main looper. Each fix passes through takeIfNewer into lastLocation and is then
 * forwarded to every added listener, and stop() unsubscribes. getLastLocation fills lastLocation
 * lazily from the providers' cached fixes while nothing is held yet. requestLocation registers a
 * throwaway listener that removes itself after its first fix and feeds that fix through the same
 * path.
 */
package com.pridaria.multiproject.tools.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.inverce.mod.core.IM;
import com.pridaria.multiproject.tools.PermissionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device location: the newest fix of the GPS and network providers while started, passed on
 * to the added listeners. Works only once the location permission is granted.
 */
public class LocationProvider implements LocationListener {
    /**
     * Update hints for start(): updates come about every 5 seconds and after about 5 metres of
     * movement; requestLocation uses zero for both instead.
     */
    private static final long MIN_TIME_MS = 5000L;
    private static final float MIN_DISTANCE_M = 5f;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static LocationProvider instance;

    /**
     * Copy-on-write, so a listener can add or remove listeners from inside a callback while the
     * dispatch loops iterate an unchanged snapshot.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private Location lastLocation;
    private boolean started;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    private static LocationManager manager() {
        return (LocationManager) IM.context().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean permitted() {
        return PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, IM.context());
    }

    /** The newest known location, or null. */
    public Location getLastLocation() {
        // The providers are asked only while nothing is held. Once any fix is cached it is
        // returned even if old, and newer fixes arrive only through onLocationChanged.
        if (lastLocation == null && permitted()) {
            for (String provider : PROVIDERS) {
                // Providers the device lacks are skipped, because the manager rejects unknown
                // provider names.
                if (manager().getAllProviders().contains(provider)) {
                    takeIfNewer(manager().getLastKnownLocation(provider));
                }
            }
        }
        return lastLocation;
    }

    public Location getLastKnownLocation() {
        return getLastLocation();
    }

    public Location getLocation() {
        return getLastLocation();
    }

    /** Starts listening to the providers; nothing happens without the location permission. */
    public void start() {
        // started makes repeated calls do nothing. Without the permission it returns before
        // setting started, so a call made after the permission is granted still subscribes.
        if (started || !permitted()) {
            return;
        }
        LocationManager manager = manager();
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // Updates are delivered on the main looper, whatever thread called start.
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                // Seeds lastLocation from the provider's cached fix, so getLastLocation has a
                // value before the first update arrives.
                takeIfNewer(manager.getLastKnownLocation(provider));
            }
        }
        started = true;
    }

    public void stop() {
        if (started) {
            // One removeUpdates(this) drops the subscriptions to both providers.
            manager().removeUpdates(this);
            started = false;
        }
    }

    public void addListener(LocationListener listener) {
        // A listener already present is not added again, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Asks for one fresh fix; the callback gets it, or null without the location permission. */
    public void requestLocation(final LocationCallback callback) {
        if (!permitted()) {
            callback.onLocation(null);
            return;
        }
        final LocationManager manager = manager();
        LocationListener once = new LocationListener() {
            // The second provider may still report after removeUpdates; done makes sure the
            // callback fires only once.
            private boolean done;

            @Override
            public void onLocationChanged(Location location) {
                if (done) {
                    return;
                }
                done = true;
                manager.removeUpdates(this);
                // The one-shot fix also updates lastLocation and reaches every added listener.
                LocationProvider.this.onLocationChanged(location);
                callback.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // The first fix from either provider wins. If no provider ever reports, the
                // callback is never called.
                manager.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
            }
        }
    }

    private void takeIfNewer(Location location) {
        // The >= lets a fix with an equal time replace the held one, so a network fix timed like
        // the GPS fix wins the tie. An older fix is ignored.
        if (location != null && (lastLocation == null || location.getTime() >= lastLocation.getTime())) {
            lastLocation = location;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        takeIfNewer(location);
        // Listeners get every fix, including older ones that takeIfNewer ignored.
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        for (LocationListener listener : listeners) {
            listener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        for (LocationListener listener : listeners) {
            listener.onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        for (LocationListener listener : listeners) {
            listener.onProviderDisabled(provider);
        }
    }

    /** Metres from the point to the location, or -1 without a location. */
    public static double distanceBetween(LatLng point, Location location) {
        if (location == null) {
            // A distance is never negative, so -1 cannot be mistaken for a real distance.
            return -1;
        }
        // A single slot is enough: the platform writes the distance in metres to index 0 and adds
        // bearings only when the array is longer.
        float[] result = new float[1];
        Location.distanceBetween(point.latitude, point.longitude, location.getLatitude(), location.getLongitude(), result);
        return result[0];
    }

    public static double distance(LatLng point, Location location) {
        return distanceBetween(point, location);
    }

    /** Kilometres between two points. */
    public static double distanceKm(LatLng from, LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        // For example, 2500 metres gives 2.5.
        return result[0] / 1000.0;
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }
}
