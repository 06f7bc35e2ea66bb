/*
 * Holds one menu entry: a title resource id, an optional image id defaulting to 0, and a click
 * action.
 */
package com.pridaria.multiproject.model.menus

import com.pridaria.multiproject.fragments.base.ActivityCallbacks

class MenuItem(
        val title: Int,
        val image: Int = 0,
        val action: (ActivityCallbacks) -> Unit
)
