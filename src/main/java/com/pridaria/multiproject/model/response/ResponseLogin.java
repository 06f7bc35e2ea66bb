package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.User;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/login.xml: the logged-in user with its login key.
 */
@Root(name = "response", strict = false)
public class ResponseLogin {
    @Element(name = "user", required = false)
    public User user;
}
