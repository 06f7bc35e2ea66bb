/*
 * Gson model that keeps only a route's encoded overview polyline, read from the nested points
 * field.
 */
package com.pridaria.multiproject.model.api;

import com.google.gson.annotations.SerializedName;

public class GoogleRoute {

    @SerializedName("overview_polyline")
    public OverviewPolyline overviewPolyline;

    public static class OverviewPolyline {
        @SerializedName("points")
        public String encodedPolyline;
    }
}
