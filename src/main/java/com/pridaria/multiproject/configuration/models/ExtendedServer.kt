/*
 * Pairs an extended-service URL with its system id, both read through Server's companion.
 */
package com.pridaria.multiproject.configuration.models

class ExtendedServer(
    val urlExtended: String,
    val extendedSystemId: String
)
