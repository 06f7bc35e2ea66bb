/*
 * Binds the XML "response" root to one optional userDetails element, skipping unknown elements.
 */
package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.UserDetails;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/getUserDetails.xml.
 */
@Root(name = "response", strict = false)
public class ResponseUserDetails {
    /**
     * Null when the reply carries no userDetails element.
     */
    @Element(name = "userDetails", required = false)
    public UserDetails userDetails;
}
