/*
 * Holds one static property per column of the `UserDetails` table, each built from
 * UserDetails.class and the column's name, plus two lookups over them. getAllColumnProperties
 * returns all nineteen in insert order, and getProperty resolves a single name to its property.
 * The name strings here must match those in UserDetails_Adapter's CREATE and INSERT strings and
 * cursor lookups.
 */
package com.pridaria.multiproject.model.api;

import c.e.a.a.f.f.p.a_2;
import c.e.a.a.f.f.p.b_2;

/**
 * Column properties of the `UserDetails` table (in the form DBFlow generates), used by UserDetails_Adapter and
 * UserDetails_Container to name columns and to build the primary-key condition.
 */
public final class UserDetails_Table {

    /**
     * id is the primary-key column; the adapter builds its row condition from this property alone.
     */
    public static final a_2 id = new a_2(UserDetails.class, "id");

    public static final a_2 phoneNumber = new a_2(UserDetails.class, "phoneNumber");

    public static final a_2 smsMobile = new a_2(UserDetails.class, "smsMobile");

    public static final a_2 isActive = new a_2(UserDetails.class, "isActive");

    public static final a_2 credits = new a_2(UserDetails.class, "credits");

    public static final a_2 currency = new a_2(UserDetails.class, "currency");

    public static final a_2 email = new a_2(UserDetails.class, "email");

    public static final a_2 firstname = new a_2(UserDetails.class, "firstname");

    public static final a_2 lastname = new a_2(UserDetails.class, "lastname");

    public static final a_2 zipCode = new a_2(UserDetails.class, "zipCode");

    public static final a_2 address = new a_2(UserDetails.class, "address");

    public static final a_2 city = new a_2(UserDetails.class, "city");

    public static final a_2 payment = new a_2(UserDetails.class, "payment");

    public static final a_2 language = new a_2(UserDetails.class, "language");

    public static final a_2 pesel = new a_2(UserDetails.class, "pesel");

    public static final a_2 country = new a_2(UserDetails.class, "country");

    public static final a_2 hasNewsletter = new a_2(UserDetails.class, "hasNewsletter");

    public static final a_2 codeword = new a_2(UserDetails.class, "codeword");

    public static final a_2 rfidUids = new a_2(UserDetails.class, "rfidUids");

    /**
     * The private constructor means no instances are made; the class is used only through its
     * static members.
     */
    private UserDetails_Table() {
    }

    /**
     * A new array is built on each call, so a caller that reorders or overwrites entries does not
     * affect other callers. Its order, id first and rfidUids last, follows the field declarations
     * and the adapter's INSERT column order.
     */
    public static b_2[] getAllColumnProperties() {
        return new b_2[]{id, phoneNumber, smsMobile, isActive, credits, currency, email, firstname, lastname, zipCode, address, city, payment, language, pesel, country, hasNewsletter, codeword, rfidUids};
    }

    /** The property of a column, by its name with or without backquotes. */
    public static a_2 getProperty(String columnName) {
        // replace removes every backquote, so "`email`" and "email" both resolve to email.
        // Matching is case-sensitive, so "Email" throws. A null columnName fails with a
        // NullPointerException at replace, before the switch is reached.
        switch (columnName.replace("`", "")) {
            case "id":
                return id;
            case "phoneNumber":
                return phoneNumber;
            case "smsMobile":
                return smsMobile;
            case "isActive":
                return isActive;
            case "credits":
                return credits;
            case "currency":
                return currency;
            case "email":
                return email;
            case "firstname":
                return firstname;
            case "lastname":
                return lastname;
            case "zipCode":
                return zipCode;
            case "address":
                return address;
            case "city":
                return city;
            case "payment":
                return payment;
            case "language":
                return language;
            case "pesel":
                return pesel;
            case "country":
                return country;
            case "hasNewsletter":
                return hasNewsletter;
            case "codeword":
                return codeword;
            case "rfidUids":
                return rfidUids;
            // The exception message carries the name as given, backquotes included, not the
            // stripped form.
            default:
                throw new IllegalArgumentException("Invalid column name: " + columnName);
        }
    }
}
