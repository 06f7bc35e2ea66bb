package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.AccountHistory;
import com.pridaria.multiproject.model.api.User;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/list.xml: the account's history and the user (for its currency).
 */
@Root(name = "response", strict = false)
public class ResponseHistory {
    @Element(name = "accountHistory", required = false)
    public AccountHistory accountHistory;

    @Element(name = "user", required = false)
    public User user;
}
