/*
 * Pairs an API base URL with its server key, both read through Server's companion accessors.
 */
package com.pridaria.multiproject.configuration.models

class ApiServer(
    val urlBase: String,
    val serverApiKey: String
)
