package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/getPaymentForm.xml: the top-up form as HTML, shown in a WebView.
 */
@Root(name = "response", strict = false)
public class ResponsePaymentForm {
    @Element(name = "paymentForm", required = false, data = true)
    public String paymentForm;
}
