/*
 * Requests a bicycling route between a rental's start and end coordinates from a directions
 * endpoint through the extended API client, with the URL and key read from string resources. The
 * asynchronous Retrofit callback decodes the first route's overview polyline into LatLng points
 * and passes them to the listener wrapped in RentalRoute. A missing body, a null or empty route
 * list and a request failure all report null to the listener.
 */
package com.pridaria.multiproject.routing

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.pridaria.chorzow.R
import com.pridaria.multiproject.api.ApiClients
import com.pridaria.multiproject.model.api.RentalItem
import com.pridaria.multiproject.model.api.RentalRoute
import com.pridaria.multiproject.model.response.ResponseGoogleRoute
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoogleRouteLoader : RouteLoader {
    override fun loadRoute(rentalItem: RentalItem, context: Context, listener: RouteLoader.Listener) {
        // startLatLng and endLatLng are asserted non-null, so a rental missing either throws
        // before any request is made. Each point is sent as a "lat,lng" string, for example 1.5
        // and 2.25 become "1.5,2.25".
        ApiClients.getExtendedApi()
                .getDirections(context.getString(R.string.google_directions_url), context.getString(R.string.google_api_key_maps_search),
                        rentalItem.startLatLng!!.latitude.toString() + "," + rentalItem.startLatLng!!.longitude.toString(),
                        rentalItem.endLatLng!!.latitude.toString() + "," + rentalItem.endLatLng!!.longitude.toString(),
                        "bicycling")
                .enqueue(GoogleRouteCallback(listener))
    }

    class GoogleRouteCallback(private val listener: RouteLoader.Listener) : Callback<ResponseGoogleRoute> {

        override fun onResponse(call: Call<ResponseGoogleRoute>, response: Response<ResponseGoogleRoute>) {
            val responseGoogleRoute : ResponseGoogleRoute? = response.body()
            if (responseGoogleRoute != null &&
                    responseGoogleRoute.routes != null &&
                    !responseGoogleRoute.routes.isEmpty()) {

                // Only the first route is used; its encoded overview polyline becomes the ordered
                // list of points.
                val route : List<LatLng> = PolyUtil.decode(responseGoogleRoute.routes.get(0).overviewPolyline.encodedPolyline)
                listener.onRouteLoaded(RentalRoute(route))
            } else {
                listener.onRouteLoaded(null)
            }
        }

        /**
         * Network or conversion failures reach the listener the same way as an empty result.
         */
        override fun onFailure(call: Call<ResponseGoogleRoute>, t: Throwable) {
            listener.onRouteLoaded(null)
        }

    }
}
