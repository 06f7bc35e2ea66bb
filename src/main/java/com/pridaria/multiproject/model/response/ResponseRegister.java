package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.User;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/register.xml: the new account, already logged in (it carries a login key).
 */
@Root(name = "response", strict = false)
public class ResponseRegister {
    @Element(name = "user", required = false)
    public User user;
}
