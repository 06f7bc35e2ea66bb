/*
 * Contract for a bottom bar controller: attach binds it to MainActivity, and the other methods set
 * visibility.
 */
package com.pridaria.multiproject.presentation.modules.bar.bottom

import com.pridaria.multiproject.presentation.activities.MainActivity

interface BottomBarView {
    fun setVisible(visible: Boolean, logoVisible: Boolean)

    fun setVisibleWithTransition(visible: Boolean, withTransition: Boolean)

    fun attach(activity: MainActivity)
}
