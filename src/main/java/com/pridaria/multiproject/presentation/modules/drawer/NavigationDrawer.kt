/*
 * Builds the navigation drawer as a FrameLayout. On construction it inflates its layout and gives
 * the menu RecyclerView a linear layout and a MenuAdapter filled from getPreparedItems. That list
 * merges the ten fixed entries from getItems with any extra menus from AppConfig.appHelper. Each
 * entry carries one of the nested action classes, each a function of ActivityCallbacks. A click
 * first closes the drawer through onMenuItemClicked and then runs the entry's action.
 */
package com.pridaria.multiproject.presentation.modules.drawer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridaria.chorzow.R
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.ViewIds
import com.pridaria.multiproject.configuration.models.LinkType
import com.pridaria.multiproject.model.menus.MenuItem
import com.pridaria.multiproject.tools.UserSession
import com.pridaria.multiproject.account.myaccount.MyAccountFragment
import com.pridaria.multiproject.fragments.base.ActivityCallbacks
import com.pridaria.multiproject.bikefilter.FindBikeFragment
import com.pridaria.multiproject.info.ContactUsFragment
import com.pridaria.multiproject.info.FaqFragment
import com.pridaria.multiproject.info.TermsPricingFragment
import com.pridaria.multiproject.rent.fragment.RentBikeFragment
import com.pridaria.multiproject.rent.history.RentHistoryFragment
import com.pridaria.multiproject.reportproblem.ReportProblemFragment
import com.pridaria.multiproject.f.links.UrlOpener

class NavigationDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_navigation_drawer, this)
        // inflate must come first so that this lookup finds the recycler inside the inflated
        // layout.
        findViewById<RecyclerView>(ViewIds.drawer_menu_recycler).run {
            layoutManager = LinearLayoutManager(context)
            adapter = MenuAdapter(::onMenuItemClicked).apply {
                // The list is computed once, when the view is built, so later changes to the extra
                // menus do not reach the drawer through this code.
                C(getPreparedItems())
            }
        }
    }

    /**
     * Builds a fresh list with fresh action objects on each call; getPreparedItems calls it once
     * for the count and again for each step of its fill loop.
     */
    private fun getItems() = listOf(
            MenuItem(R.string.drawer_item_find_bike, action = NavigationDrawer.FindBikeAction()),
            MenuItem(R.string.drawer_item_rent_bike, action = NavigationDrawer.RentBikeAction()),
            MenuItem(R.string.drawer_item_my_rent, action = NavigationDrawer.MyRentAction()),
            MenuItem(R.string.drawer_item_my_account, action = NavigationDrawer.MyAccountAction()),
            MenuItem(R.string.drawer_item_report_problem, action = NavigationDrawer.ReportProblemAction()),
            MenuItem(R.string.drawer_item_terms_of_use_pricing, action = NavigationDrawer.TermsOfUseAction()),
            MenuItem(R.string.drawer_item_how_it_works, action = NavigationDrawer.HowItWorksAction()),
            MenuItem(R.string.drawer_item_privacy_policy, action = NavigationDrawer.PrivacyPolicyAction()),
            MenuItem(R.string.drawer_item_contact_us, action = NavigationDrawer.ContactUsAction()),
            MenuItem(R.string.logout, action = NavigationDrawer.LogoutAction()))

    // Extra menus keep their configured positions; the standard items fill the remaining slots in order.
    private fun getPreparedItems(): List<MenuItem> {
        if (AppConfig.appHelper.navigationDrawerExtraMenus != null) {
            val navigationDrawerExtraMenus = AppConfig.appHelper.navigationDrawerExtraMenus
            val extraCount = navigationDrawerExtraMenus?.size ?: 0
            // Example: if get yields items only for indices 0 and 3 and size is 2, totalCount is
            // 12, the extras land in slots 0 and 3, and the ten fixed items fill slots 1, 2 and 4
            // to 11 in order.
            val totalCount = getItems().size + extraCount
            val items = arrayOfNulls<MenuItem>(totalCount)
            // Only indices below totalCount are read, so an extra whose index is at or above
            // totalCount never enters the array.
            for (index in 0 until totalCount) {
                navigationDrawerExtraMenus?.get(index)?.let { items[index] = it }
            }
            for (index in 0 until getItems().size) {
                // Each fixed item takes the first slot still empty, so the fixed items keep their
                // relative order around the extras.
                items[items.indexOfFirst { it == null }] = getItems()[index]
            }
            // Slots stay empty only when fewer extras were found than size counted, and
            // filterNotNull drops those slots here.
            return items.filterNotNull()
        }
        return getItems()
    }

    private fun onMenuItemClicked(activity: ActivityCallbacks) {
        // This runs before the item's own action, so the drawer closes at once whatever the
        // action does.
        activity.closeDrawer(true)
    }

    /**
     * Each action class implements the function type by delegating to the lambda after by, so an
     * instance can be stored as a MenuItem action and invoked with the clicked ActivityCallbacks.
     */
    class FindBikeAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(FindBikeFragment.newInstance())
    }

    class RentBikeAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(RentBikeFragment.newInstance())
    }

    class MyRentAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(RentHistoryFragment.newInstance())
    }

    class MyAccountAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(MyAccountFragment.newInstance())
    }

    class ReportProblemAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(ReportProblemFragment.newInstance())
    }

    class TermsOfUseAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(TermsPricingFragment.newInstance())
    }

    class HowItWorksAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(FaqFragment.newInstance())
    }

    class PrivacyPolicyAction : ((ActivityCallbacks) -> Unit) by {
        /**
         * Unlike the other actions, this one ignores the callbacks and opens the privacy-policy
         * link from AppConfig through UrlOpener.
         */
        UrlOpener.Companion.open(AppConfig.appHelper.getLink(LinkType.PrivacyPolicy))
    }

    class ContactUsAction : ((ActivityCallbacks) -> Unit) by {
        it.showFragment(ContactUsFragment.newInstance())
    }

    class LogoutAction : ((ActivityCallbacks) -> Unit) by {
        /**
         * Logs out first, then openLogin() opens the login screen.
         */
        UserSession.logout()
        it.openLogin()
    }
}
