package com.pridaria.multiproject.model.api;

/**
 * A language offered in the user details: its code (as the server stores it) and its name.
 */
public class LanguageCode {
    private final String code;
    private final String name;

    public LanguageCode(String code, String name) {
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
