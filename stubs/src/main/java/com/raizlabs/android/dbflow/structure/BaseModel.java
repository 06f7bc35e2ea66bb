// Stand-in for DBFlow's `com.raizlabs.android.dbflow.structure.BaseModel` (DBFlow is not served by
// any registry): a model that saves and deletes itself through its table's model adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModel {

    /** Inserts the row, or updates the row with the same primary key. */
    public void save() {
        adapter().save(this);
    }

    /** Deletes the row with this model's primary key. */
    public void delete() {
        adapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private h_2<BaseModel> adapter() {
        return (h_2<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
