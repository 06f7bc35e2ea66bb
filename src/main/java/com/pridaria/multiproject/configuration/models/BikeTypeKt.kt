/*
 * Defines vendor type codes as strings that BikeType.get compares with a bike's vendor type. The
 * internal ones feed BikeType's constants, while the private ones are visible only in this file.
 */
package com.pridaria.multiproject.configuration.models

private val V_BIKE_TRAILER = "10"

private val V_CHILD_SEAT = "11"

private val V_BIKE_HELMET = "12"


private val V_DEFAULT = "0"
private val V_UNDEFINED = "undefined"
private val V_CLASSIC = "5"
private val V_COMFORT = "4"
private val V_TOURING_BIKE_26 = "1"
private val V_TOURING_BIKE_28 = "2"
private val V_USE_BIKE = "3"
private val V_USE_BIKE_CLASSIC = "13"
/**
 * Codes match only as exact strings, so a vendor value of "07" would not match "7".
 */
internal val V_KIDS_BIKE_20 = "7"
internal val V_KIDS_4 = "34"
internal val V_KIDS_BIKE_24 = "8"
internal val V_KIDS_6 = "35"
internal val V_TANDEM_1 = "9"

internal val V_TANDEM_POLAND = "18"

internal val V_TANDEM_2 = "26"
internal val V_COMFORT_1_1_8 = "14"
internal val V_COMFORT_1_1_8_COMPUTER = "15"
internal val V_E_BIKE = "17"
internal val V_PEDELEC = "6"
internal val V_ELECTRIC = "37"

private val V_RACK_PARKING_SPOT = "16"
