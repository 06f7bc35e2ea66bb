package com.pridaria.multiproject.configuration

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.inverce.mod.core.IM
import com.pridaria.multiproject.configuration.models.PinType
import com.pridaria.multiproject.configuration.models.StationType
import com.pridaria.multiproject.model.api.Place

/**
 * Draws each station with the pin configured for its station type, and each cluster with the
 * image of the cluster pin, the cluster's size written in its middle.
 */
class BikeClusterRenderer(context: Context, map: GoogleMap, clusterManager: ClusterManager<Place>)
    : DefaultClusterRenderer<Place>(context, map, clusterManager) {

    private val clusterPin = MapObjectRenderer.config(PinType.Cluster)
    private val countPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * context.resources.displayMetrics.density
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onBeforeClusterItemRendered(item: Place, markerOptions: MarkerOptions) {
        markerOptions.title(item.name)
        MapObjectRenderer.bindPinConfiguration(markerOptions, StationType.get(item.number))
    }

    override fun onBeforeClusterRendered(cluster: Cluster<Place>, markerOptions: MarkerOptions) {
        val pin = clusterPin ?: return super.onBeforeClusterRendered(cluster, markerOptions)
        val icon = BitmapFactory.decodeResource(IM.h(), pin.pinImage).copy(Bitmap.Config.ARGB_8888, true)
        val baseline = icon.height / 2f - (countPaint.ascent() + countPaint.descent()) / 2
        Canvas(icon).drawText(getClusterText(getBucket(cluster)), icon.width / 2f, baseline, countPaint)
        // The cluster pin has no pin shape, so its image sits on the map at its icon origin.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).anchor(pin.iconOrigin.x, pin.iconOrigin.y)
    }
}
