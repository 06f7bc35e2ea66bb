/*
 * Hosts the bike-type checkbox list and turns its selection into BikeTypeFilter values for a
 * FilterChangeListener. The adapter calls notifyFilterChanged on every toggle, and
 * getCurrentFilter builds a fresh filter from the adapter's selectedTypes. When only one filter
 * type is allowed, the list and its top header are hidden and that type is preselected.
 */
package com.pridaria.multiproject.bikefilter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inverce.mod.core.Ui
import com.pridaria.chorzow.R
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.ViewIds

class BikeFiltersView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * While null, toggles still update the selection but nobody is told about them.
     */
    var filterChangeListener: FilterChangeListener? = null

    private val bikeAdapter: BikeFilterAdapter = BikeFilterAdapter { notifyFilterChanged() }

    /**
     * True only for exactly one allowed type. With zero or two types the list stays visible and
     * starts empty.
     */
    val hideFilters = AppConfig.appHelper.allowedFilters.size == 1

    init {
        inflate(context, R.layout.view_bike_filters, this)
        findViewById<RecyclerView>(ViewIds.filters_recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.filters_recycler).adapter = bikeAdapter
        bikeAdapter.C(AppConfig.appHelper.allowedFilters)

        val filtersHidden = hideFilters
        Ui.c(findViewById<TextView>(ViewIds.list_header_top), !filtersHidden)
        Ui.c(findViewById<RecyclerView>(ViewIds.filters_recycler), !filtersHidden)
        Ui.c(findViewById<TextView>(ViewIds.list_header), true)
        // With a single allowed type, the user cannot pick anything, so it is selected up front.
        // getCurrentFilter then returns it, but no listener is notified for this preset.
        if (filtersHidden) {
            bikeAdapter.selectedTypes.addAll(AppConfig.appHelper.allowedFilters)
        }
    }

    /**
     * Copies the set into a new list on each call, so later toggles don't change an earlier
     * filter. The order follows HashSet iteration.
     */
    fun getCurrentFilter() = BikeTypeFilter(bikeAdapter.selectedTypes.toList())

    private fun notifyFilterChanged() {
        filterChangeListener?.onFilterChanged(getCurrentFilter())
    }

    fun setNoItemsVisible(isVisible: Boolean) {
        Ui.c(findViewById<TextView>(ViewIds.no_items_view), isVisible)
    }
}
