package com.pridaria.multiproject.model.response;

import com.pridaria.multiproject.model.api.Voucher;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/voucher.xml: the voucher that was credited.
 */
@Root(name = "response", strict = false)
public class ResponseRedeemCoupon {
    @Element(name = "voucher", required = false)
    public Voucher voucher;
}
