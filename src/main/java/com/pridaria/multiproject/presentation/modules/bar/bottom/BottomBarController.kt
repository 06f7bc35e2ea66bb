/*
 * Connects the activity's bottom bar view, found by id, to the BottomBarView calls that set its
 * visibility, and can start a delayed transition on the bar's parent first. attach must run before
 * either visibility method, because bottomBar is lateinit and is only assigned there.
 */
package com.pridaria.multiproject.presentation.modules.bar.bottom

import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.inverce.mod.core.Ui
import com.pridaria.chorzow.R
import com.pridaria.multiproject.presentation.activities.MainActivity

class BottomBarController : BottomBarView {

    lateinit var bottomBar: NavigationBottomBar;

    override fun setVisible(visible: Boolean, logoVisible: Boolean) {
        Ui.c(bottomBar, visible)
    }

    override fun setVisibleWithTransition(visible: Boolean, withTransition: Boolean) {
        if (withTransition) {
            // Starting the delayed transition before the visibility change lets the parent animate
            // the layout change that follows; the parent must be a ViewGroup or the cast throws.
            TransitionManager.beginDelayedTransition(bottomBar.parent as ViewGroup)
        }
        Ui.c(bottomBar, visible)
    }

    override fun attach(activity: MainActivity) {
        bottomBar = activity.findViewById(R.id.activity_main_bottom_bar)
        // Any bottom bar click closes the drawer at once.
        bottomBar.onItemClicked = {
            activity.closeDrawer(true)
        }
    }
}
