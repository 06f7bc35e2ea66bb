/*
 * Callback that receives the bike-type filter after it changes.
 */
package com.pridaria.multiproject.bikefilter

interface FilterChangeListener {
    fun onFilterChanged(typeFilter: BikeTypeFilter)
}
