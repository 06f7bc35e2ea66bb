/*
 * Parks and unparks a rented bike by sending a break request for the rental, tagged with the
 * device's last known position. Both public methods read and format the location, then call
 * breakRental with the API key and the current user's login key. They differ only in the flag they
 * send and in which callback receives the reply. Each callback reduces the reply to a success
 * boolean for the BikeResultListener and never passes an exception.
 */
package com.pridaria.multiproject.f.e.api.bike

import com.pridaria.multiproject.api.ApiClients
import com.pridaria.multiproject.configuration.models.Server
import com.pridaria.multiproject.model.response.ResponseReturnBike
import com.pridaria.multiproject.tools.UserSession
import com.pridaria.multiproject.tools.location.LocationProvider

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BikeRentalApi {

    fun parkBike(bikeNumber: String, rentalId: String, responseListener: BikeResultListener) {
        val location = LocationProvider.getInstance().lastLocation
        // With no last location, both coordinates are null and the request is still sent;
        // otherwise each value goes through CoordinateFormatter, so 52.2297 becomes "52.2297".
        val (formattedLatitude, formattedLongitude) = location?.let {
            CoordinateFormatter.formatCoordinate(it.latitude) to CoordinateFormatter.formatCoordinate(
                it.longitude
            )
        } ?: (null to null)
        // A null fourth argument starts the break (parks the bike); unparkBike sends true to end it.
        ApiClients.getApi().breakRental(
            Server.apiKey,
            UserSession.getUser().loginkey,
            rentalId,
            null,
            formattedLatitude,
            formattedLongitude
        ).enqueue(ParkBikeCallback(responseListener))
    }

    fun unparkBike(bikeNumber: String, rentalId: String, responseListener: BikeResultListener) {
        val location = LocationProvider.getInstance().lastLocation
        val (formattedLatitude, formattedLongitude) = location?.let {
            CoordinateFormatter.formatCoordinate(it.latitude) to CoordinateFormatter.formatCoordinate(
                it.longitude
            )
        } ?: (null to null)
        ApiClients.getApi().breakRental(
            Server.apiKey,
            UserSession.getUser().loginkey,
            rentalId,
            true,
            formattedLatitude,
            formattedLongitude
        ).enqueue(UnparkBikeCallback(responseListener))
    }

    /**
     * Reply handler for parkBike; Retrofit calls either onResponse or onFailure, so the listener
     * hears once per request.
     */
    private class ParkBikeCallback(private val responseListener: BikeResultListener) : Callback<ResponseReturnBike> {
        override fun onResponse(call: Call<ResponseReturnBike>, response: Response<ResponseReturnBike>) {
            val body = response.body()

            // Success needs a 2xx status, a non-null body and a non-null rental in it; any other
            // reply, and any transport failure in onFailure, reports false.
            if (response.isSuccessful && body != null && body.rental != null) {
                responseListener.onResult(true, null)
            } else {
                responseListener.onResult(false, null)
            }
        }

        override fun onFailure(call: Call<ResponseReturnBike>, t: Throwable) {
            responseListener.onResult(false, null)
        }
    }

    /**
     * Same outcome rules as ParkBikeCallback, used for unparking.
     */
    private class UnparkBikeCallback(private val responseListener: BikeResultListener) : Callback<ResponseReturnBike> {
        override fun onResponse(call: Call<ResponseReturnBike>, response: Response<ResponseReturnBike>) {
            val body = response.body()

            if (response.isSuccessful && body != null && body.rental != null) {
                responseListener.onResult(true, null)
            } else {
                responseListener.onResult(false, null)
            }
        }

        override fun onFailure(call: Call<ResponseReturnBike>, t: Throwable) {
            responseListener.onResult(false, null)
        }
    }
}
