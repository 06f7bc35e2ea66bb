/*
 * Contract for asynchronous route loading: loadRoute starts the request, and
 * Listener.onRouteLoaded later delivers a RentalRoute, or null when none is available.
 */
package com.pridaria.multiproject.routing

import android.content.Context
import com.pridaria.multiproject.model.api.RentalItem
import com.pridaria.multiproject.model.api.RentalRoute

interface  RouteLoader{
    fun loadRoute(rentalItem: RentalItem, context: Context, listener: Listener)

    interface Listener {
        fun onRouteLoaded(route: RentalRoute?)
    }
}
