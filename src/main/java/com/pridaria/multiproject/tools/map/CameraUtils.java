package com.pridaria.multiproject.tools.map;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Domain;
import com.pridaria.multiproject.tools.location.LocationProvider;

/**
 * Camera moves shared by the map screens.
 */
public class CameraUtils {

    /**
     * Moves to the last known location at zoom 15.5, or to the default domain without one.
     */
    public static void moveToInitialPosition(GoogleMap googleMap) {
        final Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.5f));
        } else {
            moveToDefaultPosition(googleMap);
        }
    }

    /**
     * Fits the bounds of the configured default domain.
     */
    public static void moveToDefaultPosition(GoogleMap googleMap) {
        final Domain domain = AppConfig.appHelper.getDomains().getDefault();
        fitBounds(googleMap, domain.getNorthEast(), domain.getSouthWest());
    }

    public static void fitBounds(GoogleMap googleMap, LatLng northEast, LatLng southWest) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southWest, northEast), 0));
    }
}
