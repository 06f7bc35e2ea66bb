/*
 * Holds one consent entry, read as a string resource that gets a leading "* " when required and
 * has its link markup turned into spans on every read.
 */
package com.pridaria.multiproject.configuration.models

import com.inverce.mod.core.IM

class Agreement(val text: Int, val key: String, val required: Boolean = false, val isCheckbox: Boolean? = true) {


    val spannedText: CharSequence
        get() = IM.context().getString(text).let {
            if (required) "* $it" else it
        }.parseMarkdownLinks()


}
