/*
 * Implements a Runnable whose run does nothing when called.
 */
package com.pridaria.multiproject.map.places

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
