// Stand-in for Inverce Mod Integrations' `MultiRecyclerAdapter` (not served by any registry).
// Written from its callers: each registered row type has a predicate, a binder, a holder factory
// and a layout; an item is shown with the first registration whose predicate accepts it.
// C(list) replaces the data.
package com.inverce.mod.integrations.support.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.inverce.mod.core.c.b_2;
import com.inverce.mod.core.c.c_2;

import c.c.a.a.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Registration<T, ?>> registrations = new ArrayList<>();
    private List<T> data = new ArrayList<>();

    /** Registers a row type: items accepted by predicate are bound by binder into layout. */
    public <I extends T, VH extends RecyclerView.ViewHolder> void F(c_2<T> predicate, a_2<VH, I> binder, b_2<View, VH> holderFactory, int layout) {
        registrations.add(new Registration<>(predicate, binder, holderFactory, layout));
    }

    /** Registers a row type bound by a DataBinder. */
    public void H(c_2<T> predicate, DataBinder<T> binder, int layout) {
        F(predicate, binder, m::new, layout);
    }

    /** Replaces the shown items. */
    public void C(List<? extends T> items) {
        data = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < registrations.size(); i++) {
            if (registrations.get(i).predicate.a(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No row type accepts item at " + position + ": " + item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Registration<T, ?> registration = registrations.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(registration.layout, parent, false);
        return registration.holderFactory.a(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        registrations.get(holder.getItemViewType()).bind(holder, data.get(position), position);
    }

    private static final class Registration<T, VH extends RecyclerView.ViewHolder> {
        final c_2<T> predicate;
        final a_2<VH, ? extends T> binder;
        final b_2<View, VH> holderFactory;
        final int layout;

        Registration(c_2<T> predicate, a_2<VH, ? extends T> binder, b_2<View, VH> holderFactory, int layout) {
            this.predicate = predicate;
            this.binder = binder;
            this.holderFactory = holderFactory;
            this.layout = layout;
        }

        @SuppressWarnings("unchecked")
        void bind(RecyclerView.ViewHolder holder, T item, int position) {
            ((a_2<VH, T>) binder).a((VH) holder, item, position);
        }
    }
}
