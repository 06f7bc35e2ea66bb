/*
 * Holds one bike as SimpleXML reads it: number always, type and state when present and null
 * otherwise. isBikeAvailable and equality read only these three fields.
 */
package com.pridaria.multiproject.model.api;

import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A bike standing at a station (api/getBikeList.xml, and inside each place of the stations list).
 */
@Root(name = "bike", strict = false)
public class Bike {

    public static final String STATE_AVAILABLE = "available";

    @Attribute(name = "number")
    String number;

    /**
     * The vendor's bike type code.
     */
    @Attribute(name = "type", required = false)
    String type;

    @Attribute(name = "state", required = false)
    String state;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public static boolean isBikeAvailable(Bike bike) {
        // The constant comes first in equals, so a missing state gives false, and a null bike
        // gives false too.
        return bike != null && STATE_AVAILABLE.equals(bike.state);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bike)) return false;
        Bike bike = (Bike) o;
        // Compares all three fields null-safely, matching hashCode, so the same bike in another
        // state counts as a different value.
        return Objects.equals(number, bike.number) && Objects.equals(type, bike.type) && Objects.equals(state, bike.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, type, state);
    }
}
