package com.pridaria.multiproject.model.api;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A redeemed voucher: a `voucher` entry of the history, and the reply of api/voucher.xml.
 */
@Root(name = "voucher", strict = false)
public class Voucher {
    @Attribute(name = "code", required = false)
    public String code;

    /**
     * In hundredths of the account currency.
     */
    @Attribute(name = "value", required = false)
    public int value;
}
