// Stand-in for Inverce Mod Integrations' `RecyclerAdapter` (not served by any registry). Written
// from its callers: a list adapter whose subclass creates holders and binds each item in B;
// C(list) replaces the data and z inflates a row layout.
package com.inverce.mod.integrations.support.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<ITEM, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<ITEM> data = new ArrayList<>();

    /** Binds one item into its holder. */
    public abstract void B(VH holder, ITEM item, int position);

    /** Replaces the shown items. */
    public void C(List<? extends ITEM> items) {
        data = items != null ? new ArrayList<ITEM>(items) : new ArrayList<ITEM>();
        notifyDataSetChanged();
    }

    /** Inflates a row layout into the parent (not attached). */
    public View z(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        B(holder, data.get(position), position);
    }
}
