/*
 * Wraps a rental's route as a list of map coordinates; the reference to the list cannot be
 * reassigned.
 */
package com.pridaria.multiproject.model.api;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RentalRoute {
    public final List<LatLng> route;

    public RentalRoute(List<LatLng> route) {
        this.route = route;
    }
}
