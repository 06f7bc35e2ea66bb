/*
 * Holds only fields. SimpleXML sets them from a reply, and DBFlow saves and loads them through
 * BaseModel. Each getter and setter reads or writes one field without checks, so values such as
 * the flags and credits keep the raw form the server sends.
 */
package com.pridaria.multiproject.model.api;

import com.raizlabs.android.dbflow.structure.BaseModel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The user's account details: the `userDetails` element of the getUserDetails and updateUser
 * replies (SimpleXML, element names = field names), and the row of the `UserDetails` table (DBFlow
 * model with primary key id, mapped by UserDetails_Adapter, UserDetails_Container and
 * UserDetails_Table). isActive and hasNewsletter are 0/1 flags; credits are in hundredths.
 */
@Root(strict = false)
public class UserDetails extends BaseModel {

    /**
     * All elements are optional. An absent int element leaves 0 and an absent string leaves null,
     * so a partial reply leaves the other fields empty rather than failing.
     */
    @Element(required = false)
    int id;

    @Element(required = false)
    String phoneNumber;

    /**
     * A field of its own beside phoneNumber; the two are read and written separately.
     */
    @Element(required = false)
    String smsMobile;

    /**
     * An absent element reads as 0, the same as an explicit off.
     */
    @Element(required = false)
    int isActive;

    /**
     * For example, 1250 means 12.50 of the currency held in the currency field.
     */
    @Element(required = false)
    int credits;

    @Element(required = false)
    String currency;

    @Element(required = false)
    String email;

    @Element(required = false)
    String firstname;

    @Element(required = false)
    String lastname;

    @Element(required = false)
    String zipCode;

    @Element(required = false)
    String address;

    @Element(required = false)
    String city;

    @Element(required = false)
    String payment;

    @Element(required = false)
    String language;

    @Element(required = false)
    String pesel;

    @Element(required = false)
    String country;

    /**
     * An absent element reads as 0, so a reply without it looks like no newsletter.
     */
    @Element(required = false)
    int hasNewsletter;

    @Element(required = false)
    String codeword;

    @Element(required = false)
    String rfidUids;


    /**
     * Lets both libraries create an empty object before filling it.
     */
    public UserDetails() {
    }


    public int getId() {
        return id;
    }


    /**
     * id is the primary key, so a later save writes to the row with the new id.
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


    public String getSmsMobile() {
        return smsMobile;
    }


    public void setSmsMobile(String smsMobile) {
        this.smsMobile = smsMobile;
    }


    /**
     * This is an int, so compare it with 1 rather than treating it as a boolean.
     */
    public int getIsActive() {
        return isActive;
    }


    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }


    /**
     * In hundredths; divide by 100 for display, so 399 gives 3.99.
     */
    public int getCredits() {
        return credits;
    }


    /**
     * Takes hundredths as well: 5.00 is stored as 500.
     */
    public void setCredits(int credits) {
        this.credits = credits;
    }


    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public String getFirstname() {
        return firstname;
    }


    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }


    public String getLastname() {
        return lastname;
    }


    public void setLastname(String lastname) {
        this.lastname = lastname;
    }


    public String getZipCode() {
        return zipCode;
    }


    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }


    public String getAddress() {
        return address;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public String getPayment() {
        return payment;
    }


    public void setPayment(String payment) {
        this.payment = payment;
    }


    public String getLanguage() {
        return language;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    public String getPesel() {
        return pesel;
    }


    public void setPesel(String pesel) {
        this.pesel = pesel;
    }


    public String getCountry() {
        return country;
    }


    /**
     * Stored as given, with no check against any list.
     */
    public void setCountry(String country) {
        this.country = country;
    }


    public int getHasNewsletter() {
        return hasNewsletter;
    }


    /**
     * Pass 0 or 1; the int is stored as given, with no check.
     */
    public void setHasNewsletter(int hasNewsletter) {
        this.hasNewsletter = hasNewsletter;
    }


    public String getCodeword() {
        return codeword;
    }


    public void setCodeword(String codeword) {
        this.codeword = codeword;
    }


    public String getRfidUids() {
        return rfidUids;
    }


    /**
     * Stored as one string, exactly as given.
     */
    public void setRfidUids(String rfidUids) {
        this.rfidUids = rfidUids;
    }

}
