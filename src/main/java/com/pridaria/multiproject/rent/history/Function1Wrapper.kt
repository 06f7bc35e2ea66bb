/*
 * Adapts a Kotlin one-argument function to b_2, with a returning its result.
 */
package com.pridaria.multiproject.rent.history

import com.inverce.mod.core.c.b_2

internal class Function1Wrapper(private val function: Function1<Any?, Any?>) : b_2<Any?, Any?> {

    override fun a(any: Any?): Any? {
        return function(any)
    }
}
