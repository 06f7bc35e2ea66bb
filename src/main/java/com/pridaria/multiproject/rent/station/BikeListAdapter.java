/*
 * Lists a station's bikes and keeps track of at most one selected bike. Each row shows the bike
 * number plus the type title and icon from BikeType, drawn in the selected or the normal colours.
 * A click on a row toggles the selection, passes the new selection (null when cleared) to the
 * listener given to the constructor, and redraws every row.
 */
package com.pridaria.multiproject.rent.station;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.inverce.mod.core.c.a_2;
import com.inverce.mod.integrations.support.recycler.RecyclerAdapter;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.configuration.models.BikeType;
import com.pridaria.multiproject.model.api.Bike;

public class BikeListAdapter extends RecyclerAdapter<Bike, BikeListAdapter.BikeViewHolder> {

    private a_2<Bike> selectionListener;
    /**
     * Null means nothing is selected. Matching uses equals, so it depends on how Bike defines
     * equality rather than on object identity.
     */
    Bike selectedBike;

    private int normalBackgroundColor;
    private int selectedBackgroundColor;

    private int normalTextColor;
    private int selectedTextColor;

    public BikeListAdapter(a_2<Bike> selectionListener) {
        this.selectionListener = selectionListener;

        // The colours are resolved once, from application resources, when the adapter is built.
        this.normalBackgroundColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.grayBackground25, null);
        this.selectedBackgroundColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.colorAccent, null);

        this.selectedTextColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.white, null);
        this.normalTextColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.grayForeground, null);
    }

    // Selecting the already selected bike clears the selection
    private void selectBike(Bike bike) {
        // Tapping the selected bike again, or passing null, clears the selection, and the listener
        // receives null.
        if (bike == null || bike.equals(selectedBike)) {
            selectedBike = null;
        } else {
            selectedBike = bike;
        }
        selectionListener.a(selectedBike);
        // The whole list is redrawn because both the old and the new selected row change colour.
        notifyDataSetChanged();
    }

    public Bike getSelectedBike() {
        return selectedBike;
    }

    @Override
    public void B(BikeViewHolder holder, Bike bike, int position) {
        BikeType bikeType = BikeType.get(bike);

        holder.numberText.setText(bike.getNumber());
        holder.typeText.setText(bikeType.getTitle());
        holder.iconView.setImageResource(bikeType.getImage());

        // Both branches set every colour because rows are recycled; a reused row would otherwise
        // keep the colours of an earlier selection.
        if (bike.equals(selectedBike)) {
            holder.numberText.setTextColor(selectedTextColor);
            holder.typeText.setTextColor(selectedTextColor);
            holder.itemView.setBackgroundColor(selectedBackgroundColor);
            holder.iconView.setColorFilter(selectedTextColor);
        } else {
            holder.numberText.setTextColor(normalTextColor);
            holder.typeText.setTextColor(normalTextColor);
            holder.itemView.setBackgroundColor(normalBackgroundColor);
            holder.iconView.setColorFilter(normalTextColor);
        }

        // The listener is replaced on each bind, so it always captures the bike now shown in this
        // row.
        holder.itemView.setOnClickListener((v) -> selectBike(bike));
    }

    @Override
    public BikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BikeViewHolder(z(parent, R.layout.list_item_station_bike));
    }

    static class BikeViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView typeText;
        public AppCompatImageView iconView;

        public BikeViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.list_item_station_bike_number);
            this.typeText = itemView.findViewById(R.id.list_item_station_bike_type);
            this.iconView = itemView.findViewById(R.id.list_item_station_bike_icon);
        }
    }
}
