/*
 * Classifies a station by its number as STANDARD, ELECTRIC or KIDS. The two-argument get checks
 * the number against the local stationRanges, and the one-argument get checks
 * AppConfig.appHelper.stationRanges instead. Both return STANDARD when the number is null,
 * non-numeric or outside every range.
 */
package com.pridaria.multiproject.configuration.models

import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.model.api.Place
import com.pridaria.multiproject.tools.RangeUtils

enum class StationType : IPin {
    STANDARD,
    ELECTRIC,
    KIDS;

    companion object {

        val stationRanges = mapOf(
            STANDARD to listOf(15001..15644, 6244..6247, 6221..6222, 3890..3895)
        )

        @JvmStatic
        fun get(number: String?, placeType: Int): StationType {
            number?.toIntOrNull()?.let { stationNumber ->
                return stationRanges.entries.firstOrNull { (_, range) ->
                    RangeUtils.contains(range, stationNumber)
                }?.key ?: STANDARD
            }

            return STANDARD
        }

        @JvmStatic
        fun isOneBikeType(place: Place): Boolean {
            // This goes through the two-argument lookup, so the app-configured ranges used by the
            // one-argument get play no part here.
            return get(place.number, place.placeType) == StationType.STANDARD
        }

        @JvmStatic
        fun get(number: String?) = number?.toIntOrNull()?.let { stationNumber ->
            AppConfig.appHelper.stationRanges.entries.firstOrNull { (key, value) ->
                stationNumber in value
            }?.key ?: STANDARD

        } ?: STANDARD

    }
}
