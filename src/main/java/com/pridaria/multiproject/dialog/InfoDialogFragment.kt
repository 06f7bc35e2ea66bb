/*
 * Non-cancelable info dialog pinned to the top of the screen, filled from values set on the
 * fragment before it is shown. message and positiveRes store text in private fields. onViewCreated
 * later copies each non-null text into its view, runs that view's styler, and wires buttons so a
 * click dismisses the dialog and then calls the stored listener. Fields are read only once, when
 * the view is created, so they must be set before showing.
 */
package com.pridaria.multiproject.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.inverce.mod.core.IM
import com.pridaria.chorzow.R
import com.pridaria.multiproject.ViewIds
import com.pridaria.multiproject.presentation.views.HighlightButton

class InfoDialogFragment : BaseDialogFragment() {
    /**
     * Each styler defaults to one of these do-nothing objects, so onViewCreated can invoke any
     * styler without a null check.
     */
    private object NoOpTitleStyler : (TextView) -> Unit {
        override fun invoke(p1: TextView) {
        }
    }

    private object NoOpMessageStyler : (TextView) -> Unit {
        override fun invoke(p1: TextView) {
        }
    }

    private object NoOpPositiveStyler : (TextView) -> Unit {
        override fun invoke(p1: TextView) {
        }
    }

    private object NoOpNeutralStyler : (TextView) -> Unit {
        override fun invoke(p1: TextView) {
        }
    }

    private object NoOpNegativeStyler : (TextView) -> Unit {
        override fun invoke(p1: TextView) {
        }
    }

    /**
     * These getters use requireView, which throws IllegalStateException when called before the
     * view exists or after it is destroyed.
     */
    val messageView: TextView
        get() = requireView().findViewById<TextView>(ViewIds.info_message)

    val negativeButton: HighlightButton
        get() = requireView().findViewById<HighlightButton>(ViewIds.info_negative)

    val neutralButton: HighlightButton
        get() = requireView().findViewById<HighlightButton>(ViewIds.info_neutral)

    val positiveButton: HighlightButton
        get() = requireView().findViewById<HighlightButton>(ViewIds.info_positive)

    val titleView: TextView
        get() = requireView().findViewById<TextView>(ViewIds.info_title)

    /**
     * Read only in onViewCreated. Changing them after the view is built has no visible effect.
     */
    private var message: CharSequence? = null
    private var negativeListener: View.OnClickListener? = null
    private var neutralListener: View.OnClickListener? = null
    private var positiveListener: View.OnClickListener? = null
    private var messageStyler: (TextView) -> Unit = NoOpMessageStyler
    private var negativeStyler: (TextView) -> Unit = NoOpNegativeStyler
    private var neutralStyler: (TextView) -> Unit = NoOpNeutralStyler
    private var positiveStyler: (TextView) -> Unit = NoOpPositiveStyler
    private var title: CharSequence? = null
    private var titleStyler: (TextView) -> Unit = NoOpTitleStyler

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentLayout = RelativeLayout(this.activity)
        contentLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, or setContentView makes the
        // request fail.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentLayout)
        if (dialog.window != null) {
            // Full width, height fitted to content, anchored at the top.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.TOP)
        }
        dialog.setCanceledOnTouchOutside(false)
        // Together with the line above, back presses and outside taps cannot close the dialog, so
        // the buttons' dismiss call closes it.
        isCancelable = false
        return dialog
    }

    fun message(msg: CharSequence?) {
        message = msg
    }

    fun positiveRes(resId: Int) {
        // The string is resolved now, not when the view is built.
        positiveText = IM.context().getString(resId)
    }

    /**
     * A text left null leaves its view untouched in onViewCreated.
     */
    private var positiveText: CharSequence? = null
    private var neutralText: CharSequence? = null
    private var negativeText: CharSequence? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_info_builder, container, false)
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance);
        // The four arrays are parallel and their order must match: 0 title, 1 message, 2 positive,
        // 3 neutral, 4 negative. If only message and positiveText are set, indices 1 and 2 are
        // shown and styled. Indices 0, 3 and 4 are skipped.
        val texts = arrayOf(title, message, positiveText, neutralText, negativeText)
        val stylers = arrayOf(titleStyler, messageStyler, positiveStyler, neutralStyler, negativeStyler)
        val views = arrayOf(titleView, messageView, positiveButton, neutralButton, negativeButton)
        // Title and message never get click listeners, hence the nulls at indices 0 and 1.
        val clicks = arrayOf(null, null, positiveListener, neutralListener, negativeListener)

        // Only parts with text are shown; a button click closes the dialog before its listener runs.
        for (i in 0..4) {
            val text = texts[i] ?: continue
            views[i].setVisibility(View.VISIBLE)
            views[i].setText(text)
            stylers[i](views[i])

            // Only Button views get a handler, so title and message stay non-clickable.
            if (views[i] is Button) {
                views[i].setOnClickListener({ clickedView ->
                    dismissAllowingStateLoss()
                    clicks[i]?.onClick(clickedView)
                })
            }
        }
    }

    companion object {

        /**
         * Takes no arguments. Configure the instance with message and positiveRes before showing
         * it.
         */
        fun newInstance(): InfoDialogFragment = InfoDialogFragment()
    }
}
