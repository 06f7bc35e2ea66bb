/*
 * Shows one checkbox row per BikeType and keeps the checked types in selectedTypes. F receives the
 * accept-all filter, the binder, the holder constructor and the row layout in its init block.
 * bindItem reads selectedTypes to restore each row's checkbox, and user toggles write back to that
 * set. Each toggle then fires onCheckedChanged, which the owning view uses to publish a new
 * filter.
 */
package com.pridaria.multiproject.bikefilter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.inverce.mod.core.c.c_2
import com.inverce.mod.integrations.support.recycler.MultiRecyclerAdapter
import com.pridaria.chorzow.R
import com.pridaria.multiproject.ViewIds
import com.pridaria.multiproject.configuration.models.BikeType

class BikeFilterAdapter(val onCheckedChanged: () -> Unit)
    : MultiRecyclerAdapter<BikeType>() {

    /**
     * Shared with the owning view, which may fill it directly. Adding a type already present or
     * removing an absent one changes nothing.
     */
    val selectedTypes = HashSet<BikeType>()

    init {
        F(AcceptAllFilter,
                ::bindItem,
                ::FilterViewHolder,
                R.layout.item_filters_element)
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Its a returns true for every BikeType, so no item is rejected by it.
     */
    private object AcceptAllFilter : c_2<BikeType> {
        override fun a(entity: BikeType) = true
    }

    private fun bindItem(holder: FilterViewHolder, item: BikeType, position: Int) {
        with(holder.itemView) {
            findViewById<AppCompatCheckBox>(ViewIds.filters_bike).setText(item.title)
            findViewById<ImageView>(ViewIds.filters_icon).setImageResource(item.image)
            findViewById<CheckBox>(ViewIds.filters_bike).apply {
                // Recycled rows still hold the previous item's listener. Setting isChecked first
                // would run it and add or remove the wrong item before rebinding.
                setOnCheckedChangeListener(null)
                isChecked = selectedTypes.contains(item)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedTypes.add(item)
                    } else {
                        selectedTypes.remove(item)
                    }

                    onCheckedChanged()
                }
            }
        }
    }
}
