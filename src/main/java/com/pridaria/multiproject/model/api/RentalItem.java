/*
 * SimpleXML fills the public fields. isReturned and the two LatLng getters derive values from
 * them, and StartDateComparator orders a history list.
 */
package com.pridaria.multiproject.model.api;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One rental: a `rental` entry of the history (api/list.xml) and the rental of the rent, return and
 * park replies. Also passed between screens as Gson JSON.
 */
@Root(name = "rental", strict = false)
public class RentalItem {

    public enum BikeStatus {
        RENTED,
        PARKED,
        RETURNED
    }

    @Attribute(name = "id")
    public long id;

    @Attribute(name = "bike")
    public String bikeNumber;

    @Attribute(name = "bike_type", required = false)
    public String bikeType;

    @Attribute(name = "lock_code", required = false)
    public String lockCode;

    /**
     * Null when the status attribute is missing.
     */
    @Attribute(name = "status", required = false)
    public BikeStatus bikeStatus;

    /**
     * In seconds; a missing start_time reads 0.
     */
    @Attribute(name = "start_time", required = false)
    public long startTimestampSeconds;

    /**
     * 0 while the rental runs.
     */
    @Attribute(name = "end_time", required = false)
    public long endTimestampSeconds;

    @Attribute(name = "start_place", required = false)
    public String startPlace;

    @Attribute(name = "end_place", required = false)
    public String endPlace;

    /**
     * Boxed, so a missing coordinate stays null rather than 0.0, and the LatLng getters rely on
     * that.
     */
    @Attribute(name = "start_lat", required = false)
    public Double startLat;

    @Attribute(name = "start_lng", required = false)
    public Double startLng;

    @Attribute(name = "end_lat", required = false)
    public Double endLat;

    @Attribute(name = "end_lng", required = false)
    public Double endLng;

    /**
     * In hundredths of the account currency.
     */
    @Attribute(name = "price", required = false)
    public int price;

    /**
     * Null when the attribute is missing; unboxing it then throws NullPointerException.
     */
    @Attribute(name = "invalid", required = false)
    public Boolean isInvalid;

    public boolean isReturned() {
        // An end_time above 0 means returned. A missing end_time reads 0, so such a rental counts
        // as running.
        return endTimestampSeconds > 0;
    }

    public LatLng getStartLatLng() {
        // Null unless both coordinates came in the reply.
        return startLat == null || startLng == null ? null : new LatLng(startLat, startLng);
    }

    public LatLng getEndLatLng() {
        return endLat == null || endLng == null ? null : new LatLng(endLat, endLng);
    }

    /**
     * Newest start first.
     */
    public static class StartDateComparator implements Comparator<RentalItem> {
        @Override
        public int compare(RentalItem a, RentalItem b) {
            // Comparing b before a gives descending order: starts of 100 and 200 put 200 first,
            // and a rental with no start_time (0) goes last.
            return Long.compare(b.startTimestampSeconds, a.startTimestampSeconds);
        }
    }
}
