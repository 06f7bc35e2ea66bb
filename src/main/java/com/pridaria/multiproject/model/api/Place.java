/*
 * SimpleXML fills the attributes and the inline bike list, and the getters hand them out.
 * getPresentTypes reduces the bikes to their types, and the ClusterItem methods give the map
 * library a position, title and snippet. Sort builds comparators for lists of places.
 */
package com.pridaria.multiproject.model.api;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.pridaria.multiproject.configuration.models.BikeType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A station of the stations list (maps/pridaria-{source}.xml), with the bikes standing at it.
 * Two places are equal when their uid is.
 */
@Root(name = "place", strict = false)
public class Place implements ClusterItem {

    @Attribute(name = "uid")
    int uid;

    @Attribute(name = "number", required = false)
    String number;

    @Attribute(name = "name", required = false)
    String name;

    @Attribute(name = "lat")
    double lat;

    @Attribute(name = "lng")
    double lng;

    /**
     * Optional ints read 0 when the attribute is missing, so a count of 0 and an absent count look
     * alike.
     */
    @Attribute(name = "bikes", required = false)
    int bikesNum;

    @Attribute(name = "free_racks", required = false)
    int freeBikeRacks;

    @Attribute(name = "type", required = false)
    String type;

    @Attribute(name = "place_type", required = false)
    int placeType;

    /**
     * Null when the place has no bike elements.
     */
    @ElementList(entry = "bike", inline = true, required = false)
    List<Bike> bikes;

    public int getUid() {
        return uid;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getBikesNum() {
        return bikesNum;
    }

    public int getFreeBikeRacks() {
        return freeBikeRacks;
    }

    public String getType() {
        return type;
    }

    public int getPlaceType() {
        return placeType;
    }

    /**
     * The types of the bikes standing here, each once.
     */
    public List<BikeType> getPresentTypes() {
        // Only available bikes count, in the order first met. Two available bikes of one type and
        // one unavailable bike of another give a single entry. The result is empty, not null, when
        // there are no bikes.
        List<BikeType> types = new ArrayList<>();
        if (bikes != null) {
            for (Bike bike : bikes) {
                BikeType bikeType = BikeType.get(bike);
                if (Bike.isBikeAvailable(bike) && !types.contains(bikeType)) {
                    types.add(bikeType);
                }
            }
        }
        return types;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        // Only uid decides, so one station read from two replies is equal even if its counts
        // differ. hashCode returns uid to match.
        return o instanceof Place && ((Place) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    public static class Sort {

        public static Comparator<Place> byDistanceTo(Location location) {
            // Sorts nearest first. Distances are computed again on every comparison, not stored.
            return (a, b) -> Float.compare(distance(a, location), distance(b, location));
        }

        public static Comparator<Place> byName() {
            // String.valueOf turns a null name into the text "null", which then sorts among the
            // n's instead of failing.
            return (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        }

        private static float distance(Place place, Location location) {
            float[] result = new float[1];
            // distanceBetween puts the distance in metres into result[0].
            Location.distanceBetween(place.lat, place.lng, location.getLatitude(), location.getLongitude(), result);
            return result[0];
        }
    }
}
