package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Root;

/**
 * Reply of api/getOpenRentals.xml. Nothing in the app reads it.
 */
@Root(name = "response", strict = false)
public class ResponseOpenRentals {
}
