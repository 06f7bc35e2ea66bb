/*
 * Fetches the flexzones list from the backend asynchronously and hands it to a ResultCallback.
 * loadFlexzones builds the Retrofit call with the server API key and the default domain's code,
 * then enqueues it with a private callback that turns every outcome into a single onResult call.
 */
package com.pridaria.multiproject.f.e.api

import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.api.ApiClients
import com.pridaria.multiproject.api.ResultCallback
import com.pridaria.multiproject.configuration.models.Server
import com.pridaria.multiproject.model.api.ResponseFlexzones

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FlexzonesRepository {

    fun loadFlexzones(responseListener: ResultCallback<ResponseFlexzones>) {
        ApiClients.getApi().getFlexzones(Server.apiKey, AppConfig.appHelper.domains.default.domainCode).enqueue(
                FlexzonesCallback(responseListener))
    }

    private class FlexzonesCallback(private val responseListener: ResultCallback<ResponseFlexzones>) : Callback<ResponseFlexzones> {

        override fun onResponse(call: Call<ResponseFlexzones>, response: Response<ResponseFlexzones>) {
            val flexzones = response.body()
            // A 2xx status with a null body still counts as failure, and every branch passes null
            // as the third argument, so callers never get the cause.
            if (response.isSuccessful && flexzones != null) {
                responseListener.onResult(flexzones, true, null)
            } else {
                responseListener.onResult(null, false, null)
            }
        }

        override fun onFailure(call: Call<ResponseFlexzones>, t: Throwable) {
            responseListener.onResult(null, false, null)
        }
    }
}
