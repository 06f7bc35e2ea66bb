package com.pridaria.multiproject.model.api;

import org.simpleframework.xml.Root;

/**
 * A `payment` entry of the history. Nothing reads its content.
 */
@Root(name = "payment", strict = false)
public class PaymentItem {
}
