/*
 * Binds rental history entries into RecyclerView rows and wires the actions a rider can take on an
 * active rental. The init block pairs four predicates with bind functions and layouts, based on
 * whether the rental is returned, whether parking is enabled in AppConfig, and whether the bike is
 * parked. Each bind path starts from the shared price, start-time and timer setup in
 * bindCommonFields. Active rows then replace the price with elapsed time and add return, park or
 * resume buttons. Park and resume go through a confirmation dialog, then BikeRentalApi, then
 * onRefreshRequest and an info dialog. Each ViewHolder owns one CountdownTimer, which is replaced
 * on every bind and cancelled on recycle or through cancelTimers.
 */
package com.pridaria.multiproject.rent.history

import android.text.format.DateFormat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.inverce.mod.core.IM
import com.inverce.mod.core.Ui
import com.inverce.mod.integrations.support.recycler.MultiRecyclerAdapter
import com.pridaria.chorzow.R
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.configuration.models.BikeType
import com.pridaria.multiproject.configuration.models.applyForEach
import com.pridaria.multiproject.configuration.models.parseMarkdown
import com.pridaria.multiproject.f.e.api.bike.BikeRentalApi
import com.pridaria.multiproject.f.e.api.bike.BikeResultListener
import com.pridaria.multiproject.model.api.RentalItem
import com.pridaria.multiproject.dialog.InfoDialogFragment
import com.pridaria.multiproject.fragments.base.ActivityCallbacks
import com.pridaria.multiproject.parking.dialogs.ParkingDialogFragment
import com.pridaria.multiproject.parking.dialogs.ResumeDialogFragment
import com.pridaria.multiproject.map.places.ReturnBikeDialog
import com.pridaria.multiproject.map.places.ReturnBikeFragment
import com.pridaria.multiproject.presentation.views.ToastView
import com.pridaria.multiproject.tools.ActivityTracker
import com.pridaria.multiproject.tools.AlarmReceiver
import com.pridaria.multiproject.tools.CountdownTimer
import com.pridaria.multiproject.tools.FormatUtils
import com.pridaria.multiproject.tools.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Collections
import java.util.Date

