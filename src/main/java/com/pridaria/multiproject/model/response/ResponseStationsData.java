package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.Place;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply of maps/pridaria-{source}.xml: the stations (places) of the requested domains.
 */
@Root(name = "markers", strict = false)
public class ResponseStationsData {
    @ElementList(entry = "place", inline = true, required = false)
    public List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }
}
