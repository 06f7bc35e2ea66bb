/*
 * Callback for the outcome of a park or unpark request, with an optional exception.
 */
package com.pridaria.multiproject.f.e.api.bike

fun interface BikeResultListener {
    fun onResult(success: Boolean, exception: Exception?)
}
