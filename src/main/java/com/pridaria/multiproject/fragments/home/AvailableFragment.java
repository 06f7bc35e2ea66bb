/*
 * Inflates the fragment_available layout and does nothing more. View binding, click-listener setup
 * and the click handler all have empty bodies, so no listener is registered and no click is
 * handled.
 */
package com.pridaria.multiproject.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

public class AvailableFragment extends ActivityFragment implements View.OnClickListener {

    public AvailableFragment() {
    }

    private void bindViews(View view) {
    }

    public static AvailableFragment newInstance() {
        // Takes no arguments and sets no bundle.
        return new AvailableFragment();
    }

    private void setClickListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_available, container, false);

        bindViews(v);
        setClickListeners();

        return v;
    }
}
