package com.pridaria.multiproject.map.places

import android.location.Location

import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.model.api.Place
import com.pridaria.multiproject.tools.location.LocationProvider

/**
 * The reference location is fixed when the filter is constructed.
 */
internal class NearbyPlaceFilter(private val location: Location) : (Place) -> Boolean {
    override fun invoke(place: Place): Boolean {
        return isNearby(place)
    }

    // True when the place lies within the configured radius around the location
    fun isNearby(place: Place): Boolean {
        // The comparison is strict, so a place exactly at the radius is excluded. The radius is
        // read from config on every call.
        return LocationProvider.distanceBetween(place.position, location) < AppConfig.getConfig().getNearbyPlacesRadius()
    }
}
