package com.pridaria.multiproject.model.api;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's local database (DBFlow): the logged-in User and its UserDetails.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public final class AppDatabase {
  public static final String NAME = "AppDatabase";
  public static final int VERSION = 1;

  private AppDatabase() {
  }
}
