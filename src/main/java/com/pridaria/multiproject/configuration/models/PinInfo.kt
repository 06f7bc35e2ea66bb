/*
 * Holds mutable map-pin styling, with resource ids, icon origin and anchor given as fractions, and
 * scales. pinImage defaults to the pinIcon value passed at construction, so a later change to
 * pinIcon does not carry over to it.
 */
package com.pridaria.multiproject.configuration.models

import android.graphics.PointF
import com.pridaria.chorzow.R

class PinInfo(
    var pinIcon: Int = 0,
    var pinColor: Int = R.color.mod_pin_color,
    var iconOrigin: PointF = PointF(0.50f, 0.27f),
    var iconScale: Float = 0.4f,
    var pinShadow: Int = R.drawable.map_pin_bike_shadow,
    var pinShape: Int = R.drawable.map_pin_bike_color,
    var anchor: PointF = PointF(0.5f, 0.784f),
    var pinImage: Int = pinIcon,
    var pinScale: Float = 1f
)
