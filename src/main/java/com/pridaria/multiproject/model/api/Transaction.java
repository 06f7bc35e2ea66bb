package com.pridaria.multiproject.model.api;

import org.simpleframework.xml.Root;

/**
 * A `transaction` entry of the history. Nothing reads its content.
 */
@Root(name = "transaction", strict = false)
public class Transaction {
}
