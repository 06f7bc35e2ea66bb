/*
 * Runs the registration step where the user ticks agreements and then submits the account. Each
 * change in the adapter's selection goes through applyAgreements, which sets the proceed button's
 * highlight and writes the choices into the host's shared registrationData. The proceed button
 * submits only while it is highlighted. When newAgreements is configured, RegisterRepository
 * handles registration. Otherwise a minimal register call returns a loginkey that a second call
 * uses to update the user's details. Either path ends on RegisterFinalFragment, and onStop cancels
 * the pending Retrofit calls tagged with callsToken.
 */
package com.pridaria.multiproject.register.agreements

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.inverce.mod.core.Ui
import com.pridaria.chorzow.R
import com.pridaria.multiproject.AppConfig
import com.pridaria.multiproject.services.analytics.Analytics
import com.pridaria.multiproject.api.ApiClients
import com.pridaria.multiproject.configuration.constants.ChorzowRegisterAgreements
import com.pridaria.multiproject.configuration.models.Agreement
import com.pridaria.multiproject.configuration.models.Server
import com.pridaria.multiproject.model.api.RegistrationData
import com.pridaria.multiproject.model.api.UserDetails
import com.pridaria.multiproject.model.repository.RegisterRepository
import com.pridaria.multiproject.model.response.ErrorResponse
import com.pridaria.multiproject.model.response.RegisterAgreement
import com.pridaria.multiproject.model.response.ResponseRegister
import com.pridaria.multiproject.model.response.ResponseUpdateUser
import com.pridaria.multiproject.presentation.views.ToastView
import com.pridaria.multiproject.register.RegisterFinalFragment
import com.pridaria.multiproject.register.base.BaseRegisterFragment
import com.pridaria.multiproject.tools.RetrofitCallRegistry
import com.pridaria.multiproject.tools.StringUtils
import kotlinx.android.synthetic.main.fragment_register_checks.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterChecksFragment : BaseRegisterFragment() {
    /**
     * Every Retrofit call this fragment enqueues is registered under this tag, so onStop can
     * cancel all of them with one call. A new tag is made on each onViewCreated.
     */
    private lateinit var callsToken: RetrofitCallRegistry.RequestTag

    /**
     * This is the host's object, shared with the other registration steps. This fragment changes
     * its extraFields, registerAgreementIdsList and newsletter flag, and sends it in its submit
     * requests.
     */
    private lateinit var registrationData: RegistrationData
    private lateinit var adapter: RegisterAgreementAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_checks, container, false)
    }

    override fun onStop() {
        // Cancelled calls still reach their onFailure with isCanceled true, and those callbacks
        // skip their follow-up actions.
        super.onStop()
        RetrofitCallRegistry.cancelAll(callsToken)
        registrationHost()?.showProgress(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callsToken = RetrofitCallRegistry.RequestTag()
        // The fragment cannot work without the host's data, so a missing host or missing data
        // fails here before any view is set up.
        registrationData = registrationHost()?.registrationData ?: throw IllegalStateException("Register data does not exist")

        adapter = RegisterAgreementAdapter()
        // The same newAgreements null check picks the flow here, in applyAgreements and in
        // submitRegistration, so all three always agree.
        if (AppConfig.appHelper.newAgreements != null) {
            adapter.C(AppConfig.appHelper.newAgreements)
        } else {
            adapter.C(AppConfig.appHelper.agreements)
        }
        adapter.setSelectionListener { all, selected -> applyAgreements(all, selected) }
        // Restores earlier choices by preselecting every Agreement whose key already holds "true"
        // in extraFields. Items of other types are never in this set, so they start unselected.
        adapter.setSelectedAgreements(adapter.getDataList().asSequence()
                .filterIsInstance(Agreement::class.java)
                .filter { registrationData.extraFields[it.key] == true.toString() }
                .toMutableSet<Any>())

        agreement_recycler.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@RegisterChecksFragment.context)
            adapter = this@RegisterChecksFragment.adapter
        }
        // Runs once with the restored selection, so the button state and extraFields are correct
        // before the user touches anything.
        applyAgreements(adapter.getDataList(), adapter.getSelectedAgreements())

        agreements_info.apply {
            // Builds a throwaway Agreement only to reuse its spannedText formatting.
            // LinkMovementMethod makes any link spans in the text clickable.
            text = Agreement(R.string.register_agreements_info, "").spannedText
            movementMethod = LinkMovementMethod.getInstance()
        }

        proceed_closures.setOnClickListener {
            registrationHost()?.showFragment(RegisterClosureFragment.newInstance())
        }
        proceed_button.setOnClickListener {
            submitIfValid()
        }

        Ui.c(agreements_info, AppConfig.appHelper.showAgreementInfo)
        Ui.c(proceed_closures, AppConfig.appHelper.showAgreementClosuresBtn)
    }

    private fun applyAgreements(agreements: List<Any>, checked: Set<Any?>) {
        if (AppConfig.appHelper.newAgreements != null) {
            applyNewAgreements(agreements, checked)
        } else {
            applyLegacyAgreements(agreements.filterIsInstance(Agreement::class.java), checked)
        }
    }

    /**
     * The button is highlighted only when every required agreement is in checked. If none are
     * required, containsAll on an empty list is true. For example, with A required, B optional and
     * checked {A}, the button is highlighted and extraFields gets A="true" and B="false".
     */
    private fun applyLegacyAgreements(agreements: List<Agreement>, checked: Set<Any?>) {
        // find if required are checked
        val allRequiredChecked = checked.containsAll(agreements.filter { it.required })
        proceed_button.setHighlighted(allRequiredChecked)

        registrationData.extraFields.putAll(agreements.map { it.key to checked.contains(it).toString() })
        // The newsletter flag is always reset to false, whatever is ticked.
        registrationData.setAgreementNewsletter(false)
    }

    /**
     * Works on a copy, so the implied privacy-policy tick never changes the set the adapter holds.
     * Required items of both types must all be ticked. Agreement items become "true"/"false"
     * strings in extraFields. The ticked RegisterAgreement items become a list of ids.
     */
    private fun applyNewAgreements(agreements: List<Any?>, checked: Set<Any?>) {
        val selectedRegisterAgreementIdsList = mutableListOf<Int>()
        val modifiedChecked = checked.toMutableSet()
        // accepting the terms also accepts the privacy policy
        if (modifiedChecked.contains(ChorzowRegisterAgreements.TERMS)) {
            modifiedChecked.add(ChorzowRegisterAgreements.PRIVACY_POLICY)
        }

        // find if required terms agreements are checked
        val isRegisterTermsChecked = modifiedChecked.containsAll(agreements.filterIsInstance<RegisterAgreement>().filter { it.required })
        val isConfiguredTermsChecked = modifiedChecked.containsAll(agreements.filterIsInstance<Agreement>().filter { it.required })
        val allRequiredChecked = isRegisterTermsChecked && isConfiguredTermsChecked
        proceed_button.setHighlighted(allRequiredChecked)

        registrationData.extraFields.putAll(agreements.filterIsInstance<Agreement>().map { it.key to modifiedChecked.contains(it).toString() })

        val registerAgreementsToSend = agreements
                .filterIsInstance<RegisterAgreement>()
                .filter { modifiedChecked.contains(it) }
                .map { it.agreementId }
        selectedRegisterAgreementIdsList.addAll(registerAgreementsToSend)

        // The list is rebuilt on every selection change, so it replaces the ids from the previous
        // call.
        registrationData.registerAgreementIdsList = selectedRegisterAgreementIdsList
        registrationData.setAgreementNewsletter(false)
    }

    private fun submitIfValid() {
        if (registrationHost() == null) return

        // The highlight set by applyAgreements doubles as the validity flag, so a tap does nothing
        // until all required items are ticked.
        val valid = proceed_button.isHighlighted
        if (valid) {
            submitRegistration()
        }
    }

    private fun submitRegistration() {
        if (registrationHost() == null) return

        // The progress indicator stays up until a callback on either path hides it.
        registrationHost()?.showProgress(true)
        if (AppConfig.appHelper.newAgreements != null) {
            val registerRepository = RegisterRepository()
            // Success moves to the final step, and any failure shows the failure toast. This call
            // is not registered under callsToken.
            registerRepository.register(registrationData, object : RegisterRepository.RegisterListener {
                override fun onResponse(success: Boolean, response: ErrorResponse?) {
                    registrationHost()?.showProgress(false)
                    if (success) {
                        openNextStep()
                        registrationHost()?.showProgress(false)
                    } else {
                        showRegisterFailed()
                    }
                }
            })
        } else {
            // This path sends only the minimal fields plus extraFields. The newsletter boolean is
            // converted by StringUtils.booleanToInt.
            val call = ApiClients.getApi().registerUserMinimal(
                Server.apiKey,
                registrationData.phoneNumber,
                registrationData.domain.domainCode,
                registrationData.email,
                registrationData.languageCode,
                StringUtils.booleanToInt(registrationData.isAgreementNewsletter),
                registrationData.extraFields
            )
            RetrofitCallRegistry.registerCall(callsToken, call)
            call.enqueue(object : Callback<ResponseRegister> {
                override fun onResponse(call: Call<ResponseRegister>, response: Response<ResponseRegister>) {
                    val body = response.body()
                    // A non-2xx status, a missing body, a missing user or an empty loginkey all
                    // count as failure. On success the progress indicator stays visible, because a
                    // second call follows.
                    if (!response.isSuccessful || body == null || body.user == null || TextUtils.isEmpty(body.user.loginkey)) {
                        showRegisterFailed()
                        registrationHost()?.showProgress(false)
                        return
                    } else {
                        updateUserWithLoginKey(body.user.loginkey)
                    }
                }

                override fun onFailure(call: Call<ResponseRegister>, t: Throwable) {
                    // A call cancelled in onStop shows no toast, but the progress indicator is
                    // hidden in every case.
                    if (!call.isCanceled) {
                        showRegisterFailed()
                    }
                    registrationHost()?.showProgress(false)
                }
            })
        }
    }

    /**
     * First pushes the profile to Analytics, then sends the full profile authenticated by the new
     * loginkey. languageCode fills two parameters, matching the language and country fields set in
     * updateUserDetails.
     */
    private fun updateUserWithLoginKey(loginkey: String) {
        updateUserDetails()

        val call = ApiClients.getApi().updateUserDetails(
            Server.apiKey,
            loginkey,
            registrationData.email,
            registrationData.firstname,
            registrationData.lastname,
            registrationData.streetAddress,
            registrationData.zipCode,
            registrationData.city,
            registrationData.languageCode,
            registrationData.languageCode,
            registrationData.pesel,
            registrationData.extraFields
        )
        RetrofitCallRegistry.registerCall(callsToken, call)
        call.enqueue(object : Callback<ResponseUpdateUser> {
            override fun onResponse(call: Call<ResponseUpdateUser>, response: Response<ResponseUpdateUser>) {
                // Any response, successful or not, moves on to the final step. Only a failed
                // registration is reported to the user.
                openNextStep()
                registrationHost()?.showProgress(false)
            }

            override fun onFailure(call: Call<ResponseUpdateUser>, t: Throwable) {
                // A call cancelled by onStop opens nothing, since the screen is no longer shown.
                if (!call.isCanceled) {
                    openNextStep()
                }
                registrationHost()?.showProgress(false)
            }
        })
    }

    private fun showRegisterFailed() {
        // The toast stays up for 2500 milliseconds.
        ToastView.show(R.string.register_failed, 0, 2500L)
    }

    private fun openNextStep() {
        registrationHost()?.showFragment(RegisterFinalFragment.newInstance())
    }

    /**
     * Copies the profile out of registrationData into a UserDetails object. The country field is
     * filled from languageCode, the same as in the update call.
     */
    private fun updateUserDetails() {
        val userDetails = UserDetails().apply {
            phoneNumber = this@RegisterChecksFragment.registrationData.phoneNumber
            email = this@RegisterChecksFragment.registrationData.email
            firstname = this@RegisterChecksFragment.registrationData.firstname
            lastname = this@RegisterChecksFragment.registrationData.lastname
            address = this@RegisterChecksFragment.registrationData.streetAddress
            zipCode = this@RegisterChecksFragment.registrationData.zipCode
            city = this@RegisterChecksFragment.registrationData.city
            language = this@RegisterChecksFragment.registrationData.languageCode
            country = this@RegisterChecksFragment.registrationData.languageCode

            setHasNewsletter(StringUtils.booleanToInt(this@RegisterChecksFragment.registrationData.isAgreementNewsletter))
            pesel = this@RegisterChecksFragment.registrationData.pesel
        }

        Analytics.getInstance().updateUserDetails(userDetails, false)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(): RegisterChecksFragment {
            return RegisterChecksFragment()
        }
    }
}
