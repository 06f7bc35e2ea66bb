package com.pridaria.multiproject.model.response;

import com.google.gson.annotations.SerializedName;
import com.pridaria.multiproject.model.api.GoogleRoute;

import java.util.List;

/**
 * Gson reply of the Directions query; only the routes are mapped.
 */
public class ResponseGoogleRoute {
    @SerializedName("routes")
    public List<GoogleRoute> routes;
}
