package com.pridaria.multiproject.model.response

import androidx.annotation.StringRes

/**
 * One agreement shown on the register screen: its server id, its text and whether it must be
 * accepted and is shown with a check box.
 */
class RegisterAgreement(
    val key: String,
    val agreementId: Int,
    @StringRes val agreementContentString: Int,
    val required: Boolean,
    val isCheckBox: Boolean
)
