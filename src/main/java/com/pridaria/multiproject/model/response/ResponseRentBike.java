package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.RentalItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/rent.xml: the rental just opened, with the bike's lock code.
 */
@Root(name = "response", strict = false)
public class ResponseRentBike {
    @Element(name = "rental", required = false)
    public RentalItem rental;
}
