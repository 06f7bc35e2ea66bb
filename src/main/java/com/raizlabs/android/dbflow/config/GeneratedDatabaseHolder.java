package com.raizlabs.android.dbflow.config;

import com.pridaria.multiproject.model.api.AppDatabase_Database;

/**
 * The app's database holder, in the class DBFlow's annotation processor would generate and
 * FlowManager.init looks up by name: it holds AppDatabase.
 */
public final class GeneratedDatabaseHolder extends c_2 {

  public GeneratedDatabaseHolder() {
    new AppDatabase_Database(this);
  }
}
