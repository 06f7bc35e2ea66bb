/*
 * Shows one finished rental: its cost, estimated calories and CO2 saved, and a map with start and
 * finish pins. When the summary handler shows no summary of its own, it also draws the route
 * travelled. The rental arrives as JSON in the arguments. onCreateView reads it, fills the stats
 * at once from coordinates and timestamps, binds the app-supplied summary view, starts the map and
 * may load the route. The map and the route arrive asynchronously in either order; drawRoute runs
 * from both paths and draws only once both exist. The camera is fitted once, on the first
 * camera-idle event. Lifecycle calls are forwarded to the MapView.
 */
package com.pridaria.multiproject.rent.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.MapObjectRenderer;
import com.pridaria.multiproject.configuration.models.PinType;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.tools.DimenUtils;
import com.pridaria.multiproject.tools.FormatUtils;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.location.LocationProvider;
import com.pridaria.multiproject.tools.map.CameraUtils;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RentSummaryFragment extends ActivityFragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    private MapView mapView;
    private TextView costText;
    private TextView caloriesText;
    private TextView coSavedText;
    private ProgressOverlayView progressView;
    /**
     * Comes from the factory in AppConfig.appHelper; its shouldShowSummary result decides whether
     * the route is requested at all.
     */
    private RentalSummaryView infoHandler;

    private static final String ARG_RENTAL_ITEM_JSON = "ARG_RENTAL_ITEM_JSON";

    private RentalItem rentalItem;
    /**
     * Stays null until a route loads, and stays null if the route is empty. updateStats then falls
     * back to straight-line or time-based distance.
     */
    private List<LatLng> routePoints;
    private RetrofitCallRegistry.RequestTag requestHandle;
    private GoogleMap googleMap;
    /**
     * Set in onCreateView and cleared after the first fit, so later idle events after user panning
     * or zooming leave the camera alone.
     */
    private boolean cameraPending;

    /**
     * Does nothing until the map is ready; each endpoint gets a pin only if it exists.
     */
    private void drawMarkers() {
        if (googleMap == null) return;

        if (rentalItem.getStartLatLng() != null) {
            googleMap.addMarker(MapObjectRenderer.createPin(rentalItem.getStartLatLng(), PinType.Start));
        }

        if (rentalItem.getEndLatLng() != null) {
            googleMap.addMarker(MapObjectRenderer.createPin(rentalItem.getEndLatLng(), PinType.Finish));
        }
    }

    private void loadRoute() {
        // A route needs both endpoints. Without them no request is made and the stats keep the
        // values computed in onCreateView.
        if (rentalItem.getStartLatLng() == null || rentalItem.getEndLatLng() == null) {
            return;
        }

        progressView.show();
        AppConfig.appHelper.getRepositoryRentRoute().loadRoute(rentalItem, getContext(), rentalMovementRoute -> {
            progressView.hide();

            // A null result leaves routePoints null, so drawRoute draws nothing and updateStats
            // recomputes with its fallbacks.
            routePoints = rentalMovementRoute != null ? rentalMovementRoute.route : null;
            drawRoute();
            updateStats();
        });
    }

    private void maybeLoadRoute() {
        // The route is requested only when shouldShowSummary returns false.
        if (!infoHandler.shouldShowSummary()) {
            loadRoute();
        }
    }

    private void updateStats() {
        // Guards the route callback in case it arrives after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }

        // Rental duration in seconds, taken from the start and end timestamps.
        long dt = rentalItem.endTimestampSeconds - rentalItem.startTimestampSeconds;
        double distanceKm;

        // Distance is chosen in this order: the route length; else the straight-line distance
        // between two distinct endpoints; else a speed-based estimate for rentals over 60 s; else
        // zero. Example with no coordinates and dt = 1800 s: estimateDistance gives 0.5 h × 12 = 6
        // km.
        if (routePoints != null) {
            distanceKm = SphericalUtil.computeLength(routePoints) / 1000.0;
        } else if (rentalItem.getStartLatLng() != null && rentalItem.getEndLatLng() != null && !rentalItem.getStartLatLng().equals(rentalItem.getEndLatLng())) {
            distanceKm = LocationProvider.distanceKm(rentalItem.getStartLatLng(), rentalItem.getEndLatLng());
        } else if (dt > 60) {
            distanceKm = estimateDistance(dt);
        } else {
            distanceKm = 0;
        }

        String caloriesText = "-";
        String coSavedText = "-";

        // A zero distance leaves both labels as "-". Example: 6 km gives 6 / 12 × 240 = 120 kcal,
        // and a CO2 figure of 6 × 160 = 960, whose sign is flipped before formatting.
        if (distanceKm > 0) {
            caloriesText = FormatUtils.formatPrice(calculateCalories(distanceKm)) + " KCAL";
            coSavedText = FormatUtils.formatPrice(-calculateCo2Saved(distanceKm)) + " G";
        }

        this.caloriesText.setText(caloriesText);
        this.coSavedText.setText(coSavedText);
        // The price is divided by 100 to two decimals with HALF_DOWN rounding; a price of 1250
        // shows as 12.50 followed by the stored currency. Invalid rentals show 0.
        this.costText.setText(FormatUtils.formatDecimal(new BigDecimal(StringUtils.isTrue(rentalItem.isInvalid) ? 0 : rentalItem.price).divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN)) + " " + AppConfig.currencyPref.get());
    }

    private void bindViews(View view) {
        mapView = view.findViewById(R.id.fragment_rent_summary_map);
        caloriesText = view.findViewById(R.id.fragment_rent_summary_calories);
        coSavedText = view.findViewById(R.id.fragment_rent_summary_co_saved);
        progressView = view.findViewById(R.id.fragment_rent_summary_progress);
        costText = view.findViewById(R.id.fragment_rent_summary_cost);
    }

    /**
     * From ACTION_DOWN until ACTION_UP the listener stops the parent from intercepting touches, so
     * an enclosing container does not take over a gesture that starts on this view.
     */
    private void setupTouchFix(View view) {
        view.findViewById(R.id.fragment_rent_summary_map_fix).setOnTouchListener(createTouchListener());
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // The item is read with the same shared Gson instance that newInstance used to write it.
        // Missing arguments leave rentalItem null.
        rentalItem = ApiClients.getGson().fromJson(arguments.getString(ARG_RENTAL_ITEM_JSON), RentalItem.class);
    }

    /**
     * With both endpoints, the camera fits bounds around them, padded by the space_standard
     * dimension. With only a start, it zooms to 15 on the start. Otherwise it uses the default
     * position. Because this runs from onCameraIdle, the map is already laid out, which
     * newLatLngBounds without a size requires.
     */
    private void fitCameraToRoute() {
        if (googleMap == null) {
            return;
        }

        if (rentalItem.getStartLatLng() != null && rentalItem.getEndLatLng() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(rentalItem.getStartLatLng());
            builder.include(rentalItem.getEndLatLng());

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DimenUtils.toPixels(App.getAppContext().getResources().getDimension(R.dimen.space_standard)));
            googleMap.moveCamera(cameraUpdate);
        } else if (rentalItem.getStartLatLng() != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(rentalItem.getStartLatLng(), 15));
        } else {
            CameraUtils.moveToDefaultPosition(googleMap);
        }
    }

    public static RentSummaryFragment newInstance(RentalItem rentalItem) {
        RentSummaryFragment fragment = new RentSummaryFragment();

        Bundle args = new Bundle();
        args.putString(ARG_RENTAL_ITEM_JSON, ApiClients.getGson().toJson(rentalItem));
        fragment.setArguments(args);

        return fragment;
    }

    protected View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

                // Handle Map's touch events.
                v.onTouchEvent(event);
                return false;
            }
        };
    }

    /**
     * Called from both onMapReady and the route callback. It runs only after both the map and the
     * points exist, and each call adds a new polyline.
     */
    public void drawRoute() {
        if (googleMap == null || routePoints == null) return;

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(ResourcesCompat.getColor(getResources(), R.color.map_route, null));
        polylineOptions.width(7.0f);
        polylineOptions.addAll(routePoints);
        googleMap.addPolyline(polylineOptions);
    }


    @Override
    public void onCameraIdle() {
        if (cameraPending) {
            fitCameraToRoute();
            cameraPending = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_summary, container, false);

        readArguments();
        bindViews(view);
        // Fills the stats before the map or route exist, using the fallbacks; the route callback
        // recomputes them.
        updateStats();
        setupTouchFix(view);

        // invoke() builds a fresh handler from the factory held by appHelper.
        infoHandler = AppConfig.appHelper.getRentSummaryInfoHandler().invoke();
        infoHandler.bindViews(view);
        infoHandler.bind(rentalItem, getContext());

        // Set before getMapAsync, so the first idle event after the map is ready fits the camera.
        cameraPending = true;
        requestHandle = new RetrofitCallRegistry.RequestTag();
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        maybeLoadRoute();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing the field lets onLowMemory and onSaveInstanceState skip the destroyed map.
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RetrofitCallRegistry.cancelAll(requestHandle);

        if (googleMap != null) {
            googleMap.setOnCameraIdleListener(null);
        }
        // Dropping the map makes drawMarkers, drawRoute and fitCameraToRoute no-ops if a callback
        // arrives after the view is gone.
        googleMap = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Registered here, so onCameraIdle can only fire once the map exists.
        googleMap.setOnCameraIdleListener(this);
        drawMarkers();
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        drawRoute();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // A NullPointerException while the map saves its state is caught and logged, so the
            // fragment's own state saving still finishes.
            try {
                mapView.onSaveInstanceState(outState);
            } catch (NullPointerException e) {
                Logger.error("RentSummaryFragment", e);
                c.d.a.a.a.a_2.b(e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    /**
     * 240 kcal per 12 km, which is 20 kcal per km; 6 km gives 120.
     */
    private double calculateCalories(double distance) {
        final double referenceKm = 12;
        final double kcal = 240;
        return (distance / referenceKm * kcal);
    }

    /**
     * 160 per km, shown with the "G" unit; 6 km gives 960.
     */
    private double calculateCo2Saved(double distance) {
        final double CO2Saved = 160;
        return (distance * CO2Saved);
    }

    // Assumes an average speed of 12 km/h
    private double estimateDistance(double seconds) {
        // 1800 s is 0.5 h, which gives 6 km.
        double hrs = (seconds / 3600);
        return (hrs * 12);
    }
}
