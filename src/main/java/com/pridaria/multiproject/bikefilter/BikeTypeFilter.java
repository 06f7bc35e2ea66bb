/*
 * Holds a set of bike types and matches a place when any of the place's types is in the set. It
 * round-trips through Gson JSON so a whole filter can travel as a Filter's text.
 */
package com.pridaria.multiproject.bikefilter;

import com.pridaria.multiproject.configuration.models.BikeType;
import com.pridaria.multiproject.api.ApiClients;

import java.util.ArrayList;
import java.util.List;

public class BikeTypeFilter {
    List<BikeType> bikeTypes = new ArrayList<>();

    public BikeTypeFilter() { }

    public BikeTypeFilter(List<BikeType> types) {
        bikeTypes = new ArrayList<>(types);
    }

    public static BikeTypeFilter fromJson(String json) {
        return ApiClients.getGson().fromJson(json, BikeTypeFilter.class);
    }

    /**
     * Returns true on the first type found in the set; an empty input list or an empty set gives
     * false.
     */
    public boolean containsAnyType(List<BikeType> types) {
        for (BikeType type : types) {
            if (bikeTypes.contains(type)) return true;
        }
        return false;
    }

    public String toJson() {
        return ApiClients.getGson().toJson(this);
    }
}
