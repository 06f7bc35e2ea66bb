/*
 * Enumerates the map pin kinds, including clusters, as IPin values.
 */
package com.pridaria.multiproject.configuration.models

enum class PinType : IPin {
    Bike,
    Start,
    Finish,
    Cluster
}
