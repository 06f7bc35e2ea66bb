/*
 * Sets up a recycler adapter that draws MenuItem entries with the bottom bar item layout and links
 * the title, image and click area views to per-item providers. The providers read each item's
 * title and image resource ids. The listener factory pairs the constructor's shared callback with
 * the item's own action. The filter registered with the binder and layout accepts every item.
 */
package com.pridaria.multiproject.presentation.modules.bar.bottom

import android.view.View
import com.inverce.mod.core.IM
import com.inverce.mod.core.Screen
import com.inverce.mod.core.Ui
import com.inverce.mod.integrations.support.recycler.DataBinder
import com.inverce.mod.integrations.support.recycler.MultiRecyclerAdapter
import com.inverce.mod.integrations.support.recycler.m
import com.pridaria.chorzow.R
import com.pridaria.multiproject.fragments.base.ActivityCallbacks
import com.pridaria.multiproject.model.menus.MenuItem
import c.c.a.a.a.a.a_2
import c.c.a.a.a.a.c_2

class MenuAdapter(onItemClicked : () -> Unit) : MultiRecyclerAdapter<MenuItem>() {
    init {
        val binder = DataBinder<MenuItem>()
        binder.c(MenuItemLayouter)
        binder.f(R.id.title, TitleProvider)
        binder.d(R.id.image, ImageProvider)
        binder.e(R.id.click_area, MenuClickListenerFactory(onItemClicked))
        H(AllItemsFilter, binder, R.layout.view_navigation_bottom_bar_item)
    }

    object AllItemsFilter : com.inverce.mod.core.c.c_2<MenuItem> {
        /**
         * Returning true for any input means no MenuItem is left out by this filter.
         */
        override fun a(input: MenuItem): Boolean {
            return true
        }
    }

    object TitleProvider : c_2.b_2<MenuItem> {
        override fun get(item: MenuItem): Int {
            return item.title
        }
    }

    object ImageProvider : c_2.a_2<MenuItem> {
        override fun get(item: MenuItem): Int {
            // Items built without an image pass 0 here, the MenuItem default.
            return item.image
        }
    }

    object MenuItemLayouter : a_2.a_3<MenuItem> {

        override fun a(item: MenuItem, holder: m, position: Int) {
            // each item takes a fifth of the screen width
            val maxWidth = (Screen.getScreenSize().x/5f).toInt()
            val sizeBuilder = Ui.a_2.b(holder.a)
            sizeBuilder.c(maxWidth, true)
            sizeBuilder.a()
        }
    }

    class MenuClickListenerFactory(private val onItemClicked : () -> Unit) : c_2<MenuItem, View.OnClickListener> {
        /**
         * A new listener is built on each get call and captures this item, so each click runs the
         * action of the item it was bound to.
         */
        override fun get(item: MenuItem): View.OnClickListener = View.OnClickListener {
            val ctx : Any? = IM.context()
            // A click does nothing unless the value from IM.context() implements ActivityCallbacks; then
            // the shared handler runs first, followed by the item's action.
            if(ctx is ActivityCallbacks) {
                onItemClicked()
                item.action(ctx)
            }
        }
    }

}
