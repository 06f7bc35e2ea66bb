/*
 * Lets the user pick a station near their location, on a map or in a list, and return the given
 * bike there. Places are fetched when the view is created and kept in full in the adapter, which
 * filters them by the typed number. A copy is filtered against the last known location into
 * nearbyStations, which drives the clustered markers. Tapping a marker or list row writes the
 * station number into the search input; validation of that input highlights the continue button,
 * and continue calls RentalManager.returnBike, then navigates home on success. updateVisibility
 * uses location permission, GPS state and station availability to choose between the list and a
 * message.
 */
package com.pridaria.multiproject.map.places;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.inverce.mod.core.IM;
import com.inverce.mod.integrations.support.recycler.o;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.MapObjectRenderer;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.receiver.LocationReceiver;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.DimenUtils;
import com.pridaria.multiproject.tools.KeyboardUtils;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.PermissionUtils;
import com.pridaria.multiproject.tools.PlaceRepository;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.SimpleTextWatcher;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.location.LocationProvider;
import com.pridaria.multiproject.tools.map.CameraUtils;
import com.pridaria.multiproject.tools.rental.RentalManager;
import com.pridaria.multiproject.tools.RetrofitCallRegistry.RequestTag;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.rent.history.RentSummaryFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Fragment for return a bike on the map.
 */
