/*
 * Lists the server environments, each with a lowercase raw name.
 */
package com.pridaria.multiproject.configuration.models

enum class ServerType(val raw: String) {
    Sandbox("sandbox"),
    Production("production")
}
