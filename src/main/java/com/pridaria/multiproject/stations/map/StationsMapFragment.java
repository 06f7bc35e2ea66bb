/*
 * Shows bike stations on a Google map as clusters, can add flex-zone polygons, and can open
 * focused on one chosen station. onCreateView starts the MapView. onMapReady stores the map,
 * fetches the stations and zones, and registers for camera-idle events; the first idle event then
 * moves the camera to its initial position. Fetched stations go to a new ClusterManager whose
 * click callbacks lead back here, and a click on an info window opens RentByStationFragment. When
 * a station id was given, ShowStationTask polls until that station's marker exists and then clicks
 * it. The tasks share the map fields, and onDestroyView nulls them, which ends any pending poll.
 */
package com.pridaria.multiproject.stations.map;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.inverce.mod.core.IM;
import com.inverce.mod.events.Event;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.MapObjectRenderer;
import com.pridaria.multiproject.configuration.models.Domain;
import com.pridaria.multiproject.f.e.api.FlexzonesRepository;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ColorUtils;
import com.pridaria.multiproject.tools.DimenUtils;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.PermissionUtils;
import com.pridaria.multiproject.tools.PlaceRepository;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.location.LocationProvider;
import com.pridaria.multiproject.tools.map.CameraUtils;
import com.pridaria.multiproject.fragments.home.PositionListener;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.rent.station.RentByStationFragment;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StationsMapFragment extends ActivityFragment implements
        OnMapReadyCallback, GoogleMap.OnCameraIdleListener, PositionListener,
        ClusterManager.OnClusterClickListener<Place>, ClusterManager.OnClusterItemClickListener<Place>, ClusterManager.OnClusterItemInfoWindowClickListener<Place> {

    private static final String ARG_STATION_TO_SHOW_ID = "ARG_STATION_TO_SHOW_ID";
    private static final String ARG_STATION_TO_SHOW_LAT_LNG = "ARG_STATION_TO_SHOW_LAT_LNG";
    private static final String KEY_CAMERA_POSITION = "KEY_CAMERA_POSITION";

    /**
     * Package-private so ShowStationCheckTask and HideProgressTask can reach them. The map,
     * cluster manager and renderer are null before onMapReady and after onDestroyView.
     */
    GoogleMap googleMap;
    ClusterManager<Place> clusterManager;
    com.google.maps.android.clustering.view.DefaultClusterRenderer<Place> clusterRenderer;
    View progressBar;

    /**
     * Set once the first camera-idle event has placed the camera. onCreateView resets it so each
     * new view positions itself again, and ShowStationCheckTask waits for it before clicking the
     * station.
     */
    boolean cameraInitialized;
    private MapView mapView;
    private RetrofitCallRegistry.RequestTag subscriptionHandle;

    private GeoJsonLayer flexZoneLayer;

    /**
     * Camera position kept from onStop or from saved state. moveCameraToInitialPosition applies it
     * once and then drops it.
     */
    private CameraPosition savedCameraPosition;

    /**
     * An id of 0 or below means there is no station to show. Both fields are cleared once the
     * station has been focused.
     */
    int stationIdToShow;
    LatLng latLngToShow;

    /**
     * Adds the layer to the map and gives each feature an outline 0.5 wide, using its "color"
     * property at 60% alpha, and a fill from its "fill" property at 20% alpha. A missing property
     * leaves that part at the style's default. showStations calls it again after googleMap.clear()
     * to put the zones back.
     */
    private void applyFlexZoneStyle(GeoJsonLayer layer) {
        layer.addLayerToMap();
        for (com.google.maps.android.data.geojson.GeoJsonFeature geoJsonFeature : layer.getFeatures()) {
            GeoJsonPolygonStyle geoJsonPolygonStyle = new GeoJsonPolygonStyle();
            geoJsonPolygonStyle.setStrokeWidth(0.5f);
            if (geoJsonFeature.hasProperty("color")) {
                geoJsonPolygonStyle.setStrokeColor(ColorUtils.withAlpha(geoJsonFeature.getProperty("color"), 0.6f));
            }
            if (geoJsonFeature.hasProperty("fill")) {
                geoJsonPolygonStyle.setFillColor(ColorUtils.withAlpha(geoJsonFeature.getProperty("fill"), 0.2f));
            }
            geoJsonFeature.setPolygonStyle(geoJsonPolygonStyle);
        }
    }

    /**
     * Shows the progress bar, finds the Place whose uid equals stationIdToShow and starts polling
     * for its marker every 200 ms with a deadline 30 s ahead, which allows about 150 tries. If
     * nothing matches, HideProgressTask hides the bar at once.
     */
    private void focusStationAfterLoad(List<Place> places) {
        progressBar.setVisibility(View.VISIBLE);
        IM.f().execute(() -> {
            final Place place = Stream.of(places)
                    .filter(candidate -> candidate.getUid() == stationIdToShow)
                    .findFirst()
                    .orElse(null);
            if (place != null) {
                scheduleShowStation(place, 200, System.currentTimeMillis() + 30000);
            } else {
                IM.g().execute(new HideProgressTask(this));
            }
        });
    }

    /**
     * Retries showing the station every {@code delay} ms until its marker is rendered or {@code endTime} passes.
     */
    final void scheduleShowStation(Place place, int delay, long endTime) {
        // Each retry builds a new ShowStationTask with the same deadline, so the wait is bounded
        // by endTime and not by a count of tries.
        IM.f().schedule(new ShowStationTask(this, place, endTime, delay), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Centers the map on the station to show, else on the saved camera position, else on the current
     * location, else on the user's domain or, if no domain matches, on the default domain.
     */
    private void moveCameraToInitialPosition() {
        // Reached from the first camera-idle event, which needs a map, but the view may have been
        // torn down since.
        if (googleMap == null) {
            return;
        }
        if (hasStationToShow()) {
            //move to station
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    latLngToShow, 15.5f));
        } else if (savedCameraPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    savedCameraPosition));
            // Cleared so the saved position is used once; later calls fall through to location or
            // domain.
            savedCameraPosition = null;
        } else {
            // With no known location, the camera fits the bounds of the user's domain instead.
            if (LocationProvider.getInstance().getLastKnownLocation() == null) {
                String userDomainCode = UserSession.getInstance().getDomain();
                // An empty code matches only a domain whose code is also empty, so a user with no
                // domain usually ends on the default bounds.
                if (userDomainCode == null) {
                    userDomainCode = "";
                }
                Domain domains[] = AppConfig.appHelper.getDomains().getBikes();
                boolean isDomainFound = false;
                for (Domain domain : domains) {
                    // Codes are compared ignoring case, so "ABC" matches "abc". Domains with no
                    // code are skipped, and the first match wins.
                    if (domain.getDomainCode() != null && domain.getDomainCode().equalsIgnoreCase(userDomainCode)) {
                        CameraUtils.fitBounds(googleMap,
                                domain.getNorthEast(),
                                domain.getSouthWest());
                        isDomainFound = true;
                        break;
                    }
                }
                if (!isDomainFound) {
                    //fall back to the default domain bounds
                    CameraUtils.fitBounds(googleMap,
                            AppConfig.appHelper.getDomains().getDefault().getNorthEast(),
                            AppConfig.appHelper.getDomains().getDefault().getSouthWest());
                }
            } else {
                // Jumps to the cached location at once, then requests a fresh fix and moves again
                // if one arrives while the map still exists.
                final Location currentLocation = LocationProvider.getInstance().getLastKnownLocation();
                final LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        currentLatLng, 15.5f));
                LocationProvider.getInstance().requestLocation(freshLocation -> {
                    if (freshLocation != null && googleMap != null) {
                        final LatLng freshLatLng = new LatLng(freshLocation.getLatitude(), freshLocation.getLongitude());
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                freshLatLng, 15.5f));
                    }
                });
            }
        }
    }

    private boolean hasStationToShow() {
        // 0 is also the value read when no argument was given.
        return stationIdToShow > 0;
    }

    private void bindViews(View rootView) {
        mapView = rootView.findViewById(R.id.fragment_stations_map_map_view);
        progressBar = rootView.findViewById(R.id.fragment_stations_map_progress_bar);
    }

    /**
     * The progress bar is hidden when the callback arrives, whatever the outcome. On failure a
     * toast reports the error and the map keeps what it already shows.
     */
    private void loadStations() {
        progressBar.setVisibility(View.VISIBLE);
        PlaceRepository.getInstance()
                .fetchPlaces((isSuccess, places) -> {
                    progressBar.setVisibility(View.GONE);
                    if (isSuccess) {
                        showStations(places);
                    } else {
                        ToastView.show(R.string.error_couldnt_fetch_stations_data, 0, 2500L);
                    }
                });
    }

    public static StationsMapFragment newInstance() {
        return new StationsMapFragment();
    }

    /**
     * onCreate reads these back: the position is where the camera opens, and the id picks the
     * Place to click once the stations load.
     */
    public static StationsMapFragment newInstanceForStation(int stationId, LatLng latLng) {
        final StationsMapFragment fragment = new StationsMapFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_STATION_TO_SHOW_ID, stationId);
        args.putParcelable(ARG_STATION_TO_SHOW_LAT_LNG, latLng);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skipped when the map or the activity is gone, since the ClusterManager needs both. On a
     * reload the old manager's items and everything on the map are cleared, and the flex-zone
     * layer is put back before a new manager is built.
     */
    private void showStations(List<Place> places) {
        if (googleMap == null || getActivity() == null) {
            return;
        }
        if (clusterManager != null) {
            clusterManager.clearItems();
            if (googleMap != null) {
                googleMap.clear();
            }
            if (flexZoneLayer != null) {
                applyFlexZoneStyle(flexZoneLayer);
            }
        }
        // A fresh manager and renderer are made for each load. The renderer is kept in a field
        // because onClusterItemClick and ShowStationCheckTask look markers up through it.
        clusterManager = new ClusterManager<>(getActivity(), googleMap);
        clusterRenderer = MapObjectRenderer.createClusterRenderer(googleMap, clusterManager, MapObjectRenderer.getMinMarkersDensity());
        clusterManager.setRenderer(clusterRenderer);
        clusterManager.addItems(places);
        // The marker collection gets the station adapter, and the map's adapter, marker-click and
        // info-window listeners go to the manager. Clicks therefore reach this fragment's cluster
        // callbacks, and station markers use StationInfoWindowAdapter.
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(new StationInfoWindowAdapter(getActivity()));
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterItemInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        googleMap.setOnInfoWindowClickListener(clusterManager);
        // Renders the markers now instead of waiting for the next camera-idle event.
        clusterManager.cluster();

        // Started only after the items are added, so the poll can find the station's marker.
        if (hasStationToShow()) {
            focusStationAfterLoad(places);
        }
    }

    /**
     * Parses the GeoJSON text of the response and swaps it in for the previous layer. The old
     * layer is removed only after parsing succeeds, so bad JSON leaves the old zones on the map. A
     * failed load changes nothing.
     */
    private void loadFlexZones() {
        FlexzonesRepository.INSTANCE.loadFlexzones((responseFlexzones, successful, exception) -> {
            if (successful) {
                try {
                    JSONObject zones = new JSONObject(responseFlexzones.getGeojson().getContent());
                    if (flexZoneLayer != null) {
                        flexZoneLayer.removeLayerFromMap();
                    }
                    flexZoneLayer = new GeoJsonLayer(googleMap, zones);
                    applyFlexZoneStyle(flexZoneLayer);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onClusterItemClick(Place place) {
        if (place != null && googleMap != null) {
            Marker marker = clusterRenderer.getMarker(place);
            if (marker != null) {
                marker.setTag(place);
                marker.showInfoWindow();
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(place.getPosition()), 300, null);
        }
        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(Place place) {
        // Opens the renting screen for this station with its uid, position, name and number.
        getActivityCallbacks().showFragment(RentByStationFragment.newInstance(place.getUid(), place.getLat(), place.getLng(), place.getName(), place.getNumber()));
    }

    @Override
    public boolean onClusterClick(Cluster<Place> cluster) {
        if (googleMap == null) {
            return false;
        }
        final LatLngBounds.Builder zoomBounds = new LatLngBounds.Builder();
        for (Place place : cluster.getItems()) {
            zoomBounds.include(place.getPosition());
        }
        final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(zoomBounds.build(), DimenUtils.toPixelSize(App.getAppContext().getResources().getDimension(R.dimen.space_standard)));
        googleMap.animateCamera(update);
        return true;
    }

    @Override
    public void onCameraIdle() {
        // Lets the clusters regroup for the new zoom.
        if (clusterManager != null) {
            clusterManager.onCameraIdle();
        }

        // moveCamera causes a later idle event, and the flag keeps that event from moving the
        // camera again. The flag is set only after the move, so ShowStationCheckTask clicks the
        // station only once the camera has been placed.
        if (!cameraInitialized) {
            moveCameraToInitialPosition();
            cameraInitialized = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera position stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            savedCameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }
        if (getArguments() != null) {
            stationIdToShow = getArguments().getInt(ARG_STATION_TO_SHOW_ID, 0);
            latLngToShow = getArguments().getParcelable(ARG_STATION_TO_SHOW_LAT_LNG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_stations_map, container, false);
        bindViews(rootView);
        // A new request tag is made for each view, and onDestroyView cancels calls made under it.
        subscriptionHandle = new RetrofitCallRegistry.RequestTag();

        // The MapView needs its host's lifecycle calls, from here on through onDestroyView.
        // getMapAsync later calls onMapReady with the map.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        cameraInitialized = false;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView usually destroys the MapView and nulls the field first, so this check
        // keeps it from being destroyed twice.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        // Detaches every listener this fragment set on the map and cluster manager, then drops the
        // references. Late map events and pending ShowStationCheckTask runs then find nulls and
        // stop.
        super.onDestroyView();
        RetrofitCallRegistry.cancelAll(subscriptionHandle);
        if (googleMap != null) {
            googleMap.setOnMarkerClickListener(null);
            googleMap.setInfoWindowAdapter(null);
            googleMap.setOnInfoWindowClickListener(null);
            googleMap.setOnCameraIdleListener(null);
        }
        if (clusterManager != null) {
            clusterManager.getMarkerCollection().setOnInfoWindowAdapter(null);
            clusterManager.setOnClusterClickListener(null);
            clusterManager.setOnClusterItemClickListener(null);
            clusterManager.setOnClusterItemInfoWindowClickListener(null);
        }
        googleMap = null;
        clusterManager = null;
        clusterRenderer = null;
        // The MapView goes with its view; a view made again from the back stack gets a new one.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stations and zones are requested only once the map exists, so they always have a map to
        // go onto.
        this.googleMap = googleMap;
        loadStations();
        // Requested once the map exists, so the zones always have a map to be drawn on.
        if (AppConfig.appHelper.getEnableFlexZones()) {
            loadFlexZones();
        }

        // The first idle event after this reaches moveCameraToInitialPosition through
        // onCameraIdle.
        this.googleMap.setOnCameraIdleListener(this);

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The my-location layer is enabled only while location permission is held.
        // onPositionChanged checks again later.
        if (PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView is not checked for null here or in onResume, onStart and onStop, so these rely
        // on onCreateView having run.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A null bundle is replaced so the puts below need no check.
        savedInstanceState = savedInstanceState != null ? savedInstanceState : new Bundle();
        if (googleMap != null) {
            // onCreate reads this back into savedCameraPosition after the fragment is recreated.
            savedInstanceState.putParcelable(KEY_CAMERA_POSITION, googleMap.getCameraPosition());
        }
        if (mapView != null) {
            try {
                // A NullPointerException from the MapView while saving is logged, and saving
                // carries on without the map's own state.
                mapView.onSaveInstanceState(savedInstanceState);
            } catch (NullPointerException e) {
                Logger.error("StationsMapFragment", e);
                c.d.a.a.a.a_2.b(e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        Event.Bus.d(PositionListener.class, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        if (googleMap != null) {
            // Kept so a view rebuilt from the back stack reopens at the same place through
            // moveCameraToInitialPosition.
            savedCameraPosition = googleMap.getCameraPosition();
        }
        Event.Bus.e(PositionListener.class, this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPositionChanged(int positionStatus) {
        // Enables the my-location layer on a position change, but only when the map exists and
        // location permission is held.
        if (googleMap != null && PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, getActivity())) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * One retry step. It carries the fragment, the station, the deadline and the delay, and when
     * run it passes a ShowStationCheckTask to IM.g().
     */
    class ShowStationTask extends TimerTask {

        final StationsMapFragment fragment;
        final Place place;
        final long endTime;
        final int delay;

        ShowStationTask(StationsMapFragment fragment, Place place, long endTime, int delay) {
            this.fragment = fragment;
            this.place = place;
            this.endTime = endTime;
            this.delay = delay;
        }

        @Override
        public void run() {
            IM.g().execute(new ShowStationCheckTask(this));
        }

        class ShowStationCheckTask extends TimerTask {

            final ShowStationTask task;

            ShowStationCheckTask(ShowStationTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Nulls mean onDestroyView has run, so the poll ends here without hiding the bar
                // or scheduling again.
                if (task.fragment.clusterRenderer == null || task.fragment.googleMap == null || task.fragment.clusterManager == null) {
                    return;
                }
                // Needs both the initial camera move and a rendered marker. Clicking earlier would
                // find no marker to tag and open.
                if (task.fragment.cameraInitialized && task.fragment.clusterRenderer.getMarker(task.place) != null) {
                    task.fragment.onClusterItemClick(task.place);

                    // Clearing these stops a later showStations from starting another poll and
                    // lets moveCameraToInitialPosition fall through to its other cases.
                    task.fragment.stationIdToShow = 0;
                    task.fragment.latLngToShow = null;
                    task.fragment.progressBar.setVisibility(View.GONE);
                } else {
                    // Tries again after the same delay until the deadline passes, then gives up
                    // and hides the progress bar.
                    if (task.endTime > System.currentTimeMillis()) {
                        task.fragment.scheduleShowStation(place, delay, endTime);
                    } else {
                        task.fragment.progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
