/*
 * Groups DBFlow migrations that add columns to the UserDetails table.
 */
package com.pridaria.multiproject.database;

import com.pridaria.multiproject.model.api.UserDetails;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserDetailsTables {

  public static class RfidUidsTable extends AlterTableMigration<UserDetails> {

    public RfidUidsTable(Class<UserDetails> table) {
      super(table);
    }

    /**
     * Queues one TEXT column named rfidUids; DBFlow runs the ALTER TABLE when this migration is
     * applied.
     */
    @Override
    public void c() {
      addColumn(SQLiteType.TEXT, "rfidUids");
    }
  }

  public static class CreditsTable extends AlterTableMigration<UserDetails> {

    public CreditsTable(Class<UserDetails> table) {
      super(table);
    }

    /**
     * Adds both columns, credits as INTEGER and currency as TEXT, in this one migration.
     */
    @Override
    public void c() {
      addColumn(SQLiteType.INTEGER, "credits");
      addColumn(SQLiteType.TEXT, "currency");
    }
  }
}
