/*
 * Shows one station: its name, a fixed map with its pin, and the bikes available there, and lets
 * the user rent the selected bike. Station id, coordinates, name and number come in through the
 * arguments set by newInstance. onCreateView reads them, binds the views, builds the adapter and
 * creates the request tag shared by the bike request and RentBikeController. onStart loads the
 * bikes every time; onStop cancels everything under the tag and clears the activity's loading
 * state. Selecting a bike highlights the rent button, and a click on it starts the rental through
 * the controller.
 */
package com.pridaria.multiproject.rent.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.inverce.mod.core.IM;
import com.inverce.mod.integrations.support.recycler.o;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.MapObjectRenderer;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.configuration.models.StationType;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.api.Bike;
import com.pridaria.multiproject.model.response.ResponseStationBikes;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.rental.RentBikeController;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentByStationFragment extends ActivityFragment implements View.OnClickListener, OnMapReadyCallback {

    private static final String ARG_STATION_ID = "ARG_STATION_ID";
    private static final String ARG_STATION_LAT = "ARG_STATION_LAT";
    private static final String ARG_STATION_LNG = "ARG_STATION_LNG";
    private static final String ARG_STATION_NAME = "ARG_STATION_NAME";
    private static final String ARG_STATION_NUMBER = "ARG_STATION_NUMBER";

    private RecyclerView bikeList;
    private BikeListAdapter bikeAdapter;
    private HighlightButton rentButton;
    private MapView mapView;
    private ProgressOverlayView progressView;
    private TextView noBikesText;
    private View bikesDataView;
    private ScrollView scrollView;
    private TextView stationNameText;

    /**
     * One tag is shared by the bike-list call and the rent controller, so the cancelAll in onStop
     * covers both.
     */
    private RetrofitCallRegistry.RequestTag requestHandle;
    private RentBikeController rentController;

    private int stationId;
    private double stationLat;
    private double stationLng;
    private String stationName;
    private String stationNumber;

    private void bindViews(View view) {
        bikeList = view.findViewById(R.id.fragment_rent_by_station_list);
        stationNameText = view.findViewById(R.id.fragment_rent_by_station_station_name);
        rentButton = view.findViewById(R.id.fragment_rent_by_station_rent_button);
        mapView = view.findViewById(R.id.fragment_rent_by_map_map_view);
        progressView = view.findViewById(R.id.fragment_rent_by_station_progress_vew);
        noBikesText = view.findViewById(R.id.fragment_rent_by_station_no_bikes_text);
        bikesDataView = view.findViewById(R.id.fragment_rent_by_station_bikes_data_view);
        scrollView = view.findViewById(R.id.fragment_rent_by_station_scrollview);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // Missing arguments leave stationId at 0 and the pin at coordinates 0,0.
        stationId = arguments.getInt(ARG_STATION_ID);
        stationLat = arguments.getDouble(ARG_STATION_LAT);
        stationLng = arguments.getDouble(ARG_STATION_LNG);
        stationName = arguments.getString(ARG_STATION_NAME);
        stationNumber = arguments.getString(ARG_STATION_NUMBER);
    }

    public static RentByStationFragment newInstance(int stationId, double lat, double lng, String stationName, String stationNumber) {
        RentByStationFragment fragment = new RentByStationFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_STATION_ID, stationId);
        args.putDouble(ARG_STATION_LAT, lat);
        args.putDouble(ARG_STATION_LNG, lng);
        args.putString(ARG_STATION_NAME, stationName);
        args.putString(ARG_STATION_NUMBER, stationNumber);

        fragment.setArguments(args);
        return fragment;
    }

    private void loadBikes() {
        progressView.show();

        // Registered before enqueueing, so onStop can cancel the call.
        Call<ResponseStationBikes> call = ApiClients.getApi().getStationBikes(Server.getApiKey(), UserSession.getUser().getLoginkey(), stationId);
        RetrofitCallRegistry.registerCall(requestHandle, call);
        call.enqueue(new Callback<ResponseStationBikes>() {
            @Override
            public void onResponse(Call<ResponseStationBikes> call, Response<ResponseStationBikes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A successful response without a bike list shows an empty list, which
                    // displays the no-bikes text instead of an error.
                    if (response.body().bikes != null) {
                        showBikes(response.body().bikes);
                    } else {
                        showBikes(new ArrayList<>());
                    }
                } else {
                    showError();
                }
                progressView.hide();
            }

            @Override
            public void onFailure(Call<ResponseStationBikes> call, Throwable t) {
                // Calls cancelled by onStop show no toast.
                if (!call.isCanceled()) {
                    showError();
                }
                progressView.hide();
            }
        });
    }

    private void showBikes(List<Bike> bikes) {
        List<Bike> adapterBikes = new ArrayList<>();
        // Only bikes that pass Bike.isBikeAvailable are listed. If none pass, the no-bikes text is
        // shown.
        for (Bike bike : bikes) {
            if (Bike.isBikeAvailable(bike)) {
                adapterBikes.add(bike);
            }
        }
        bikeAdapter.C(adapterBikes);
        updateBikesVisibility();
    }

    private void onBikeSelected(Bike bike) {
        // The button is highlighted only while a bike is selected; rentBike checks this state
        // before it does anything.
        rentButton.setHighlighted(bike != null);
        if (bike != null) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    private void showError() {
        ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);

        // After an error the views follow the current adapter content, so a list loaded earlier
        // stays visible.
        updateBikesVisibility();
    }

    private void rentBike() {
        // Requires both the highlight and a selected bike, so a click with nothing selected does
        // nothing.
        if (rentButton.isHighlighted() && bikeAdapter.getSelectedBike() != null) {
            getActivityCallbacks().setLoading(true);
            rentController.rentBike(bikeAdapter.getSelectedBike().getNumber(), (done) -> {
                // The rental may finish after the fragment has left its activity, so the callbacks
                // are checked for null before loading is cleared.
                if (getActivityCallbacks() != null) {
                    getActivityCallbacks().setLoading(false);
                }
            });
        }
    }

    private void setupAdapter() {
        bikeAdapter = new BikeListAdapter((bike) -> onBikeSelected(bike));
        bikeList.setAdapter(bikeAdapter);
    }

    private void showStationName() {
        stationNameText.setText(stationName);
    }

    private void updateBikesVisibility() {
        if (bikeAdapter.getItemCount() != 0) {
            bikesDataView.setVisibility(View.VISIBLE);
            noBikesText.setVisibility(View.GONE);
        } else {
            bikesDataView.setVisibility(View.GONE);
            noBikesText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_rent_by_station_rent_button) {
            rentBike();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_by_station, container, false);

        readArguments();
        bindViews(view);
        showStationName();
        setupAdapter();

        rentButton.setOnClickListener(this);

        bikeList.setLayoutManager(new LinearLayoutManager(IM.context()));
        bikeList.addItemDecoration(new o(R.drawable.white_divider));
        // The list sits inside a ScrollView, and turning off nested scrolling lets the outer view
        // handle all scrolling.
        bikeList.setNestedScrollingEnabled(false);

        requestHandle = new RetrofitCallRegistry.RequestTag();
        rentController = new RentBikeController(requestHandle, false);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The pin type is chosen from the station number through StationType.
        MarkerOptions stationPin = MapObjectRenderer.createPin(new LatLng(stationLat, stationLng), StationType.get(stationNumber));
        googleMap.addMarker(stationPin);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationLat, stationLng), 15));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The map is fixed at zoom 15 on the station with all gestures off; only the zoom controls
        // change it.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();

        // Runs on every start, so the bike list is fresh each time the screen is shown.
        this.loadBikes();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();

        RetrofitCallRegistry.cancelAll(requestHandle);
        // Clears any loading state started by rentBike, so it does not outlive the visible screen.
        getActivityCallbacks().setLoading(false);
    }
}
