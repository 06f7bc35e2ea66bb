/*
 * Gson model of one coordinate read from the lat and lon keys; the no-argument constructor leaves
 * both at zero.
 */
package com.pridaria.multiproject.model.api;

import com.google.gson.annotations.SerializedName;

public class LatLngItem {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;

    public LatLngItem() {
    }

    public LatLngItem(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
