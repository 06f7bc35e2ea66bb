/*
 * Home menu of six tiles that share one click handler. onCreateView binds the tiles and then
 * registers this fragment as their listener. Clicks go to the hosting activity: five tiles open a
 * fragment through showFragment and the QR tile asks the activity to open the scanner.
 */
package com.pridaria.multiproject.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.info.FaqFragment;
import com.pridaria.multiproject.info.TermsPricingFragment;
import com.pridaria.multiproject.topup.TopUpFragment;
import com.pridaria.multiproject.rent.fragment.RentBikeFragment;
import com.pridaria.multiproject.stations.map.StationsMapFragment;

public class HomeFragment extends ActivityFragment implements View.OnClickListener {

    private View howItWorksView;

    private View rentReturnView;

    private View stationsMapView;

    private View topUpView;

    private View scanQrCodeView;

    private View termsOfUsePricingView;

    public HomeFragment() {
    }

    private void bindViews(View view) {
        howItWorksView = view.findViewById(R.id.fragment_main_how_it_works);
        rentReturnView = view.findViewById(R.id.fragment_main_rent_return);
        stationsMapView = view.findViewById(R.id.fragment_main_stations_map);
        topUpView = view.findViewById(R.id.fragment_main_top_up);
        scanQrCodeView = view.findViewById(R.id.fragment_main_scan_qr_code);
        termsOfUsePricingView = view.findViewById(R.id.fragment_main_terms_of_use_pricing);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void setClickListeners() {
        howItWorksView.setOnClickListener(this);
        rentReturnView.setOnClickListener(this);
        stationsMapView.setOnClickListener(this);
        topUpView.setOnClickListener(this);
        scanQrCodeView.setOnClickListener(this);
        termsOfUsePricingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // While detached the callbacks are null, so clicks then do nothing; the base class still
        // logs the null access.
        if (getActivityCallbacks() == null) return;

        // Ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.fragment_main_how_it_works:
                getActivityCallbacks().showFragment(FaqFragment.newInstance());
                break;
            case R.id.fragment_main_rent_return:
                getActivityCallbacks().showFragment(RentBikeFragment.newInstance());
                break;
            case R.id.fragment_main_stations_map:
                getActivityCallbacks().showFragment(StationsMapFragment.newInstance());
                break;
            case R.id.fragment_main_top_up:
                getActivityCallbacks().showFragment(TopUpFragment.newInstance());
                break;
            case R.id.fragment_main_scan_qr_code:
                // The scanner is opened by the activity itself, not shown as a fragment.
                getActivityCallbacks().openQrScanner();
                break;
            case R.id.fragment_main_terms_of_use_pricing:
                getActivityCallbacks().showFragment(TermsPricingFragment.newInstance());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        bindViews(v);
        // Listeners are set after binding because setClickListeners dereferences the bound fields.
        setClickListeners();

        return v;
    }
}
