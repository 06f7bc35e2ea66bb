/*
 * Adapts a Kotlin three-argument function to a_2, passing each call's view holder, data and
 * position straight through to it.
 */
package com.pridaria.multiproject.rent.history

import androidx.recyclerview.widget.RecyclerView

import c.c.a.a.a.a.a_2

internal class Function3Wrapper(private val function: Function3<RecyclerView.ViewHolder, Any?, Int, Unit>) : a_2<RecyclerView.ViewHolder, Any?> {

    override fun a(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        function(viewHolder, data, position);
    }
}
