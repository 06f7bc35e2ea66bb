/*
 * Groups two-letter string codes, one per payment method and one meaning no payment; the class
 * holds nothing but these constants.
 */
package com.pridaria.multiproject.model.api;

public class Payment {
    public static final String PAYPAL = "pp";
    public static final String CREDIT_CARD_WORLD_PAY = "cc";
    public static final String INVOICE = "in";
    public static final String CORVUS_PAY = "cp";
    public static final String DIRECT_DEBIT = "dd";
    public static final String NO_PAYMENT = "no";
    public static final String CASH_PREPAID = "cs";
    public static final String DVB_LOGPAY = "dl";
}
