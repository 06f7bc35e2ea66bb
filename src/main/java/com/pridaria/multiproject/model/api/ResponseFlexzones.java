package com.pridaria.multiproject.model.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Reply of api/getFlexzones.xml: the flex zones of a domain as GeoJSON text.
 */
@Root(name = "response", strict = false)
public class ResponseFlexzones {

    @Element(name = "geojson", required = false)
    Geojson geojson;

    public Geojson getGeojson() {
        return geojson;
    }

    public static class Geojson {
        @Text(data = true)
        String content;

        public String getContent() {
            return content;
        }
    }
}
