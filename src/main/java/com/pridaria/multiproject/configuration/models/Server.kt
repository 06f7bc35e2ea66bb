/*
 * Bundles the API server, the extended server and the domain configuration. The companion reads
 * keys and URLs from AppConfig.appHelper.server on every access, so the values follow whichever
 * server is set there at call time.
 */
package com.pridaria.multiproject.configuration.models

import com.pridaria.multiproject.AppConfig

class Server(
    val api: ApiServer,
    val extended: ExtendedServer,
    val domainConfig: DomainConfig
) {

    /**
     * Single-domain form, which wraps the domain in a DomainConfig that uses it for every role.
     */
    constructor(api: ApiServer, extended: ExtendedServer, domain: Domain) : this(
        api,
        extended,
        DomainConfig(domain)
    )

    companion object {
        @JvmStatic
        val apiKey: String
            get() = AppConfig.appHelper.server.api.serverApiKey

        @JvmStatic
        val baseUrl: String
            get() = AppConfig.appHelper.server.api.urlBase

        @JvmStatic
        val extendedUrl: String
            get() = AppConfig.appHelper.server.extended.urlExtended

        @JvmStatic
        val systemId: String
            get() = AppConfig.appHelper.server.extended.extendedSystemId
    }

}
