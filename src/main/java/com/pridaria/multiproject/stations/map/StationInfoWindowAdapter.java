/*
 * Supplies the custom info window for station markers on the map. For a marker whose tag is a
 * Place, it inflates view_map_station and fills in the name, a one-line summary of station number,
 * bikes and free racks, and a walk-time text. For any other marker both methods return null, so
 * the map falls back to its default window. StationsMapFragment.onClusterItemClick sets the Place
 * tag just before it opens the window.
 */
package com.pridaria.multiproject.stations.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.tools.StringUtils;

public class StationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private LayoutInflater inflater;

    public StationInfoWindowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getTag() instanceof Place) {

            final Place place = (Place) marker.getTag();
            // Inflated with no parent, because the view is handed to the map and not added to a
            // layout.
            final View infoWindow = inflater.inflate(R.layout.view_map_station, null);
            final InfoWindowViews views = new InfoWindowViews(infoWindow);
            views.nameView.setText(StringUtils.toDisplayString(place.getName()));
            views.descriptionView.setText(StringUtils.toDisplayString(buildSnippet(place)));
            views.walkTimeView.setText(StringUtils.toDisplayString(getWalkTime()));

            return infoWindow;
        }
        return null;
    }

    private String getWalkTime() {
        return "";
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Joins three "label: value" pairs with " | ". For example, station 12 with 3 bikes and 5 free
     * racks gives "<station label>: 12 | <bikes label>: 3 | <racks label>: 5", with the labels
     * read from string resources. The free-rack count is appended as it is, without
     * toDisplayString.
     */
    private String buildSnippet(Place place) {
        String snippet = "";
        snippet += context.getString(R.string.station) + ": " + StringUtils.toDisplayString(place.getNumber());
        snippet += " | ";
        snippet += context.getString(R.string.bikes_num) + ": " + StringUtils.toDisplayString(place.getBikesNum());
        snippet += " | ";
        snippet += context.getString(R.string.racks_num) + ": " + place.getFreeBikeRacks();
        return snippet;
    }

    private class InfoWindowViews {

        private TextView nameView, descriptionView, walkTimeView;

        private InfoWindowViews(View view) {
            nameView = view.findViewById(R.id.view_map_station_name);
            descriptionView = view.findViewById(R.id.view_map_station_description);
            walkTimeView = view.findViewById(R.id.view_map_station_walk_time);
        }
    }
}
