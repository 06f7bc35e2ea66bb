// Stand-in for Inverce Mod Integrations' bind view holder (shrunk name
// `com.inverce.mod.integrations.support.recycler.m`): a plain holder whose field a is the row view.
package com.inverce.mod.integrations.support.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class m extends RecyclerView.ViewHolder {
    public final View a;

    public m(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
