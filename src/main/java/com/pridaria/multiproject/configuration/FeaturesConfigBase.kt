/*
 * Holds the app's feature settings: which server to talk to, how map pins look, localized links
 * and factories for the start page, bottom bar and rental summary view. The server, its domain
 * config and the merged pin table are all resolved once while the object is built, so a missing
 * entry for the production server type makes construction throw. Later calls only read these
 * fields or invoke the supplied factory lambdas. getLink picks a link by the current app language
 * and falls back to English.
 */
package com.pridaria.multiproject.configuration

import android.graphics.PointF
import com.inverce.mod.core.IM
import com.pridaria.chorzow.R
import com.pridaria.multiproject.configuration.models.Agreement
import com.pridaria.multiproject.configuration.models.BikeType
import com.pridaria.multiproject.configuration.models.DomainConfig
import com.pridaria.multiproject.configuration.models.IPin
import com.pridaria.multiproject.configuration.models.Language
import com.pridaria.multiproject.configuration.models.LinkType
import com.pridaria.multiproject.configuration.models.PinInfo
import com.pridaria.multiproject.configuration.models.PinType
import com.pridaria.multiproject.configuration.models.Server
import com.pridaria.multiproject.configuration.models.ServerType
import com.pridaria.multiproject.configuration.models.StationType
import com.pridaria.multiproject.model.menus.MenuItem
import com.pridaria.multiproject.presentation.modules.bar.bottom.BottomBar
import com.pridaria.multiproject.presentation.modules.bar.bottom.BottomBarView
import com.pridaria.multiproject.routing.GoogleRouteLoader
import com.pridaria.multiproject.routing.RouteLoader
import com.pridaria.multiproject.tools.LocaleHelper
import com.pridaria.multiproject.fragments.home.HomeFragment
import com.pridaria.multiproject.fragments.base.ActivityFragment
import com.pridaria.multiproject.rent.history.RentalSummaryItemView
import com.pridaria.multiproject.rent.history.RentalSummaryView

open class FeaturesConfigBase constructor(
    val servers: Map<ServerType, Server>,
    val fragUserDetailsPeselVisibleOnlyOnPlLang: Boolean = false,
    val repositoryRentRoute: RouteLoader = GoogleRouteLoader(),
    val rentSummaryInfoHandler: () -> RentalSummaryView = { RentalSummaryItemView() },
    val startPage: () -> ActivityFragment = { HomeFragment.newInstance() },
    val bottomBar: () -> BottomBarView = { BottomBar() },
    pinConfiguration: Map<IPin, PinInfo> = emptyMap(),
    pinRanges: Map<IPin, IntRange> = emptyMap(),
    val links: Map<LinkType, Map<Language, String>> = emptyMap(),
    val showBurgerInTopBar: Boolean = true,
    val showLogoIconInToolbar: Boolean = true,
    val allowExtendedApi: Boolean = true,
    val enableFlexZones: Boolean = false,
    val enableParking: Boolean = false,
    val showAgreementInfo: Boolean = true,
    val showAgreementClosuresBtn: Boolean = true,
    val showBikePinCode: Boolean = true,
    val allowedFilters : List<BikeType> = listOf(BikeType.STANDARD),
    val agreements: List<Agreement> = emptyList(),
    val newAgreements: List<Any>? = null,
    val mapsApiSource: String = "official",
    val subscribeForText: String? = null,
    val navigationDrawerExtraMenus: Map<Int, MenuItem>? = null,
    val registerSubscriptionTitleShort: Boolean? = false
) {

    // Picks the first ServerType whose raw value is "production" and throws if there is none.
    // Because server and domains are computed from this value during construction, assigning
    // serverType later does not change them.
    var serverType: ServerType = ServerType.values().firstOrNull { it.raw == "production" }
            ?: throw IllegalStateException("Unknown server type production")
    // Throws at construction when the servers map has no entry for the chosen type.
    val server: Server = servers[serverType] ?: throw IllegalStateException("Server config not specified for $serverType")
    // Same lookup as server, but reaches its domainConfig and throws if that is null.
    val domains: DomainConfig = servers[serverType]?.domainConfig ?: throw IllegalStateException("Domain config not specified for $serverType")

    // Splits pinRanges by key subtype; the cast cannot fail because of the filter before it. Keys
    // that are neither StationType nor BikeType appear in neither map.
    val stationRanges = pinRanges.filterKeys { it is StationType }.mapKeys { it.key as StationType }
    val bikeRanges = pinRanges.filterKeys { it is BikeType }.mapKeys { it.key as BikeType }
    // Built-in pins for Bike, Finish and Cluster come first, and putAll runs afterwards, so a
    // caller's pinConfiguration entry with the same key replaces the default. Pin lookups by
    // MapObjectRenderer fall back to the Bike entry here.
    val pinConfig: Map<IPin, PinInfo> = mutableMapOf<IPin, PinInfo>(
            PinType.Bike to PinInfo(pinShape = R.drawable.bike_1_white),
            PinType.Finish to PinInfo(pinShape = R.drawable.map_pin_finish_icon),
            PinType.Cluster to PinInfo(pinShape = 0, pinImage = R.drawable.map_pin_clustering, iconOrigin = PointF(0.5f, 0.5f))
    ).apply {
        putAll(pinConfiguration)
    }

    // Only ELECTRIC bikes are excluded; every other type, including any added later, returns true.
    fun canBeReturnedInApp(type: BikeType) = type != BikeType.ELECTRIC

    // Invokes the factory on each call, so the default lambda yields a new BottomBar every time.
    fun createBottomBarHandler(): BottomBarView = bottomBar()

    fun createStartPage(): ActivityFragment = startPage()

    fun getLink(link: LinkType): String? {

        // The code is lowercased before comparing with Language.code, so a locale code of "PL"
        // matches a Language whose code is "pl"; an unmatched code resolves to EN.
        val appLanguage = LocaleHelper.getLanguageCode(IM.context()).toLowerCase()
        val locLanguage = Language.values().firstOrNull { it.code ==  appLanguage } ?: Language.EN

        // Returns null when the link type is absent or has no entry for the resolved language;
        // there is no second fallback to English at this step.
        return links[link]?.get(locLanguage)

    }

}
