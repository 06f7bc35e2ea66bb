package com.pridaria.multiproject.tools

/**
 * Number-range lookups for the bike and station number tables.
 */
object RangeUtils {
    /**
     * True when any of the ranges holds the number.
     */
    @JvmStatic
    fun contains(ranges: List<IntRange>, number: Int): Boolean = ranges.any { number in it }
}
