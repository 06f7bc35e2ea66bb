/*
 * Fills a rental summary row with the formatted bike number, the rental duration and, for returned
 * rentals, the end date followed by a year string. bindViews must run before bind, because the
 * three lateinit fields otherwise throw on first access. shouldShowSummary always answers true.
 */
package com.pridaria.multiproject.rent.history

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pridaria.chorzow.R
import com.pridaria.multiproject.model.api.RentalItem
import com.pridaria.multiproject.tools.FormatUtils
import com.pridaria.multiproject.tools.StringUtils

class RentalSummaryItemView : RentalSummaryView {

    lateinit var summaryDate: TextView
    lateinit var rentSummaryBikeNo: TextView
    lateinit var rentSummaryTime: TextView

    override fun bind(rentalItem: RentalItem, context: Context) {
        val bikeNumber = rentalItem.bikeNumber


        rentSummaryBikeNo.text = StringUtils.formatBikeNumber(bikeNumber)
        var endTimestampSeconds: Long = rentalItem.endTimestampSeconds
        // A rental that is still running is measured up to now
        if (endTimestampSeconds <= 0) {
            endTimestampSeconds = System.currentTimeMillis() / 1000
        }
        val rentTimeInSeconds = endTimestampSeconds - rentalItem.startTimestampSeconds
        rentSummaryTime.text = FormatUtils.formatDuration(rentTimeInSeconds)
        // An unreturned rental leaves summaryDate with whatever text it already had. The raw end
        // time is used here, not the substituted current time, converted from seconds to
        // milliseconds, so 90 becomes 90000.
        if (rentalItem.isReturned) {
            val postfix = context.getString(R.string.year)
            summaryDate.text = FormatUtils.formatDate(rentalItem.endTimestampSeconds * 1000) + postfix
        }
    }

    override fun bindViews(view: View) {
        summaryDate = view.findViewById(R.id.summary_date)
        rentSummaryBikeNo = view.findViewById(R.id.rent_summary_bike_no)
        rentSummaryTime = view.findViewById(R.id.rent_summary_time)
    }

    override fun shouldShowSummary(): Boolean {
        return true
    }
}
