/*
 * Plain mutable holder for a bike found nearby, whose type, distance and place are all kept as
 * strings and set and read through paired accessors without checks.
 */
package com.pridaria.multiproject.model.api;

public class FoundBike {
    private String bikeType;
    private String distance;
    private String place;

    public String getBikeType() {
        return bikeType;
    }

    public String getDistance() {
        return distance;
    }

    public String getPlace() {
        return place;
    }

    public void setBikeType(String bikeType) {
        this.bikeType = bikeType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
