package com.pridaria.multiproject

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.maps.model.LatLng
import com.inverce.mod.core.IM
import com.pridaria.chorzow.R
import com.pridaria.multiproject.configuration.FeaturesConfigBase
import com.pridaria.multiproject.configuration.constants.ChorzowRegisterAgreements
import com.pridaria.multiproject.configuration.models.ApiServer
import com.pridaria.multiproject.configuration.models.Domain
import com.pridaria.multiproject.configuration.models.ExtendedServer
import com.pridaria.multiproject.configuration.models.Language
import com.pridaria.multiproject.configuration.models.LinkType
import com.pridaria.multiproject.configuration.models.Server
import com.pridaria.multiproject.configuration.models.ServerType
import java.util.Locale

/**
 * The configuration of the Chorzów city bike: its production server and domain, its links and
 * registration agreements. Server addresses, keys and links are settings (string resources).
 */
class ChorzowConfig : FeaturesConfigBase(
    servers = mapOf(
        ServerType.Production to Server(
            ApiServer(setting(R.string.server_api_url), setting(R.string.server_api_key)),
            ExtendedServer(setting(R.string.server_extended_url), setting(R.string.server_extended_system_id)),
            CHORZOW
        )
    ),
    links = mapOf(
        LinkType.Faq to perLanguage(R.string.link_faq),
        LinkType.PrivacyPolicy to perLanguage(R.string.link_privacy_policy),
        LinkType.Contact to perLanguage(R.string.link_contact),
        LinkType.TermsOfUse to perLanguage(R.string.link_terms_of_use)
    ),
    newAgreements = ChorzowRegisterAgreements.AGREEMENTS_PROD
) {
    companion object {
        /** Chorzów, with the bounds the map shows when no location is known. */
        @JvmField
        val CHORZOW = Domain("Chorzów", "Chorzów", "chorzow", LatLng(50.330, 19.010), LatLng(50.265, 18.895))

        private fun context(): Context = IM.context().applicationContext

        private fun setting(res: Int): String = context().getString(res)

        /** The string resource as each app language gives it. */
        private fun perLanguage(res: Int): Map<Language, String> = Language.values().associateWith { language ->
            val configuration = Configuration(context().resources.configuration)
            configuration.setLocale(Locale(language.code))
            context().createConfigurationContext(configuration).getString(res)
        }
    }
}
