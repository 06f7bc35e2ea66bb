package com.pridaria.multiproject.model.api;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;

/**
 * Definition of AppDatabase (in the form DBFlow generates): registers the model adapters and the
 * container adapters of its two tables with the holder.
 */
public final class AppDatabase_Database extends b_2 {

  public AppDatabase_Database(c_2 holder) {
    addModelAdapter(new User_Adapter(holder, this), holder);
    addModelContainerAdapter(new User_Container(holder, this), holder);
    addModelAdapter(new UserDetails_Adapter(holder, this), holder);
    addModelContainerAdapter(new UserDetails_Container(holder, this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return AppDatabase.VERSION;
  }
}
