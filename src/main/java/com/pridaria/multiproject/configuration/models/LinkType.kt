/*
 * Lists the four kinds of link the configuration can name.
 */
package com.pridaria.multiproject.configuration.models

enum class LinkType {
    Faq,
    PrivacyPolicy,
    Contact,
    TermsOfUse
}
