package com.pridaria.multiproject.model.api;

/**
 * A country offered in the user details: its ISO code (as the server stores it) and its name.
 */
public class CountryCode {
    private final String code;
    private final String name;

    public CountryCode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
