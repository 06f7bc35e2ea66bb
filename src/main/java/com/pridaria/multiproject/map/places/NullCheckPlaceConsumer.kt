/*
 * Implements a callback for non-null places that ignores every value it receives.
 */
package com.pridaria.multiproject.map.places

import com.pridaria.multiproject.model.api.Place

internal object NullCheckPlaceConsumer : (Place) -> Unit {
    override fun invoke(p: Place) {
        // do nothing
    }
}
