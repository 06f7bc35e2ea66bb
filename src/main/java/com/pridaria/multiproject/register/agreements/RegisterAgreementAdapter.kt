/*
 * Lists two kinds of agreement, RegisterAgreement and Agreement, in one RecyclerView, each with
 * its own binder and layout. Both binders render the item's text on a CheckBox. The box is either
 * a real, tappable checkbox or hidden so the row reads as text only. A recycled row stores its
 * original box drawable in the CheckBox tag so restoreBox can bring it back. The check state comes
 * from one shared selectedAgreements set, and every toggle updates that set and then calls
 * selectionListener with the whole data list and the set.
 */
package com.pridaria.multiproject.register.agreements

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView

import com.inverce.mod.core.IM
import com.inverce.mod.integrations.support.recycler.MultiRecyclerAdapter
import com.pridaria.chorzow.R
import com.pridaria.multiproject.ViewIds
import com.pridaria.multiproject.configuration.models.Agreement
import com.pridaria.multiproject.configuration.models.parseMarkdownLinks
import com.pridaria.multiproject.model.response.RegisterAgreement

class RegisterAgreementAdapter : MultiRecyclerAdapter<Any>() {
    /**
     * Holds the agreement objects themselves, so membership follows their equals and hashCode.
     * Both binders' listeners read this property at toggle time, so they write to whichever set is
     * current.
     */
    private var selectedAgreements: MutableSet<Any> = HashSet()
    /**
     * Defaults to a no-op, so toggles made before a listener is set only change the set.
     */
    private var selectionListener: (List<Any>, Set<Any>) -> Unit = { _, _ -> }

    // One view type per agreement kind: register agreements and configured agreements
    init {
        F({ o: Any? -> o is RegisterAgreement },
                ::bindRegisterItem,
                ::VH,
                R.layout.item_agreement)
        F({ o: Any? -> o is Agreement },
                ::bindItem,
                ::VH,
                R.layout.item_register_agreement)
    }

    /**
     * Returns the live set, not a copy, so callers see toggles as they happen.
     */
    fun getSelectedAgreements(): MutableSet<Any> {
        return selectedAgreements
    }

    /**
     * Rows already on screen keep their shown check state until they are bound again.
     */
    fun setSelectedAgreements(selectedAgreements: MutableSet<Any>) {
        this.selectedAgreements = selectedAgreements
    }


    /**
     * Hides the box only when isCheckbox is false.
     */
    private fun bindItem(holder: VH, agreement: Agreement, position: Int) {
        if (agreement.isCheckbox == false) {
            val checkBox: CheckBox = holder.rowView.findViewById(ViewIds.agreement_checkbox)
            // The box's own drawable is kept in its tag, so a recycled row can get it back.
            if (checkBox.tag == null) checkBox.tag = CompoundButtonCompat.getButtonDrawable(checkBox)
            // Unlike bindRegisterItem, the row is not disabled here.
            checkBox.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
            checkBox.setClickable(false)

        } else {
            restoreBox(holder.rowView.findViewById(ViewIds.agreement_checkbox))
        }
        val checkBox: CheckBox = holder.rowView.findViewById(ViewIds.agreement_checkbox)
        checkBox.setMovementMethod(LinkMovementMethod.getInstance())
        checkBox.setText(agreement.spannedText)
        // The old listener is removed first, so that setting a recycled row's state does not fire
        // the listener of the item the row showed before and change the set.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.setChecked(selectedAgreements.contains(agreement))
        checkBox.setOnCheckedChangeListener(OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                selectedAgreements.add(agreement)

            } else {
                selectedAgreements.remove(agreement)
            }
            // Passes the same set instance that getSelectedAgreements returns.
            selectionListener(getDataList(), selectedAgreements)
        })
    }

    /**
     * Works the same as bindItem, except that the text is loaded from the string resource
     * agreementContentString.
     */
    private fun bindRegisterItem(holder: VH, agreement: RegisterAgreement, position: Int) {
        if (agreement.isCheckBox == false) {
            val checkBox: CheckBox = holder.rowView.findViewById(ViewIds.agreement_checkbox)
            if (checkBox.tag == null) checkBox.tag = CompoundButtonCompat.getButtonDrawable(checkBox)
            checkBox.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
            checkBox.setClickable(false)
            // Disabling the row also stops the hidden box from taking taps.
            checkBox.setEnabled(false)
        } else {
            restoreBox(holder.rowView.findViewById(ViewIds.agreement_checkbox))
        }
        val checkBox: CheckBox = holder.rowView.findViewById(ViewIds.agreement_checkbox)
        checkBox.setMovementMethod(LinkMovementMethod.getInstance())
        var text = IM.context().getString(agreement.agreementContentString)
        if (agreement.required && agreement.isCheckBox) {
            text = "* $text"
        }
        checkBox.setText(text.parseMarkdownLinks())

        checkBox.setOnCheckedChangeListener(null)
        checkBox.setChecked(selectedAgreements.contains(agreement))
        checkBox.setOnCheckedChangeListener(OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                selectedAgreements.add(agreement)
            } else {
                selectedAgreements.remove(agreement)
            }
            selectionListener(getDataList(), selectedAgreements)
        })
    }

    /**
     * Undoes the text-only look on a row that is reused for a checkbox agreement.
     */
    private fun restoreBox(checkBox: CheckBox) {
        // The tag is null when the row was never hidden, and then the current drawable stays.
        if (checkBox.tag != null) checkBox.setButtonDrawable(checkBox.tag as Drawable)
        checkBox.setClickable(true)
        checkBox.setEnabled(true)
    }

    fun getDataList(): List<Any> {
        return data
    }

    fun getSelectionListener(): (List<Any>, Set<Any>) -> Unit {
        return selectionListener
    }

    fun setSelectionListener(selectionListener: (List<Any>, Set<Any>) -> Unit) {
        this.selectionListener = selectionListener
    }


    /**
     * Both binders look up the CheckBox inside rowView by ViewIds.agreement_checkbox.
     */
    class VH(val rowView: View) : RecyclerView.ViewHolder(rowView)
}
