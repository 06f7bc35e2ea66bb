/*
 * Marker interface for BikeType, PinType and StationType, and it declares no members.
 */
package com.pridaria.multiproject.configuration.models

interface IPin
