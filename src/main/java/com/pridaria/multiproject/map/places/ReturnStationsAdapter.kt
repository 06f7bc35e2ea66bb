/*
 * Keeps three lists in step. setPlaces stores the full list, and refresh narrows it to the
 * stations that NearbyPlaceFilter accepts for the last known location. applyFilter narrows that
 * again to the numbers starting with the typed text, which is what the RecyclerView shows.
 * applyFilter also picks the selection and tells the selection listener when it changes, while row
 * clicks go to the click listener.
 */
package com.pridaria.multiproject.map.places

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridaria.chorzow.R
import com.pridaria.multiproject.model.api.Place
import com.pridaria.multiproject.tools.location.LocationProvider

/**
 * Stations near the last location, narrowed by the typed station number. The station whose number
 * equals the typed text is the selected one.
 */
class ReturnStationsAdapter : RecyclerView.Adapter<ReturnStationsAdapter.StationViewHolder>() {

    private var allPlaces: List<Place> = emptyList()
    private var nearbyPlaces: List<Place> = emptyList()
    private var visiblePlaces: List<Place> = emptyList()
    private var filterText: String = ""
    private var selectedPlace: Place? = null

    private var onPlaceClick: (Place) -> Unit = NullCheckPlaceConsumer
    private var onSelectionChanged: Runnable = NoOpRunnable

    fun setPlaces(places: List<Place>) {
        // Copied, so later changes to the caller's list do not reach the adapter until setPlaces
        // is called again.
        allPlaces = ArrayList(places)
        refresh()
    }

    /**
     * The stations near the last location, whatever the typed text.
     */
    fun getPlaces(): List<Place> = nearbyPlaces

    fun getSelectedPlace(): Place? = selectedPlace

    fun setFilterText(text: String) {
        filterText = text
        applyFilter()
    }

    /**
     * Recomputes the nearby stations from the last location. The selection listener hears of it,
     * since the nearby list decides what the screen shows.
     */
    fun refresh() {
        val location = LocationProvider.getInstance().getLastLocation()
        // With no known location nothing counts as nearby, so the list is empty and nothing can be
        // selected.
        nearbyPlaces = if (location == null) emptyList() else allPlaces.filter(NearbyPlaceFilter(location))
        applyFilter()
        // This runs even when applyFilter has already reported a new selection, so the listener
        // can hear of one refresh twice.
        onSelectionChanged.run()
    }

    fun isValidNumber(number: String): Boolean = nearbyPlaces.any { it.number == number }

    fun setOnPlaceClickListener(listener: ((Place) -> Unit)?) {
        onPlaceClick = listener ?: NoOpPlaceConsumer
    }

    fun setOnSelectionChangedListener(listener: Runnable?) {
        onSelectionChanged = listener ?: NoOpRunnable
    }

    private fun applyFilter() {
        // A station with no number never shows. Empty text matches every other nearby station, and
        // "12" shows "12" and "120" but not "312".
        visiblePlaces = nearbyPlaces.filter { it.number?.startsWith(filterText) ?: false }
        val selected = nearbyPlaces.firstOrNull { it.number == filterText }
        notifyDataSetChanged()
        // Place equality is by uid, so the same station from a reloaded list counts as unchanged
        // and the listener is not called.
        if (selected != selectedPlace) {
            selectedPlace = selected
            onSelectionChanged.run()
        }
    }

    override fun getItemCount(): Int = visiblePlaces.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder =
            StationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_return_station, parent, false))

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val place = visiblePlaces[position]
        holder.nameView.text = place.name
        holder.numberView.text = place.number
        holder.itemView.isActivated = place == selectedPlace
        holder.itemView.setOnClickListener { onPlaceClick(place) }
    }

    class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.list_item_return_station_name)
        val numberView: TextView = view.findViewById(R.id.list_item_return_station_number)
    }
}
