/*
 * Wires the main activity's bottom bar: attach looks up the map, QR-scan and home buttons plus the
 * logo and bar views by id, and links each button's click to a navigation call on the activity.
 * The two visibility methods then pass the stored logo and bar views, with boolean flags, to Ui.c.
 * attach must therefore run before either visibility method, since until then every field is still
 * null.
 */
package com.pridaria.multiproject.presentation.modules.bar.bottom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.transition.TransitionManager

import com.inverce.mod.core.Ui
import com.pridaria.chorzow.R
import com.pridaria.multiproject.presentation.activities.MainActivity
import com.pridaria.multiproject.stations.map.StationsMapFragment

class BottomBar : BottomBarView {

    /**
     * These stay null until attach fills them, and findViewById leaves one null if its id is not
     * in the activity's layout.
     */
    private var bottomLogo: View? = null
    private var bottomBar: View? = null

    private var mapButton: RelativeLayout? = null
    private var scanQrButton: RelativeLayout? = null
    private var homeButton: ImageView? = null

    /**
     * The logo and the bar take separate flags here, so the logo can differ from the bar;
     * setVisibleWithTransition gives both the same flag.
     */
    override fun setVisible(visible: Boolean, logoVisible: Boolean) {
        Ui.c(bottomLogo, logoVisible)
        Ui.c(bottomBar, visible)
    }

    override fun setVisibleWithTransition(visible: Boolean, withTransition: Boolean) {
        // The parent is cast to ViewGroup and is only read when withTransition is set and the bar
        // is attached. The logo's visibility below follows visible.
        if (withTransition && bottomBar?.parent != null) TransitionManager.beginDelayedTransition(bottomBar?.parent as ViewGroup)
        Ui.c(bottomLogo, visible)
        Ui.c(bottomBar, visible)
    }

    /**
     * Each call replaces the stored views, so calling it again with another activity rebinds the
     * bar to that activity's views.
     */
    override fun attach(activity: MainActivity) {

        with(activity) {
            mapButton = findViewById(R.id.activity_main_map_button)
            scanQrButton = findViewById(R.id.activity_main_scan_qr_code_button)
            homeButton = findViewById(R.id.activity_main_home_button)
            bottomLogo = findViewById(R.id.activity_main_bottom_logo)
            bottomBar = findViewById(R.id.activity_main_bottom_bar)

            // Each click creates a new StationsMapFragment rather than reusing one.
            mapButton?.setOnClickListener { showFragment(StationsMapFragment.newInstance()) }
            scanQrButton?.setOnClickListener { openQrScanner() }
            homeButton?.setOnClickListener { showHome() }
        }
    }
}
