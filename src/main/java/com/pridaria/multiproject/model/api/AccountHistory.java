/*
 * Holds an account history parsed by Simple XML, where each kind of entry appears inline as
 * repeated elements; a kind missing from the document leaves its list unset.
 */
package com.pridaria.multiproject.model.api;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class AccountHistory {
    @ElementList(entry = "transaction", inline = true, required = false)
    public List<Transaction> transactionHistoryItems;
    @ElementList(entry = "payment", inline = true, required = false)
    public List<PaymentItem> paymentItems;
    @ElementList(entry = "voucher", inline = true, required = false)
    public List<Voucher> voucherHistoryItems;
    @ElementList(entry = "rental", inline = true, required = false)
    public List<RentalItem> rentalItems;
}
