/*
 * Mutable holder for what a user enters during registration, with personal details and the domain
 * as public fields, plus extra fields, agreement ids and a newsletter flag.
 */
package com.pridaria.multiproject.model.api;

import com.pridaria.multiproject.configuration.models.Domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationData {

    public Domain domain;
    public String languageCode;
    public String firstname;
    public String lastname;
    public String email;
    public String city;
    public String streetAddress;
    public String zipCode;
    public String phoneNumber;
    public String pesel;

    /**
     * Starts as an empty map, and the getter returns this same instance, so callers add entries by
     * changing the returned map.
     */
    Map<String, String> extraFields = new HashMap<>();

    public Map<String, String> getExtraFields() {
        return extraFields;
    }

    /**
     * Stays null until setRegisterAgreementIdsList is called, so the getter can return null.
     */
    public List<Integer> registerAgreementIdsList;

    public List<Integer> getRegisterAgreementIdsList() {
        return registerAgreementIdsList;
    }

    boolean agreementNewsletter;

    public boolean isAgreementNewsletter() {
        return agreementNewsletter;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public RegistrationData setAgreementNewsletter(boolean agreementNewsletter) {
        this.agreementNewsletter = agreementNewsletter;
        return this;
    }

    public void setRegisterAgreementIdsList(List<Integer> registerAgreementIdsList) {
        this.registerAgreementIdsList = registerAgreementIdsList;
    }
}
