package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.UserDetails;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/updateUser.xml: the user details as they are after the update.
 */
@Root(name = "response", strict = false)
public class ResponseUpdateUser {
    @Element(name = "userDetails", required = false)
    public UserDetails userDetails;
}
