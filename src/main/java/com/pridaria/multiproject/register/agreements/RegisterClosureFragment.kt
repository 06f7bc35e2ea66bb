/*
 * A registration step fragment that shows a closing info text with tappable links. It picks one of
 * two string resources depending on whether the app helper holds new agreements.
 */
package com.pridaria.multiproject.register.agreements

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridaria.chorzow.R
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.configuration.models.Agreement
import com.pridaria.multiproject.register.base.BaseRegisterFragment
import kotlinx.android.synthetic.main.fragment_register_closure.*

class RegisterClosureFragment : BaseRegisterFragment() {

    companion object {

        /**
         * Takes no arguments, so the fragment is created without a bundle.
         */
        fun newInstance(): RegisterClosureFragment = RegisterClosureFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_register_closure, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinkMovementMethod lets links in the spanned text respond to taps; without it they show
        // but do not open.
        closures_info_text.movementMethod = LinkMovementMethod.getInstance()

        // A non-null newAgreements selects register_closure, and null falls back to
        // register_agreements_closure. Either one goes through Agreement to get its spannedText.
        if(AppConfig.appHelper.newAgreements != null){
            closures_info_text.text =
                    Agreement(R.string.register_closure,"").spannedText
        }else {
            closures_info_text.text =
                    Agreement(R.string.register_agreements_closure,"").spannedText
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
