/*
 * Shows places under a bike-type filter header and opens the stations map for a tapped place.
 * onCreateView binds the views, builds the header and adapter, wires the item listener, then
 * starts the fetch. Each filter change is serialized to JSON and handed to the adapter's Filter.
 * The adapter's filtered callback then shows or hides the header's no-items message. onResume
 * re-applies the header's current filter so the list matches it again.
 */
package com.pridaria.multiproject.bikefilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.PlaceRepository;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.stations.map.StationsMapFragment;

public class FindBikeFragment extends ActivityFragment implements AdapterView.OnItemClickListener, FilterChangeListener {

    private ListView listView;

    private BikeFiltersView filtersView;

    private PlaceAdapter placesAdapter;

    private ProgressOverlayView progressView;

    public FindBikeFragment() {
    }

    private void bindViews(View view) {
        listView = view.findViewById(R.id.fragment_find_bike_list);
        progressView = view.findViewById(R.id.fragment_find_bike_progress_view);
    }

    public static FindBikeFragment newInstance() {
        return new FindBikeFragment();
    }

    private void setupHeaderAndAdapter() {
        filtersView = new BikeFiltersView(getContext());
        // The header becomes list position 0, so item positions are offset by one from the
        // adapter's.
        listView.addHeaderView(filtersView);
        filtersView.setFilterChangeListener(this);

        placesAdapter = new PlaceAdapter();
        // Runs after every published filter result, so the empty message follows the visible
        // count, not the fetched count.
        placesAdapter.setOnFilteredCallback(adapter -> filtersView.setNoItemsVisible(adapter.getCount() == 0));
        listView.setAdapter(placesAdapter);
    }

    private void setupListeners() {
        listView.setOnItemClickListener(this);
    }

    private void loadStations() {
        progressView.show();
        // Both branches fall through to hide the overlay, so a failed fetch shows a 2500 ms error
        // toast and leaves the previous places in the adapter.
        PlaceRepository.getInstance().fetchPlaces(
            (success, places) -> {
                if (success)
                    placesAdapter.setPlaces(places);
                else
                    ToastView.show(R.string.error_couldnt_fetch_stations_data, 0, 2500L);

                progressView.hide();
            }
        );
    }

    @Override
    public void onFilterChanged(BikeTypeFilter newFilter) {
        // The JSON string becomes the Filter's constraint; the adapter parses it back on the
        // filtering thread.
        placesAdapter.getFilter().filter(newFilter.toJson());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_bike, container, false);

        bindViews(v);

        setupHeaderAndAdapter();
        setupListeners();
        loadStations();

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the ListView accounts for the header offset; the header was added
        // without data, so tapping it yields null and is skipped below.
        Place place = (Place) parent.getItemAtPosition(position);

        if (place != null) {
            // Opens the map focused on this place by uid and coordinates.
            getActivityCallbacks().showFragment(
                    StationsMapFragment.newInstanceForStation(
                            place.getUid(),
                            new LatLng(place.getLat(), place.getLng())
                    )
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run by now, so filtersView and placesAdapter are set.
        onFilterChanged(filtersView.getCurrentFilter());
    }
}
