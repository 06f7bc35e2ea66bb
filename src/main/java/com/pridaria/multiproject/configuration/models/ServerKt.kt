/*
 * Runs the action with each array element as its receiver, in index order.
 */
package com.pridaria.multiproject.configuration.models

internal inline fun <T> Array<T>.applyForEach(action: T.() -> Unit) {
    for (elem in this) {
        elem.action()
    }
}