class RentHistoryAdapter(val activityInterface: ActivityCallbacks, val onRefreshRequest: () -> Unit)
    : MultiRecyclerAdapter<RentalItem>() {

    /**
     * Resolved once in init from resources; bindCommonFields switches the price text between these
     * two colors depending on whether the rental is invalid.
     */
    private val priceColor: Int
    private val invalidColor: Int

    /**
     * Appended after a space to the formatted price in bindCommonFields, so changes only show on
     * rows bound after it is set.
     */
    var currencySymbol: String? = null
    var itemClickListener: com.inverce.mod.core.c.a_2<RentalItem>? = null

    init {

        priceColor = ContextCompat.getColor(IM.context(), R.color.black)
        invalidColor = ContextCompat.getColor(IM.context(), R.color.invalid)


        val enableParking = AppConfig.appHelper.enableParking

        // The predicates split rentals by returned state and the parking flag, which is read once
        // here. The third predicate is a narrower case of the fourth, so a parked active rental
        // satisfies both.
        F({ it.isReturned },
                ::bindRentItemReturned,
                { ViewHolder(it) }, R.layout.list_item_rent_history)
        F({ !it.isReturned && !enableParking },
                ::bindRentItemNotReturned,
                { ViewHolder(it) }, R.layout.list_item_rent_history)
        F({ !it.isReturned && enableParking && it.bikeStatus == RentalItem.BikeStatus.PARKED},
                ::bindRentItemNotReturnedParkingParked,
                { ViewHolder(it) }, R.layout.list_item_rent_history_parking)
        F({ !it.isReturned && enableParking },
                ::bindRentItemNotReturnedParking,
                { ViewHolder(it) }, R.layout.list_item_rent_history_parking)
    }

    /**
     * Calls bindCommonFields first and then overwrites the price area with the elapsed duration,
     * so the order of these calls decides what the row shows.
     */
    private fun bindRentItemNotReturned(vh: ViewHolder, rentalItem: RentalItem, position: Int) {
        bindCommonFields(vh, rentalItem, position)

        val bikeType = BikeType.get(rentalItem)
        // Computed at bind time, so the click handler below uses the bike type and config as they
        // were when the row was bound.
        val canBeReturnedInApp = AppConfig.appHelper.canBeReturnedInApp(bikeType)

        vh.priceTextView?.text = IM.h().getText(R.string.rental_duration)
        // Elapsed seconds since the rental start, computed from the current wall clock once per
        // bind; the running count is kept by the timer below.
        vh.priceView?.text = FormatUtils.formatDuration(System.currentTimeMillis() / 1000 - rentalItem.startTimestampSeconds)
        vh.endDateView?.text = ""
        vh.endTimeView?.text = ""
        vh.returnButton.visibility = View.VISIBLE
        vh.arrowView?.visibility = View.INVISIBLE
        vh.durationView.visibility = View.INVISIBLE
        vh.endTimeContainer.visibility = View.GONE

        Ui.c(vh.codeView, AppConfig.appHelper.showBikePinCode)
        Ui.c(vh.codeTextView, AppConfig.appHelper.showBikePinCode)

        vh.codeView.text = rentalItem.lockCode
        // With parking enabled the generic return dialog is shown. Otherwise, a bike type that
        // cannot be returned in the app only gets a toast. The return fragment opens only when the
        // current activity implements ActivityCallbacks; otherwise the tap does nothing.
        vh.returnButton.setOnClickListener {
            if (AppConfig.appHelper.enableParking) {
                ReturnBikeDialog.newInstance().showDialog()
            } else {
                if (!canBeReturnedInApp) {
                    ToastView.show(R.string.can_be_only_returned_by_rack, 0, 2500L)
                } else {
                    val currentActivity = ActivityTracker.getCurrentActivity()
                    if (currentActivity is ActivityCallbacks) {
                        currentActivity.showFragment(ReturnBikeFragment.newInstance(rentalItem.bikeNumber))
                    }
                }
            }
        }

        // Cancels the timer left from any earlier binding of this holder before a new one is
        // started, so an old runnable cannot keep writing another rental's duration into the
        // reused view.
        vh.countdownTimer?.cancel()
        vh.countdownTimer = CountdownTimer(1000, false, Runnable {
            updateDuration(vh.durationView, rentalItem)
        })
        vh.countdownTimer?.start()
    }

    /**
     * Fills the fields every layout shares: bike number, price or invalid marker, start date and
     * time, duration timer and row click handler.
     */
    private fun bindCommonFields(vh: ViewHolder, rentalItem: RentalItem, position: Int) {

        vh.bikeNumberView.text = StringUtils.orEmpty(rentalItem.bikeNumber)

        if (StringUtils.orFalse(rentalItem.isInvalid)) {
            vh.priceView?.setText(R.string.invalid_rental)
            vh.priceView?.setTextColor(invalidColor)
        } else {
            // price is stored in cents
            val decimal = BigDecimal(rentalItem.price).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN)
            val priceString = FormatUtils.formatDecimal(decimal) + " " + currencySymbol
            vh.priceView?.text = StringUtils.orEmpty(priceString)
            vh.priceView?.setTextColor(priceColor)
        }

        // A start of zero or less leaves the start views unchanged rather than formatting the
        // epoch.
        if (rentalItem.startTimestampSeconds > 0) {
            // Timestamps are stored in seconds, while formatDate and formatTime take milliseconds.
            vh.startDateView.text = formatDate(rentalItem.startTimestampSeconds * 1000)
            vh.startTimeView.text = formatTime(rentalItem.startTimestampSeconds * 1000)
        }

        vh.countdownTimer?.cancel()
        vh.countdownTimer = CountdownTimer(1000, false, Runnable {
            updateDuration(vh.durationView, rentalItem)
        })
        vh.countdownTimer?.start()

        // The listener is only attached if one was set before binding; rows bound earlier get no
        // click handler until they are bound again.
        if (itemClickListener != null) {
            vh.itemView.setOnClickListener { v -> itemClickListener?.a(rentalItem) }
        }
    }

    /**
     * Reuses the plain active-rental binding, then shows the duration view that the plain binder
     * hides.
     */
    private fun bindRentItemNotReturnedParking(vh: ViewHolder, rentalItem: RentalItem, position: Int) {
        bindRentItemNotReturned(vh, rentalItem, position)

        vh.durationView.visibility = View.VISIBLE

        // Both park buttons get the same handler, because alignParkButtons decides after layout
        // which of them is visible.
        arrayOf(vh.parkButton, vh.parkButton2).applyForEach {
            this?.setOnClickListener {
                parkBike(rentalItem.bikeNumber, rentalItem.id.toString())
            }
        }

        alignParkButtons(vh)
    }

    /**
     * A parked rental shows the park buttons relabelled as resume, and the return button is hidden
     * and disabled, so only resuming is offered.
     */
    private fun bindRentItemNotReturnedParkingParked(vh: ViewHolder, rentalItem: RentalItem, position: Int) {
        bindRentItemNotReturned(vh, rentalItem, position)

        vh.durationView.visibility = View.VISIBLE

        arrayOf(vh.parkButton, vh.parkButton2).applyForEach {
            this?.setText(R.string.resume)
            this?.setOnClickListener {
                unparkBike(rentalItem.bikeNumber, rentalItem.id.toString(), rentalItem.lockCode)
            }
        }

        val returnBtn = vh.returnButton
        returnBtn.visibility = View.GONE
        returnBtn.isEnabled = false

        // Replaces the timer that bindRentItemNotReturned already started, cancelling it first so
        // only one timer drives this holder.
        vh.countdownTimer?.cancel()
        vh.countdownTimer = CountdownTimer(1000, false, Runnable {
            updateDuration(vh.durationView, rentalItem)
        })
        vh.countdownTimer?.start()



        alignParkButtons(vh)
    }

    /**
     * Completed rentals show the final price, both end timestamps and the arrow, with the return
     * action and lock code hidden.
     */
    private fun bindRentItemReturned(vh: ViewHolder, rentalItem: RentalItem, position: Int) {
        bindCommonFields(vh, rentalItem, position)

        vh.priceTextView?.text = IM.h().getText(R.string.price)

        vh.returnButton.visibility = View.GONE
        vh.arrowView?.visibility = View.VISIBLE
        vh.durationView.visibility = View.VISIBLE
        vh.endTimeContainer.visibility = View.VISIBLE

        // Drops any click handler left on the return button from an earlier binding of this
        // holder.
        vh.returnButton.setOnClickListener(null)

        vh.endDateView?.text = formatDate(rentalItem.endTimestampSeconds * 1000)
        vh.endTimeView?.text = formatTime(rentalItem.endTimestampSeconds * 1000)

        Ui.c(vh.codeView, false)
        Ui.c(vh.codeTextView, false)
    }

    /**
     * An end timestamp of zero or less means the rental is still running, so the current time is
     * used instead. For example, start 1000 with no end and now 4600 formats 3600 seconds.
     */
    private fun updateDuration(textView: TextView, rentalItem: RentalItem) {
        val endTime = rentalItem.endTimestampSeconds
        val toTime = if (endTime <= 0) System.currentTimeMillis() / 1000 else endTime
        textView.text = FormatUtils.formatDuration(toTime - rentalItem.startTimestampSeconds)
    }

    /**
     * Shows the resume confirmation first; the API call runs only when the dialog reports its
     * action.
     */
    private fun unparkBike(bikeNumber: String, rentalId: String, lockCode: String) {
        val resumeDialogFragment = ResumeDialogFragment.newInstance()
        resumeDialogFragment.showDialog()
        resumeDialogFragment.setListener(object : ResumeDialogFragment.ActionListener {
            override fun onAction() {
                activityInterface.setLoading(true)
                BikeRentalApi.unparkBike(bikeNumber, rentalId, object : BikeResultListener {
                    // Loading is cleared, the dialog dismissed and a refresh requested on both
                    // outcomes; only the boolean chooses the message, and the exception argument
                    // is not read.
                    override fun onResult(bikeReturned: Boolean, e: Exception?) {
                        activityInterface.setLoading(false)
                        resumeDialogFragment.dismiss()
                        onRefreshRequest()

                        val infoDialog = InfoDialogFragment.newInstance()

                        if (bikeReturned) {
                            // The longer message includes the lock code only when the
                            // configuration allows showing the PIN.
                            val message = if (AppConfig.appHelper.showBikePinCode) {
                                IM.context().getString(R.string.bike_has_unparked, bikeNumber, lockCode).parseMarkdown()
                            } else {
                                IM.context().getString(R.string.bike_has_unparked_short, bikeNumber).parseMarkdown()
                            }
                            infoDialog.message(message)
                            // Runs only after a successful resume; parkBike makes the matching
                            // call with false.
                            AlarmReceiver.set(true, bikeNumber)
                        } else {
                            val message = IM.context().getString(R.string.bike_unpark_failed, bikeNumber)
                            infoDialog.message(message.parseMarkdown())
                        }
                        infoDialog.positiveRes(R.string.dialog_close)
                        infoDialog.showInActivity()
                    }
                })
            }
        })
    }

    /**
     * Mirrors unparkBike with the parking dialog and park endpoint, and its success message never
     * includes the lock code.
     */
    private fun parkBike(bikeNumber: String, rentalId: String) {
        val parkingDialogFragment = ParkingDialogFragment.newInstance()
        parkingDialogFragment.showDialog()
        parkingDialogFragment.setListener(object : ParkingDialogFragment.ActionListener {
            override fun onAction() {
                activityInterface.setLoading(true)
                BikeRentalApi.parkBike(bikeNumber, rentalId, object : BikeResultListener {
                    override fun onResult(bikeReturned: Boolean, e: Exception?) {
                        activityInterface.setLoading(false)
                        parkingDialogFragment.dismiss()
                        onRefreshRequest()

                        val infoDialog = InfoDialogFragment.newInstance()

                        if (bikeReturned) {
                            val message = IM.context().getString(R.string.bike_has_parked, bikeNumber)
                            infoDialog.message(message.parseMarkdown())
                            AlarmReceiver.set(false, bikeNumber)
                        } else {
                            val message = IM.context().getString(R.string.bike_park_failed, bikeNumber)
                            infoDialog.message(message.parseMarkdown())
                        }
                        infoDialog.positiveRes(R.string.dialog_close)
                        infoDialog.showInActivity()

                    }
                })


            }
        })
    }

    /**
     * A null or empty list returns early and leaves the current contents in place. Otherwise the
     * items are copied before sorting, so the caller's list is not reordered.
     */
    fun setRentalItems(items: List<out RentalItem>?) {
        if (items != null && items.isNotEmpty()) {
            val result = ArrayList(items)
            val comparator = RentalItem.StartDateComparator()
            Collections.sort(result, comparator)
            C(result)
        }
    }

    // Switches to the second park button when the first one would overlap the code or bike number.
    fun alignParkButtons(vh: ViewHolder) {

        // Widths are only known after layout, so the check runs in a global layout listener.
        val observer = vh.itemView.viewTreeObserver
        observer.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed on the first callback so the check runs once per bind instead of on
                // every later layout pass.
                vh.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // For example, codeView.right 300, bikeNumberView.right 250 and parkButton.left
                // 280 give 300 > 280, so the second button is shown. A missing parkButton counts
                // as left edge 0.
                val useSecondButton = maxOf(vh.codeView.right, vh.bikeNumberView.right) > (vh.parkButton?.left ?: 0)
                Ui.c(vh.parkButton, !useSecondButton)
                Ui.c(vh.parkButton2, useSecondButton)
            }
        })
    }

    /**
     * Only reaches holders currently attached as children, and nulls their timers so a later bind
     * creates fresh ones.
     */
    fun cancelTimers(rv: androidx.recyclerview.widget.RecyclerView) {
        for(i in 0 until rv.childCount){
            (rv.getChildViewHolder(rv.getChildAt(i)) as? ViewHolder)?.apply {
                countdownTimer?.cancel()
                countdownTimer = null
            }
        }
    }

    /**
     * Stops the timer of a holder leaving the screen, so its runnable does not keep updating a
     * detached view.
     */
    override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder) {
            holder.countdownTimer?.cancel()
            holder.countdownTimer?.release()

        }
    }

    /**
     * findViewById returns null for ids missing from the inflated layout; the nullable fields
     * tolerate that, while the non-null ones must exist in every layout this holder is built from.
     */
    class ViewHolder(view: View)
        : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val bikeNumberView: TextView
        val priceView: TextView?
        val startDateView: TextView
        val endDateView: TextView?
        val startTimeView: TextView
        val endTimeView: TextView?
        val durationView: TextView
        val codeView: TextView
        val codeTextView: TextView
        val returnButton: Button
        val parkButton: Button?
        val parkButton2: Button?
        val priceTextView: TextView?
        val endTimeContainer: View
        val arrowView: ImageView?
        var countdownTimer: CountdownTimer? = null

        init {
            bikeNumberView = itemView.findViewById(R.id.list_item_rent_history_bike_number)
            priceView = itemView.findViewById(R.id.list_item_rent_history_price)
            startDateView = itemView.findViewById(R.id.list_item_rent_history_data_start)
            endDateView = itemView.findViewById(R.id.list_item_rent_history_data_end)
            startTimeView = itemView.findViewById(R.id.list_item_rent_history_time_start)
            endTimeView = itemView.findViewById(R.id.list_item_rent_history_time_end)
            durationView = itemView.findViewById(R.id.list_item_rent_history_duration)
            priceTextView = itemView.findViewById(R.id.list_item_rent_history_price_text)
            codeView = itemView.findViewById(R.id.list_item_rent_history_code)
            codeTextView = itemView.findViewById(R.id.list_item_rent_history_code_text)
            returnButton = itemView.findViewById(R.id.list_item_rent_history_return_button)
            parkButton = itemView.findViewById(R.id.list_item_rent_history_park)
            parkButton2 = itemView.findViewById(R.id.list_item_rent_history_park2)
            endTimeContainer = itemView.findViewById(R.id.list_item_rent_history_end_time_container)
            arrowView = itemView.findViewById(R.id.list_item_rent_history_image_arrow)
        }
    }

    companion object {

        /**
         * Takes milliseconds; a timestamp of zero or less yields an empty string, which keeps
         * unset end times blank.
         */
        fun formatDate(timestamp: Long): CharSequence {
            return if (timestamp > 0) DateFormat.format("dd.MM.yyyy", Date(timestamp)) else ""
        }

        /**
         * Uses the same millisecond input and empty result for zero or less as formatDate, with an
         * hour, minute and second pattern.
         */
        fun formatTime(timestamp: Long): CharSequence {
            return if (timestamp > 0) DateFormat.format("kk:mm:ss", Date(timestamp)) else ""
        }
    }
}
