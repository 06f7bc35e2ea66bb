package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Body of an error reply (HTTP 4xx) of the XML API: a code and a readable message.
 */
@Root(name = "error", strict = false)
public class ErrorResponse {
    @Element(name = "code", required = false)
    public String code;

    @Element(name = "message", required = false)
    public String message;
}
