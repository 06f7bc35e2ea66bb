package com.pridaria.multiproject.configuration

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.pridaria.multiproject.configuration.models.StationType
import com.pridaria.multiproject.model.api.Place

/**
 * Draws each station with the pin configured for its station type; clusters keep the library's
 * bubbles.
 */
class BikeClusterRenderer(context: Context, map: GoogleMap, clusterManager: ClusterManager<Place>)
    : DefaultClusterRenderer<Place>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: Place, markerOptions: MarkerOptions) {
        markerOptions.title(item.name)
        MapObjectRenderer.bindPinConfiguration(markerOptions, StationType.get(item.number))
    }
}
