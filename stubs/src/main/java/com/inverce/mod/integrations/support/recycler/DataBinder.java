// Stand-in for Inverce Mod Integrations' `DataBinder` (not served by any registry). Written from
// its callers: it binds an item to a row by view id (string resource text, drawable resource,
// click listener) and through whole-row binders, in the order they were added.
package com.inverce.mod.integrations.support.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.c.a.a.a.a.a_2;
import c.c.a.a.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinder<T> implements a_2<m, T> {
    private final List<a_2<m, T>> steps = new ArrayList<>();

    /** Adds a binder of the whole row. */
    public DataBinder<T> c(a_2.a_3<T> binder) {
        steps.add((holder, item, position) -> binder.a(item, holder, position));
        return this;
    }

    /** Sets the drawable resource from the mapper on the ImageView with this id. */
    public DataBinder<T> d(int viewId, c_2.a_2<T> drawable) {
        steps.add((holder, item, position) -> {
            ImageView view = holder.itemView.findViewById(viewId);
            if (view != null) {
                Integer res = drawable.get(item);
                view.setImageResource(res != null ? res : 0);
            }
        });
        return this;
    }

    /** Sets the click listener from the mapper on the view with this id. */
    public DataBinder<T> e(int viewId, c_2<T, View.OnClickListener> listener) {
        steps.add((holder, item, position) -> {
            View view = holder.itemView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener.get(item));
            }
        });
        return this;
    }

    /** Sets the string resource from the mapper on the TextView with this id (0 clears it). */
    public DataBinder<T> f(int viewId, c_2.b_2<T> text) {
        steps.add((holder, item, position) -> {
            TextView view = holder.itemView.findViewById(viewId);
            if (view != null) {
                Integer res = text.get(item);
                if (res != null && res != 0) {
                    view.setText(res);
                } else {
                    view.setText(null);
                }
            }
        });
        return this;
    }

    @Override
    public void a(m holder, T item, int position) {
        for (a_2<m, T> step : steps) {
            step.a(holder, item, position);
        }
    }
}
