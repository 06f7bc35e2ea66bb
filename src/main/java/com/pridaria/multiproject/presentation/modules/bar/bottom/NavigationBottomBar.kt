/*
 * A custom FrameLayout that inflates the bottom bar layout and fills its horizontal recycler with
 * five fixed MenuItem entries: map, scanner, bike rental, account and drawer toggle. Each entry's
 * action receives ActivityCallbacks and either shows a new fragment instance, opens the QR scanner
 * or toggles the drawer. Clicks also reach onItemClicked, which BottomBarController assigns after
 * the view is built.
 */
package com.pridaria.multiproject.presentation.modules.bar.bottom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridaria.chorzow.R
import com.pridaria.multiproject.account.myaccount.MyAccountFragment
import com.pridaria.multiproject.model.menus.MenuItem
import com.pridaria.multiproject.rent.fragment.RentBikeFragment
import com.pridaria.multiproject.stations.map.StationsMapFragment
import kotlinx.android.synthetic.main.view_navigation_bottom_bar.view.*

class NavigationBottomBar @JvmOverloads constructor(context: Context,
                                    attrs: AttributeSet? = null,
                                    defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    // The default is a no-op, so a click before a handler is assigned only runs the item's action.
    var onItemClicked: () -> Unit = {}

    init {
        inflate(context, R.layout.view_navigation_bottom_bar, this)
        // Horizontal and not reversed, so items appear left to right in list order.
        top_bar_recycler.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // the lambda reads the property on each click, so a later assigned handler is used
        top_bar_recycler.adapter = MenuAdapter({ onItemClicked() }).apply {
            C(listOf(
                    MenuItem(R.string.item_menu_map, R.drawable.bottombar_map) { it.showFragment(StationsMapFragment.newInstance()) },
                    MenuItem(R.string.item_menu_scanner, R.drawable.bottombar_qrcode) { it.openQrScanner() },
                    MenuItem(R.string.item_menu_bike, R.drawable.bottombar_bike) { it.showFragment(RentBikeFragment.newInstance()) },
                    MenuItem(R.string.item_menu_account, R.drawable.bottombar_user) { it.showFragment(MyAccountFragment.newInstance()) },
                    MenuItem(R.string.item_menu_menu, R.drawable.bottombar_menu) { it.toggleDrawer() }
                    ))
        }
    }
}
