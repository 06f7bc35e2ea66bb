package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Root;

/**
 * Reply of api/pinRecover.xml. Callers only look at the outcome.
 */
@Root(name = "response", strict = false)
public class ResponseRecoverPin {
}
