/*
 * Holds only fields. SimpleXML sets them from a reply, and DBFlow saves and loads them through
 * BaseModel. The getters and setters are plain reads and writes with no checks or derived values.
 */
package com.pridaria.multiproject.model.api;

import com.raizlabs.android.dbflow.structure.BaseModel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The logged-in user: the `user` element of the login, register and history replies (SimpleXML,
 * element names = field names), and the single row of the `User` table (DBFlow model with primary
 * key id, mapped by User_Adapter, User_Container and User_Table).
 */
@Root(strict = false)
public class User extends BaseModel {

    /**
     * Every element is optional. A missing int element leaves 0 and a missing string leaves null,
     * so a reply without id gives id 0.
     */
    @Element(required = false)
    int id;

    @Element(required = false)
    String phoneNumber;

    @Element(required = false)
    String loginkey;

    @Element(required = false)
    String domain;

    @Element(required = false)
    String customerCardIds;

    /**
     * Kept as the int the reply sends; nothing here turns it into a boolean.
     */
    @Element(required = false)
    int isActive;

    @Element(required = false)
    String language;

    @Element(required = false)
    String currency;

    @Element(required = false)
    int credits;

    @Element(required = false)
    String payment;

    @Element(required = false)
    String ticketIds;

    @Element(required = false)
    int seconds;


    /**
     * The no-argument constructor lets both libraries create an empty object before filling its
     * fields.
     */
    public User() {
    }


    public int getId() {
        return id;
    }


    /**
     * id is the primary key, so changing it changes which row a later save writes.
     */
    public void setId(int id) {
        this.id = id;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    /**
     * Returned as stored; null when the reply had no loginkey element.
     */
    public String getLoginkey() {
        return loginkey;
    }


    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }


    /**
     * The raw text of the reply's domain element; null when that element is absent.
     */
    public String getDomain() {
        return domain;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public String getCustomerCardIds() {
        return customerCardIds;
    }


    public void setCustomerCardIds(String customerCardIds) {
        this.customerCardIds = customerCardIds;
    }


    public int getIsActive() {
        return isActive;
    }


    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }


    public String getLanguage() {
        return language;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public int getCredits() {
        return credits;
    }


    public void setCredits(int credits) {
        this.credits = credits;
    }


    public String getPayment() {
        return payment;
    }


    public void setPayment(String payment) {
        this.payment = payment;
    }


    public String getTicketIds() {
        return ticketIds;
    }


    public void setTicketIds(String ticketIds) {
        this.ticketIds = ticketIds;
    }


    public int getSeconds() {
        return seconds;
    }


    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

}
