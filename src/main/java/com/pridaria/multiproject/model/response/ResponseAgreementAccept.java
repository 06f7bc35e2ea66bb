package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Root;

/**
 * Reply of api/acceptAgreement.xml. Callers only look at the outcome.
 */
@Root(name = "response", strict = false)
public class ResponseAgreementAccept {
}
