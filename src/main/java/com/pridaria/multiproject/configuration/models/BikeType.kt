/*
 * Classifies a bike into a display type, and each type carries a title string, an image and
 * sometimes the vendor type codes that identify it. A lookup first compares the vendor code with
 * each constant's code list in declaration order. It then falls back to the number ranges, and
 * finally to STANDARD. The RentalItem and Bike overloads parse their number strings, and a
 * non-numeric number becomes null.
 */
package com.pridaria.multiproject.configuration.models

import com.pridaria.chorzow.R
import com.pridaria.multiproject.model.api.Bike
import com.pridaria.multiproject.model.api.RentalItem
import com.pridaria.multiproject.tools.RangeUtils

enum class BikeType(val title: Int, val image: Int, vararg types: String) : IPin {
    STANDARD(R.string.bike_type_standard, R.drawable.bike_1),
    CARGO(R.string.bike_type_cargo, R.drawable.bike_1),
    KIDS(
        R.string.bike_type_kids,
        R.drawable.bike_1,
        V_KIDS_BIKE_20,
        V_KIDS_4,
        V_KIDS_BIKE_24,
        V_KIDS_6
    ),
    TANDEM(R.string.bike_type_tandem, R.drawable.bike_2, V_TANDEM_1, V_TANDEM_POLAND, V_TANDEM_2),
    W_SEAT(R.string.bike_type_with_seat, R.drawable.bike_1),
    ELECTRIC(
        R.string.bike_type_electric,
        R.drawable.bike_1,
        V_COMFORT_1_1_8,
        V_COMFORT_1_1_8_COMPUTER,
        V_E_BIKE,
        V_PEDELEC,
        V_ELECTRIC
    ),
    COMFORT(R.string.bike_type_comfort, R.drawable.bike_1);

    val types = types.asList()

    companion object {


        // Only these four types have number ranges; the others are known by their vendor codes.
        val bikeRanges = mapOf(
            STANDARD to listOf(71501..72999, 39321..39370),
            COMFORT to listOf(39221..39320),
            KIDS to listOf(39201..39210),
            W_SEAT to listOf(39371..39380)
        )

        @JvmStatic
        fun get(bikeNumber: Int?, vendor: String?): BikeType {
            // Vendor codes take priority over numbers, so vendor "9" gives TANDEM even when the
            // number lies in a STANDARD range.
            values().firstOrNull { it.types.contains(vendor) }?.let { return it }

            // A number outside every range, such as 50000, yields STANDARD, and a null number
            // skips straight to the final return.
            bikeNumber?.let { number ->
                return bikeRanges.entries.firstOrNull { (_, range) ->
                    RangeUtils.contains(range, number)
                }?.key ?: STANDARD
            }

            return STANDARD
        }

        @JvmStatic
        fun get(item: RentalItem): BikeType = get(item.bikeNumber?.toIntOrNull(), item.bikeType)

        @JvmStatic
        fun get(bike: Bike): BikeType = get(bike.number?.toIntOrNull(), bike.type)
    }
}
