/*
 * Implements a nullable-place callback that ignores every value it receives.
 */
package com.pridaria.multiproject.map.places

import com.pridaria.multiproject.model.api.Place

internal object NoOpPlaceConsumer : (Place?) -> Unit {
    override fun invoke(t: Place?) {
        // do nothing
    }
}
