/*
 * Gson model of a rectangular area given by its north-east and south-west corners, each a latitude
 * and longitude pair.
 */
package com.pridaria.multiproject.model.api;

import com.google.gson.annotations.SerializedName;

public class Bounds {
    @SerializedName("north_east")
    Bound northEast;

    @SerializedName("south_west")
    Bound southWest;

    public static class Bound {
        @SerializedName("lat")
        double lat;

        @SerializedName("lng")
        double lng;
    }
}
