/*
 * Rebuilds a base Domain, copying every field except the third, which is fixed to "tc".
 */
package com.pridaria.multiproject.configuration.development

import com.pridaria.multiproject.configuration.models.Domain

class TestDomain(base: Domain) : Domain(
    base.cityName,
    base.domainName,
    "tc",
    base.northEast,
    base.southWest
)
