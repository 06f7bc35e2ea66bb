package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.Bike;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply of api/getBikeList.xml: the bikes standing at one station. Null when the station has none.
 */
@Root(name = "response", strict = false)
public class ResponseStationBikes {
    @ElementList(entry = "bike", inline = true, required = false)
    public List<Bike> bikes;
}
