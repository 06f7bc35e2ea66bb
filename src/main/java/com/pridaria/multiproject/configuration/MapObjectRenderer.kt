/*
 * Turns place positions and pin types into Google Maps marker options and builds the cluster
 * renderer for places. A createPin call sets the position and passes to bindPinConfiguration. That
 * method asks config for the PinInfo of the pin, using AppConfig.appHelper.pinConfig with
 * fallbacks. It then gets a marker icon from getDescriptor, which serves from an LRU cache keyed
 * by PinInfo. On a miss, createBitmap draws the shadow, tinted shape and icon layers into a new
 * bitmap.
 */
package com.pridaria.multiproject.configuration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF

import androidx.collection.LruCache

import androidx.core.content.ContextCompat

import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.inverce.mod.core.IM
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.configuration.models.BikeType
import com.pridaria.multiproject.configuration.models.IPin
import com.pridaria.multiproject.configuration.models.PinInfo
import com.pridaria.multiproject.configuration.models.PinType
import com.pridaria.multiproject.configuration.models.StationType
import com.pridaria.multiproject.model.api.Place

object MapObjectRenderer {

    @JvmStatic
    var minMarkersDensity = 5

    /**
     * Holds at most 20 descriptors; the least recently used one is evicted when a new
     * configuration is added beyond that.
     */
    private val cache = LruCache<PinInfo, BitmapDescriptor>(20)

    @JvmStatic
    fun createClusterRenderer(
        map: GoogleMap,
        clusterManager: ClusterManager<Place>,
        minClusterSize: Int = 9999
    ): DefaultClusterRenderer<Place> {

        // DefaultClusterRenderer draws a group as a cluster only when it holds at least
        // minClusterSize items, so the default of 9999 shows nearly every place as its own marker.
        return BikeClusterRenderer(IM.context(), map, clusterManager).also {
            it.minClusterSize = minClusterSize
        }
    }

    @JvmStatic
    fun createPin(pos: LatLng, type: PinType): MarkerOptions {
        val markerOptions = MarkerOptions().position(pos)

        return bindPinConfiguration(markerOptions, type)
    }


    private fun getBitmapOrNull(resId: Int): Bitmap? {
        // Zero marks an absent layer: shadow and icon are then skipped, while a missing shape
        // makes createBitmap throw.
        if (resId == 0) return null
        return BitmapFactory.decodeResource(IM.h(), resId)
    }

    private fun getDescriptor(cfg: PinInfo): BitmapDescriptor {
        // On a miss the bitmap is composed once and stored, so later pins with an equal PinInfo
        // reuse the same descriptor.
        return cache.get(cfg) ?: BitmapDescriptorFactory.fromBitmap(createBitmap(cfg)).also {
            cache.put(cfg, it)
        }
    }

    private fun placeCenterBitmapRelative(canvas: Canvas, bm: Bitmap, point: PointF, scale: Float, paint: Paint) {
        val bitmapWidth = bm.width.toFloat()
        val bitmapHeight = bm.height.toFloat()
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()

        // fit the bitmap into the canvas, then scale it around the relative point
        val matrix = Matrix()
        matrix.setRectToRect(
                RectF(0f, 0f, bitmapWidth, bitmapHeight),
                RectF(0f, 0f, canvasWidth, canvasHeight),
                Matrix.ScaleToFit.CENTER
        )
        // The pivot is the relative point scaled to canvas pixels: on a 100x120 canvas, point
        // (0.5, 0.1) and scale 0.5 shrink the fitted image to half size around (50, 12).
        matrix.postScale(scale, scale, point.x * canvasWidth, point.y * canvasHeight)

        canvas.drawBitmap(bm, matrix, paint)
    }

    /**
     * The output size is the shape size times pinScale, e.g. a 40x60 shape with pinScale 1.5 gives
     * a 60x90 bitmap. Layers are drawn shadow, shape, then icon, so the icon ends up on top.
     */
    fun createBitmap(cfg: PinInfo): Bitmap {
        val pin = getBitmapOrNull(cfg.pinShape) ?: throw IllegalStateException("Marker resource not found")
        var shadow = getBitmapOrNull(cfg.pinShadow)
        var icon = getBitmapOrNull(cfg.pinImage)

        val layerOrigin = PointF(0f, 0.1f)
        val bitmap = Bitmap.createBitmap(
                (pin.width * cfg.pinScale).toInt(),
                (pin.height * cfg.pinScale).toInt(),
                Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.drawColor(0xFFFFFF)
        shadow?.let { sd ->
            placeCenterBitmapRelative(canvas, sd, PointF(0.5f, layerOrigin.y), 1f, Paint())
        }

        val shapePaint = Paint().apply {
            // pinColor is resolved as a color resource through ContextCompat; SRC_IN keeps the
            // shape's alpha but replaces its color, giving a solid tinted silhouette.
            if (cfg.pinColor != Color.TRANSPARENT) {
                colorFilter = PorterDuffColorFilter(ContextCompat.getColor(IM.context(), cfg.pinColor), PorterDuff.Mode.SRC_IN)
            }
        }
        placeCenterBitmapRelative(canvas, pin, PointF(0.5f, layerOrigin.y), 1f, shapePaint)
        icon?.let { ic ->
            placeCenterBitmapRelative(canvas, ic, cfg.iconOrigin, cfg.iconScale, Paint())
        }

        // Decoded sources are released once drawn, because the returned bitmap holds its own copy
        // of the pixels.
        pin.recycle()
        shadow?.recycle()
        icon?.recycle()
        return bitmap
    }

    @JvmStatic
    fun createPin(pos: LatLng, type: StationType): MarkerOptions {
        val markerOptions = MarkerOptions().position(pos)

        return bindPinConfiguration(markerOptions, type)
    }

    fun bindPinConfiguration(markerOptions: MarkerOptions, pin: IPin?): MarkerOptions {
        // A null pin, or one with no configuration, leaves the options untouched, so the map shows
        // its default marker.
        if (pin == null) return markerOptions
        val cfg = config(pin)
        if (cfg != null) {
            markerOptions.icon(getDescriptor(cfg))
            markerOptions.anchor(cfg.anchor.x, cfg.anchor.y)
        }
        return markerOptions
    }

    fun config(pin: IPin): PinInfo? {
        val features = AppConfig.appHelper

        // Lookup order is the exact pin, then the STANDARD entry of the same family, then
        // PinType.Bike. An unconfigured station type therefore tries StationType.STANDARD before
        // Bike, and null results only when none of these keys is present.
        return features.pinConfig[pin]
                ?: when (pin) {
                    is StationType -> features.pinConfig[StationType.STANDARD]
                    is BikeType -> features.pinConfig[BikeType.STANDARD]
                    else -> null
                } ?: features.pinConfig[PinType.Bike]
    }
}
