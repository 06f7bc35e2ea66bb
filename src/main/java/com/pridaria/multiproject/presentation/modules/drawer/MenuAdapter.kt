/*
 * Binds MenuItem rows for the drawer's list: the init block builds one DataBinder that ties the
 * title, image and click-area ids to three per-item providers, then registers it together with a
 * filter and the row layout. A click checks the object returned by IM.context(). Only when that
 * object is an ActivityCallbacks does the click call the adapter's onItemClicked and then the
 * item's own action, in that order.
 */
package com.pridaria.multiproject.presentation.modules.drawer

import android.view.View

import c.c.a.a.a.a.c_2

import com.inverce.mod.core.IM
import com.inverce.mod.integrations.support.recycler.DataBinder
import com.inverce.mod.integrations.support.recycler.MultiRecyclerAdapter
import com.pridaria.chorzow.R
import com.pridaria.multiproject.model.menus.MenuItem
import com.pridaria.multiproject.fragments.base.ActivityCallbacks

class MenuAdapter(onItemClicked: (ActivityCallbacks) -> Unit) : MultiRecyclerAdapter<MenuItem>() {

    init {
        val binder = DataBinder<MenuItem>().apply {
            f(R.id.list_item_navigation_drawer_menu_name, TitleGetter())
            d(R.id.image, ImageGetter())
            e(R.id.click_area, ClickListenerProvider(onItemClicked))
        }
        // AlwaysVisibleFilter returns true for every MenuItem, so this binder and layout are
        // paired with a filter that rejects nothing.
        H(AlwaysVisibleFilter(), binder, R.layout.list_item_navigation_drawer_menu)
    }

    class TitleGetter : c_2.b_2<MenuItem> {
        override fun get(data: MenuItem): Int = data.title
    }

    class ImageGetter : c_2.a_2<MenuItem> {
        override fun get(data: MenuItem): Int = data.image
    }

    class ClickListenerProvider(private val onItemClicked: (ActivityCallbacks) -> Unit) : c_2<MenuItem, View.OnClickListener> {
        /**
         * A new listener is built on each call and captures this data item, so each row's click
         * runs its own item's action.
         */
        override fun get(data: MenuItem): View.OnClickListener? {
            return View.OnClickListener {
                (IM.context() as? ActivityCallbacks)?.let {
                    // This runs before data.action and receives the same ActivityCallbacks.
                    onItemClicked(it)
                    data.action(it)
                }
            }
        }
    }

    class AlwaysVisibleFilter : com.inverce.mod.core.c.c_2<MenuItem> {
        override fun a(data: MenuItem) = true
    }
}
