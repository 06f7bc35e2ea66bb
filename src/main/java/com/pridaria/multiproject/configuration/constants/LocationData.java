package com.pridaria.multiproject.configuration.constants;

import com.pridaria.multiproject.model.api.CountryCode;
import com.pridaria.multiproject.model.api.LanguageCode;

/**
 * The choices of the user-details form: countries and languages, by lower-case ISO code, each
 * named in its own language. Poland and Polish come first.
 */
public class LocationData {

    public static final CountryCode[] COUNTRY_CODES = {
            new CountryCode("pl", "Polska"),
            new CountryCode("de", "Deutschland"),
            new CountryCode("cz", "Česko"),
            new CountryCode("sk", "Slovensko"),
            new CountryCode("ua", "Україна"),
            new CountryCode("lt", "Lietuva"),
            new CountryCode("at", "Österreich"),
            new CountryCode("gb", "United Kingdom"),
            new CountryCode("nl", "Nederland"),
            new CountryCode("fr", "France"),
            new CountryCode("it", "Italia"),
            new CountryCode("es", "España")
    };

    public static final LanguageCode[] LANGUAGE_CODES = {
            new LanguageCode("pl", "Polski"),
            new LanguageCode("en", "English"),
            new LanguageCode("de", "Deutsch")
    };
}
