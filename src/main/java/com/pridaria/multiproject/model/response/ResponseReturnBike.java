package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.RentalItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/return.xml and api/rentalBreak.xml: the rental as it is after the call.
 */
@Root(name = "response", strict = false)
public class ResponseReturnBike {
    @Element(name = "rental", required = false)
    public RentalItem rental;
}
