// Stand-in for Inverce Mod Integrations' binder interfaces (shrunk name `c.c.a.a.a.a.a_2`):
// a_2 binds an item to a view holder at a position; a_3 binds an item to a BindViewHolder (m).
package c.c.a.a.a.a;

import androidx.recyclerview.widget.RecyclerView;

import com.inverce.mod.integrations.support.recycler.m;

public interface a_2<VH extends RecyclerView.ViewHolder, I> {
    void a(VH holder, I item, int position);

    interface a_3<T> {
        void a(T item, m holder, int position);
    }
}
