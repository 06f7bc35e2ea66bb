package com.pridaria.multiproject.configuration.models

/**
 * The app's languages, PL first. code is the lower-case ISO 639-1 code.
 */
enum class Language(val code: String) {
    PL("pl"),
    EN("en"),
    DE("de")
}
