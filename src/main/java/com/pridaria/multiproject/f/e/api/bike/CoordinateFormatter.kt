/*
 * Turns a coordinate double into its decimal string, with any comma replaced by a dot, so 13.405
 * gives "13.405".
 */
package com.pridaria.multiproject.f.e.api.bike

object CoordinateFormatter {
    @JvmStatic
    fun formatCoordinate(coordinate: Double): String = coordinate.toString().toFormattedCoordinate()

    private fun String.toFormattedCoordinate(): String = replace(",", ".")
}
