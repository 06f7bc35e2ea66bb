/*
 * Declares the contract for rental summary views: find views, fill them from a RentalItem, and
 * report visibility.
 */
package com.pridaria.multiproject.rent.history

import android.content.Context
import android.view.View

import com.pridaria.multiproject.model.api.RentalItem

interface RentalSummaryView {
    fun bind(rentalItem: RentalItem, context: Context)
    fun bindViews(view: View)
    fun shouldShowSummary(): Boolean
}
