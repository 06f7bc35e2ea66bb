/*
 * Hides the progress bar of the StationsMapFragment it was built with, once run.
 */
package com.pridaria.multiproject.stations.map;

import android.view.View;

import java.util.TimerTask;

class HideProgressTask extends TimerTask {
    final StationsMapFragment fragment;

    HideProgressTask(StationsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
