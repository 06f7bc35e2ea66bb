/*
 * Lists places filtered by bike type and sorted by distance to the current location, or by name
 * when no location is known. The full list sits in places and the shown subset in visiblePlaces.
 * Only publishResults replaces visiblePlaces, so getCount and getItem reflect the last completed
 * filter. The last constraint is remembered so setPlaces can re-run it on new data, and the
 * filtered callback is told after each publish.
 */
package com.pridaria.multiproject.bikefilter;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.inverce.mod.core.c.a_2;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.tools.location.LocationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlaceAdapter extends BaseAdapter implements Filterable {
    private List<Place> places = new ArrayList<>();

    private List<Place> visiblePlaces = new ArrayList<>();

    private Filter filter;

    // JSON of the last applied BikeTypeFilter
    private String currentFilterText = "{}";

    /**
     * Starts as a no-op, and setOnFilteredCallback swaps null for a no-op.
     */
    private a_2<PlaceAdapter> onFilteredCallback = pa -> {};

    private static class ViewHolder {
        TextView nameView;

        TextView distanceView;
    }

    public PlaceAdapter() {
    }

    /**
     * Below 1000 prints whole metres; from 1000 up prints kilometres with one decimal in the
     * default locale. For example, 999 gives "999 m" and 1999 gives 1.999 rounded to "2.0 km".
     */
    public String formatDistance(int dist) {
        if (dist > 999) {
            return String.format(Locale.getDefault(), "%.1f km", dist / 1000f);
        }
        return dist + " m";
    }

    @Override
    public Place getItem(int position) {
        return visiblePlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current visible list, so it changes whenever the filter
        // result changes.
        return position;
    }

    @Override
    public int getCount() {
        return visiblePlaces.size();
    }

    @Override
    public Filter getFilter() {
        // One Filter is created lazily and reused for every request.
        if (filter == null) {
            filter = new Filter() {
                private String textOf(CharSequence cs) {
                    return cs == null ? "{}" : cs.toString();
                }

                @Override
                protected FilterResults performFiltering(CharSequence filterCharSequence) {
                    // A null constraint is read as "{}", which Gson builds through the no-arg
                    // constructor into an empty type list that matches no place.
                    BikeTypeFilter nextFilter = BikeTypeFilter.fromJson(textOf(filterCharSequence));
                    FilterResults results = new FilterResults();

                    // Places without a type are dropped before the type match.
                    List<Place> filteredPlaces = Stream.of(places)
                            .filter(place -> place.getType() != null)
                            .filter(place -> nextFilter.containsAnyType(place.getPresentTypes()))
                            .collect(Collectors.toList());

                    // The location is read once per filtering pass and decides the sort order for
                    // the whole result.
                    Location location = LocationProvider.getInstance().getLocation();

                    if (location != null) {
                        Collections.sort(filteredPlaces, Place.Sort.byDistanceTo(location));
                    } else {
                        Collections.sort(filteredPlaces, Place.Sort.byName());
                    }

                    results.values = filteredPlaces;
                    results.count = filteredPlaces.size();

                    return results;
                }

                @Override
                protected void publishResults(CharSequence filterCharSequence, FilterResults filterResults) {
                    currentFilterText = textOf(filterCharSequence);
                    // Values always hold the list built in performFiltering.
                    visiblePlaces = (List<Place>) filterResults.values;
                    notifyDataSetChanged();
                    if (onFilteredCallback != null)
                        onFilteredCallback.a(PlaceAdapter.this);
                }
            };
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place place = getItem(position);
        ViewHolder holder;

        // A recycled row is reused only when its tag is this adapter's holder; otherwise a new row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_find_bike, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.list_item_find_bike_place);
            holder.distanceView = convertView.findViewById(R.id.list_item_find_bike_distance);

            convertView.setTag(holder);
        }

        holder.nameView.setText(place.getName());
        double distance = LocationProvider.distanceBetween(
                place.getPosition(),
                LocationProvider.getInstance().getLocation()
        );

        // A distance of -1 shows a blank label; others are truncated to whole metres before
        // formatting.
        if (distance == -1) {
            holder.distanceView.setText("");
        } else {
            holder.distanceView.setText(formatDistance((int) distance));
        }

        return convertView;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
        // Re-runs the last filter so the new data is filtered and sorted too; the visible list
        // keeps the old items until that result publishes.
        getFilter().filter(currentFilterText);
    }

    public PlaceAdapter setOnFilteredCallback(a_2<PlaceAdapter> onFilteredCallback) {
        this.onFilteredCallback = onFilteredCallback;
        // Null becomes a no-op; the adapter is returned for chaining.
        if (this.onFilteredCallback == null)
            this.onFilteredCallback = (pa) -> {};

        return this;
    }
}
