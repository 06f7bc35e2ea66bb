/*
 * Groups a default Domain with the Domains allowed for registration and for bikes.
 */
package com.pridaria.multiproject.configuration.models

class DomainConfig(
    val default: Domain,
    val registration: Array<Domain>,
    val bikes: Array<Domain>
) {

    constructor(domain: Domain) : this(domain, arrayOf(domain), arrayOf(domain))

    /**
     * Two bike domains coded "a" and "b" give "a,b", and a single domain gives no comma.
     */
    val commaSeparatedDomainCodesForAllowedBikes: String
        get() = bikes.joinToString(",") { it.domainCode }
}