public class ReturnBikeFragment extends ActivityFragment implements OnMapReadyCallback, InputEditTextView.OnValidationListener, ClusterManager.OnClusterClickListener<Place>,
    ClusterManager.OnClusterItemClickListener<Place>, GoogleMap.OnCameraIdleListener, LocationReceiver.LocationListener2, LocationListener {

    /**
     * Distinguishes this fragment's own permission request in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 8000;
    private static final String ARG_BIKE_NUMBER = "ARG_BIKE_NUMBER";

    private MapView mapView;
    private View progressView;
    private InputEditTextView searchInput;
    private RecyclerView stationsRecycler;
    private HighlightButton continueButton;
    private TextView messageView;

    private GoogleMap googleMap;
    private ClusterManager<Place> clusterManager;
    /**
     * Stations currently shown as markers; starts empty, and showStationMarkers replaces it each
     * time it redraws.
     */
    private List<Place> nearbyStations = new ArrayList<>();
    private LocationReceiver locationReceiver;
    /**
     * Shared by every call made through rentalManager, so onStop and onDestroyView can cancel them
     * together.
     */
    private RequestTag requestTag;
    private RentalManager rentalManager;
    private String bikeNumber;
    /**
     * Copy of the fetched places used for distance filtering; null until loadPlaces succeeds, and
     * while null findNearbyStations yields an empty list.
     */
    public List<Place> places;
    private ReturnStationsAdapter adapter;
    /**
     * True from onCreateView until the first camera idle, which then moves the camera to its
     * initial position once and clears it.
     */
    private boolean cameraIdlePending;
    public final Object stationsLock = new Object();

    private void requestLocationPermission() {
        // show the missing permission dialog, otherwise request the location permission
        if (PermissionUtils.shouldShowRationale(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            ErrorDialog.newInstance(getString(R.string.missing_permissions_location)).showInActivity();
        } else {
            PermissionUtils.requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE, this);
        }
    }

    private TextWatcher createSearchWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Logger.debug("afterTextChanged");
                super.afterTextChanged(editable);
                // Reads the field's current text, so the adapter filter matches what the input
                // shows; this also runs when toggleStationNumber or refreshSelection set the text
                // in code.
                adapter.setFilterText(searchInput.getText().toString());
            }
        };
    }

    private void bindViews(View view) {
        progressView = view.findViewById(R.id.fragment_return_progress_view);
        searchInput = view.findViewById(R.id.fragment_return_bike_station_number_edit);
        stationsRecycler = view.findViewById(R.id.fragment_return_bike_stations_recycler);
        mapView = view.findViewById(R.id.fragment_find_station_map);
        continueButton = view.findViewById(R.id.fragment_return_bike_continue_button);
        messageView = view.findViewById(R.id.fragment_return_bike_message);
    }

    private void readArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            bikeNumber = arguments.getString(ARG_BIKE_NUMBER);
        }
    }

    private void loadPlaces() {
        progressView.setVisibility(View.VISIBLE);
        // Progress stays visible until the callback arrives; on failure it is hidden and the list,
        // markers and places stay as they were.
        PlaceRepository.getInstance().fetchPlaces((success, serverPlaces) -> {
            progressView.setVisibility(View.GONE);
            if (success) {
                // places gets its own copy for findNearbyStations, while the adapter receives the
                // server list.
                places = new ArrayList<>(serverPlaces);
                adapter.setPlaces(serverPlaces);
                findNearbyStations();
            }
        });
    }

    public static ReturnBikeFragment newInstance(String bikeNumber) {
        final ReturnBikeFragment fragment = new ReturnBikeFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(ARG_BIKE_NUMBER, bikeNumber);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshSelection() {
        // Writing the selected number into the input refilters the adapter and revalidates the
        // continue button through the watcher and validation.
        if (adapter.getSelectedPlace() != null) {
            searchInput.setText(adapter.getSelectedPlace().getNumber());
        }
        updateVisibility();
    }

    private void handleReturnResult(boolean success, RentalItem rentalItem) {
        // The callback can arrive after the fragment is detached, when there is no activity to
        // update.
        if (getActivityCallbacks() == null) {
            return;
        }

        if (!success) {
            getActivityCallbacks().setLoading(false);
            return;
        }

        // A successful return with a rental item opens its summary on top of home; without one,
        // only home is shown.
        if (rentalItem != null) {
            getActivityCallbacks().navigateHome();
            getActivityCallbacks().showFragment(RentSummaryFragment.newInstance(rentalItem));
        } else {
            getActivityCallbacks().navigateHome();
        }
    }

    /**
     * Tapping the station already in the field clears it, e.g. with 12 typed, a tap on station 12
     * leaves the field empty; any other station replaces the text.
     */
    private void toggleStationNumber(final Place place) {
        if (searchInput.getText().toString().equals(place.getNumber())) {
            searchInput.setText("");
        } else {
            searchInput.setText(place.getNumber());
        }
    }

    private void onContinueClicked() {
        // The button is highlighted only after validation set up in setUpViews accepted the typed
        // number, so taps on a dimmed button are ignored.
        if (!continueButton.isHighlighted()) {
            return;
        }

        final Place selectedPlace = adapter.getSelectedPlace();
        if (selectedPlace != null) {
            returnBike(selectedPlace);
        } else {
            // A valid number with no adapter selection prompts the user with a toast instead of
            // starting a return.
            ToastView.show(R.string.return_bike_fragment_select_place, 0, 5000L);
        }
    }

    private void returnBike(final Place selectedPlace) {
        // Loading stays on until handleReturnResult turns it off on failure or navigates away on
        // success.
        getActivityCallbacks().setLoading(true);
        rentalManager.returnBike(bikeNumber, selectedPlace.getUid(), selectedPlace.getName(), this::handleReturnResult);
    }

    /**
     * Shows station markers
     *
     * @param stations list of stations
     */
    private void showStationMarkers(List<Place> stations) {
        // Without a ready map or an attached activity the call is dropped and nearbyStations is
        // left unchanged, so a later run of findNearbyStations that finds a different list tries
        // again.
        if (googleMap == null || getActivity() == null) {
            return;
        }

        if (clusterManager != null) {
            clusterManager.clearItems();
        } else {
            // The cluster manager is built once per map and then reused; later calls only clear
            // and refill its items.
            clusterManager = new ClusterManager<>(getActivity(), googleMap);
            final DefaultClusterRenderer<Place> renderer = MapObjectRenderer.createClusterRenderer(googleMap, clusterManager, 9999);
            clusterManager.setRenderer(renderer);
            clusterManager.getMarkerCollection().setOnInfoWindowAdapter(null);
            clusterManager.setOnClusterItemClickListener(this);
            clusterManager.setOnClusterClickListener(this);

            googleMap.setInfoWindowAdapter(null);
            // Marker and info-window clicks go through the cluster manager, which forwards them to
            // onClusterClick and onClusterItemClick.
            googleMap.setOnInfoWindowClickListener(clusterManager);
            googleMap.setOnMarkerClickListener(clusterManager);
            // Sets the same fragment listener that onMapReady installed, so onCameraIdle keeps
            // passing idle events to the cluster manager.
            googleMap.setOnCameraIdleListener(this);
        }

        clusterManager.addItems(stations);
        clusterManager.cluster();

        // Recorded after the markers change, so findNearbyStations can skip redrawing an identical
        // list.
        nearbyStations = stations;
    }

    private void updateVisibility() {
        // Checks run in the order permission, GPS, station list, so the first one that fails picks
        // the message.
        boolean showStations = true;

        if (!PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            messageView.setText(R.string.return_bike_fragment_accept_permissions);
            showStations = false;
        } else if (!StringUtils.isGpsEnabled(getContext())) {
            messageView.setText(R.string.return_bike_fragment_turn_on_gps);
            showStations = false;
        } else if (adapter.getPlaces().isEmpty()) {
            messageView.setText(R.string.return_bike_fragment_no_station_near);
            showStations = false;
        }

        if (!showStations) {
            // Only non-empty text is cleared, which avoids a needless watcher and validation pass;
            // the hidden input then no longer filters the list.
            if (!searchInput.getText().toString().isEmpty()) {
                searchInput.setText("");
            }
            KeyboardUtils.hideKeyboard(searchInput);
        }

        messageView.setVisibility(showStations ? View.GONE : View.VISIBLE);
        stationsRecycler.setVisibility(showStations ? View.VISIBLE : View.GONE);
        searchInput.setVisibility(showStations ? View.VISIBLE : View.GONE);
        continueButton.setVisibility(showStations ? View.VISIBLE : View.GONE);
    }

    private void setUpViews() {
        continueButton.setOnClickListener(view -> onContinueClicked());

        adapter = new ReturnStationsAdapter();
        adapter.setOnPlaceClickListener(item -> onPlaceSelected(item));
        adapter.setOnSelectionChangedListener(this::refreshSelection);

        stationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        stationsRecycler.addItemDecoration(new o(R.drawable.white_divider));
        stationsRecycler.setNestedScrollingEnabled(false);

        stationsRecycler.setAdapter(adapter);

        // The adapter decides whether a typed number is valid, and the result reaches onValidated,
        // which sets the continue button's highlight.
        searchInput.setValidation(this, (s) -> adapter.isValidNumber(s));
        searchInput.setTextWatcher(createSearchWatcher());
    }

    /**
     * Enable show user location on map
     */
    @SuppressLint("MissingPermission")
    private void enableMyLocation() {
        // Does nothing when the permission is missing or the map is not ready; onMapReady and
        // onRequestPermissionsResult enable the layer in those cases.
        if (!PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity()) || googleMap == null) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
    }

    private void refreshStationList() {
        Logger.info("updateList", "-");

        adapter.refresh();
    }

    /**
     * Searches for nearby stations.
     */
    private void findNearbyStations() {
        // The location read and distance filter run inside the task given to IM.f(), and the
        // marker update is posted separately through IM.g().
        IM.f().execute(() -> {
            Location location = LocationProvider.getInstance().getLastLocation();
            List<Place> nearby;

            if (location != null && places != null) {
                // Keeps stations within the configured return distance plus 500, as measured by
                // LocationProvider.distance; e.g. a return distance of 300 keeps stations at most
                // 800 away.
                nearby = com.annimon.stream.Stream.of(places)
                    .filter(station -> LocationProvider.distance(station.getPosition(), location) <= AppConfig.getConfig().getReturnDistance() + 500.0)
                    .collect(com.annimon.stream.Collectors.toList());
            } else {
                nearby = new ArrayList<>();
            }

            // Markers are redrawn only when the nearby list differs from the one last shown.
            if (!StringUtils.sameItems(nearby, nearbyStations)) {
                synchronized (stationsLock) {
                    IM.g().execute(() -> {
                        showStationMarkers(nearby);
                    });
                }
            }
        });
    }

    @Override
    public void onLocationStateChanged(boolean state) {
        // Permission or GPS changes may switch between the station list and the explanatory
        // message.
        updateVisibility();
    }

    @Override
    public boolean onClusterItemClick(Place place) {
        toggleStationNumber(place);
        // Returning true consumes the marker click, so the map skips its default marker handling.
        return true;
    }

    @Override
    public void onValidated(InputEditTextView textView, boolean valid) {
        continueButton.setHighlighted(valid);
    }

    /**
     * Returns Unit.INSTANCE so it fits the adapter's place-click listener, which expects a Unit
     * result.
     */
    public Unit onPlaceSelected(Place item) {
        toggleStationNumber(item);

        if (googleMap != null) {
            // Zoom is 17 - 1.5 = 15.5, centred on the place's coordinates.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(item.getLat(), item.getLng()),
                17 - 1.5f
            );

            googleMap.animateCamera(cameraUpdate);
        }

        return Unit.INSTANCE;
    }

    protected View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing down stops enclosing parents from taking over the gesture, and lifting
                // lets them intercept again, so a drag over this view is not taken by a scrolling
                // parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Pass the event on to the view itself.
                v.onTouchEvent(event);
                return false;
            }
        };
    }

    @Override
    public void onCameraIdle() {
        if (clusterManager != null) {
            clusterManager.onCameraIdle();
        }

        // Runs only for the first idle after the view is created.
        if (cameraIdlePending) {
            CameraUtils.moveToInitialPosition(googleMap);
            cameraIdlePending = false;
        }
    }

    @Override
    public boolean onClusterClick(final Cluster<Place> cluster) {
        if (googleMap == null) {
            return false;
        }

        // The bounds cover every station in the cluster and are padded by the standard spacing
        // converted to whole pixels, so tapping a cluster zooms until its members fit.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (final Place station : cluster.getItems()) {
            builder.include(station.getPosition());
        }

        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            builder.build(),
            DimenUtils.toInt(App.getAppContext().getResources().getDimension(R.dimen.space_standard))
        );

        googleMap.animateCamera(cameraUpdate);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bikeNumber is read here, before onCreateView, because that method uses it to decide
        // whether to build the map.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_return_bike, container, false);
        bindViews(fragmentView);
        setUpViews();

        cameraIdlePending = true;
        requestTag = new RequestTag();
        // Each view creation gets a new tag and a RentalManager bound to it, and both lifecycle
        // cancellations use that tag.
        rentalManager = new RentalManager(requestTag);

        fragmentView.findViewById(R.id.fragment_return_map_fix).setOnTouchListener(createTouchListener());

        // Unless ClipboardHelper.hasText accepts the bike number, the fragment only shows the back
        // control and skips map creation and place loading.
        if (!ClipboardHelper.hasText(bikeNumber)) {
            getActivityCallbacks().showBack();
            return fragmentView;
        }

        // If places arrive before onMapReady sets googleMap, showStationMarkers returns early, and
        // the markers wait for a later location update that produces a different list.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        loadPlaces();

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView, which still needs it to call
        // mapView.onDestroy.
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending calls for this view are cancelled before the map listeners are detached.
        RetrofitCallRegistry.cancelAll(requestTag);

        // unregister all event listeners
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(null);
            googleMap.setOnMarkerClickListener(null);
            googleMap.setInfoWindowAdapter(null);
            googleMap.setOnCameraIdleListener(null);
        }

        if (clusterManager != null) {
            clusterManager.getMarkerCollection().setOnInfoWindowAdapter(null);
            clusterManager.setOnClusterClickListener(null);
            clusterManager.setOnClusterItemClickListener(null);
            clusterManager.setOnClusterItemInfoWindowClickListener(null);
        }

        // Nulling both makes showStationMarkers build a new cluster manager for the next map.
        googleMap = null;
        clusterManager = null;

        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The adapter list is refreshed first, then the nearby set and markers are recomputed for
        // the new position.
        refreshStationList();
        findNearbyStations();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so showStationMarkers, onClusterClick and onPlaceSelected can act on the
        // map from now on.
        this.googleMap = googleMap;
        googleMap.setOnCameraIdleListener(this);

        // enable zoom controls
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // if app already has permissions to location services : activate my location layer
        if (PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Paired with addListener in onResume, so location callbacks arrive only while the
        // fragment is resumed.
        LocationProvider.getInstance().removeListener(this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // My-location is enabled only if the permission is now actually held. If the map is not
        // ready yet, onMapReady enables it. Location updates start here, as this request is not
        // MainActivity's.
        if (requestCode == LOCATION_REQUEST_CODE &&
            PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            LocationProvider.getInstance().start();

            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                updateVisibility();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        updateVisibility();

        LocationProvider.getInstance().addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            try {
                // A NullPointerException from the map view while saving is logged and handed on
                // instead of ending the save.
                mapView.onSaveInstanceState(outState);
            } catch (NullPointerException e) {
                Logger.error("ReturnBikeFragment", e);
                c.d.a.a.a.a_2.b(e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: shows the missing-permission dialog when a rationale is due, and
        // otherwise requests the permission.
        requestLocationPermission();
        enableMyLocation();

        mapView.onStart();

        locationReceiver = new LocationReceiver(this);
        // Registered on the application context; onStop unregisters it and clears the field, so
        // start and stop must stay paired.
        App.getAppContext().registerReceiver(locationReceiver, LocationReceiver.createIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        RetrofitCallRegistry.cancelAll(requestTag);
        // Loading is turned off because the cancelled return call may not reach handleReturnResult
        // to do it.
        getActivityCallbacks().setLoading(false);

        App.getAppContext().unregisterReceiver(locationReceiver);
        locationReceiver = null;
    }

    /**
     * Left empty: provider changes reach this fragment through the LocationReceiver callback
     * instead.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
