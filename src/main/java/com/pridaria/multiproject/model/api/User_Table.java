/*
 * Holds one static property per column of the `User` table, each built from User.class and the
 * column's name. getAllColumnProperties returns all twelve in declaration order, and getProperty
 * resolves one name. The name strings must stay in step with the column names that User_Adapter
 * and User_Container use.
 */
package com.pridaria.multiproject.model.api;

import c.e.a.a.f.f.p.a_2;
import c.e.a.a.f.f.p.b_2;

/**
 * Column properties of the `User` table (in the form DBFlow generates), used by User_Adapter and
 * User_Container to name columns and to build the primary-key condition.
 */
public final class User_Table {

    /**
     * id is the property the primary-key condition for User rows is built from.
     */
    public static final a_2 id = new a_2(User.class, "id");

    public static final a_2 phoneNumber = new a_2(User.class, "phoneNumber");

    public static final a_2 loginkey = new a_2(User.class, "loginkey");

    public static final a_2 domain = new a_2(User.class, "domain");

    public static final a_2 customerCardIds = new a_2(User.class, "customerCardIds");

    public static final a_2 isActive = new a_2(User.class, "isActive");

    public static final a_2 language = new a_2(User.class, "language");

    public static final a_2 currency = new a_2(User.class, "currency");

    public static final a_2 credits = new a_2(User.class, "credits");

    public static final a_2 payment = new a_2(User.class, "payment");

    public static final a_2 ticketIds = new a_2(User.class, "ticketIds");

    public static final a_2 seconds = new a_2(User.class, "seconds");

    private User_Table() {
    }

    /**
     * A fresh array on each call, holding the same twelve properties in the order they are
     * declared above.
     */
    public static b_2[] getAllColumnProperties() {
        return new b_2[]{id, phoneNumber, loginkey, domain, customerCardIds, isActive, language, currency, credits, payment, ticketIds, seconds};
    }

    /** The property of a column, by its name with or without backquotes. */
    public static a_2 getProperty(String columnName) {
        // Backquotes are stripped anywhere in the name before matching, so "`loginkey`" and
        // "loginkey" both return loginkey. Matching is case-sensitive, so "LoginKey" throws, and a
        // null name throws a NullPointerException at replace.
        switch (columnName.replace("`", "")) {
            case "id":
                return id;
            case "phoneNumber":
                return phoneNumber;
            case "loginkey":
                return loginkey;
            case "domain":
                return domain;
            case "customerCardIds":
                return customerCardIds;
            case "isActive":
                return isActive;
            case "language":
                return language;
            case "currency":
                return currency;
            case "credits":
                return credits;
            case "payment":
                return payment;
            case "ticketIds":
                return ticketIds;
            case "seconds":
                return seconds;
            // Any name outside the twelve columns, such as a UserDetails-only column like email,
            // ends here.
            default:
                throw new IllegalArgumentException("Invalid column name: " + columnName);
        }
    }
}
