/*
 * Maps User objects to and from rows of the `User` SQLite table for DBFlow. It copies the twelve
 * fields either into ContentValues or into numbered statement slots for inserts, refills a User
 * from a Cursor row, and supplies the table name and the creation and insert SQL. The insert paths
 * and the cursor path all walk the columns in the same fixed order, id through seconds, and that
 * order must match the column list in the two INSERT strings. The id column is the primary key,
 * and it alone drives both the primary-key clause and the existence check.
 */
package com.pridaria.multiproject.model.api;

import android.content.ContentValues;
import android.database.Cursor;

import c.e.a.a.f.f.e_2;
import c.e.a.a.f.f.i_2;
import c.e.a.a.f.f.m;
import c.e.a.a.f.f.p.a_2;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.structure.h_2;
import com.raizlabs.android.dbflow.structure.o.f_2;

/**
 * Declares no fields of its own and every method is final, so one instance can serve any number of
 * User objects.
 */
public final class User_Adapter extends h_2<User> {
  /**
   * holder is not used; only database is passed to the superclass.
   */
  public User_Adapter(c_2 holder, b_2 database) {
    super(database);
  }

  /**
   * Fills contentValues with all twelve columns. Null strings are written as explicit putNull
   * entries rather than skipped, so every key is present in the map even when its value is null.
   * The four int-valued fields (id, isActive, credits, seconds) are put with no null check.
   */
  public final void bindToInsertValues(ContentValues contentValues, User model) {
    // The id goes in like any other column, so the values carry the primary key explicitly.
    contentValues.put(User_Table.id.a(), model.getId());
    if (model.getPhoneNumber() != null) {
      contentValues.put(User_Table.phoneNumber.a(), model.getPhoneNumber());
    } else {
      contentValues.putNull(User_Table.phoneNumber.a());
    }
    if (model.getLoginkey() != null) {
      contentValues.put(User_Table.loginkey.a(), model.getLoginkey());
    } else {
      contentValues.putNull(User_Table.loginkey.a());
    }
    if (model.getDomain() != null) {
      contentValues.put(User_Table.domain.a(), model.getDomain());
    } else {
      contentValues.putNull(User_Table.domain.a());
    }
    if (model.getCustomerCardIds() != null) {
      contentValues.put(User_Table.customerCardIds.a(), model.getCustomerCardIds());
    } else {
      contentValues.putNull(User_Table.customerCardIds.a());
    }
    contentValues.put(User_Table.isActive.a(), model.getIsActive());
    if (model.getLanguage() != null) {
      contentValues.put(User_Table.language.a(), model.getLanguage());
    } else {
      contentValues.putNull(User_Table.language.a());
    }
    if (model.getCurrency() != null) {
      contentValues.put(User_Table.currency.a(), model.getCurrency());
    } else {
      contentValues.putNull(User_Table.currency.a());
    }
    contentValues.put(User_Table.credits.a(), model.getCredits());
    if (model.getPayment() != null) {
      contentValues.put(User_Table.payment.a(), model.getPayment());
    } else {
      contentValues.putNull(User_Table.payment.a());
    }
    if (model.getTicketIds() != null) {
      contentValues.put(User_Table.ticketIds.a(), model.getTicketIds());
    } else {
      contentValues.putNull(User_Table.ticketIds.a());
    }
    contentValues.put(User_Table.seconds.a(), model.getSeconds());
  }

  @Override
  public final void bindToInsertStatement(f_2 statement, User model, int start) {
    statement.e(1 + start, model.getId());
    // Non-null strings and nulls go through different calls with the same slot number, so each
    // slot is bound whether or not the field is null.
    if (model.getPhoneNumber() != null) {
      statement.b(2 + start, model.getPhoneNumber());
    } else {
      statement.d(2 + start);
    }
    if (model.getLoginkey() != null) {
      statement.b(3 + start, model.getLoginkey());
    } else {
      statement.d(3 + start);
    }
    if (model.getDomain() != null) {
      statement.b(4 + start, model.getDomain());
    } else {
      statement.d(4 + start);
    }
    if (model.getCustomerCardIds() != null) {
      statement.b(5 + start, model.getCustomerCardIds());
    } else {
      statement.d(5 + start);
    }
    // Slot 6 is isActive, between customerCardIds at 5 and language at 7, matching the sixth
    // column of the INSERT.
    statement.e(6 + start, model.getIsActive());
    if (model.getLanguage() != null) {
      statement.b(7 + start, model.getLanguage());
    } else {
      statement.d(7 + start);
    }
    if (model.getCurrency() != null) {
      statement.b(8 + start, model.getCurrency());
    } else {
      statement.d(8 + start);
    }
    statement.e(9 + start, model.getCredits());
    if (model.getPayment() != null) {
      statement.b(10 + start, model.getPayment());
    } else {
      statement.d(10 + start);
    }
    if (model.getTicketIds() != null) {
      statement.b(11 + start, model.getTicketIds());
    } else {
      statement.d(11 + start);
    }
    statement.e(12 + start, model.getSeconds());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, User model) {
    bindToInsertValues(contentValues, model);
  }

  public final void bindToStatement(f_2 statement, User model) {
    // Uses offset 0, so the slots run 1 to 12 like the INSERT placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(User model, com.raizlabs.android.dbflow.structure.o.g_2 wrapper) {
    return new m(i_2.f()).from(User.class).k(getPrimaryConditionClause(model)).k(wrapper) > 0;
  }

  @Override
  public final e_2 getPrimaryConditionClause(User model) {
    e_2 clause = e_2.v();
    clause.t(User_Table.id.d(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User model) {
    int index_Id = cursor.getColumnIndex("id");
    // The && short-circuits, so isNull is never called with index -1.
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model.setId(cursor.getInt(index_Id));
    } else {
      model.setId(0);
    }
    int index_PhoneNumber = cursor.getColumnIndex("phoneNumber");
    if (index_PhoneNumber != -1 && !cursor.isNull(index_PhoneNumber)) {
      model.setPhoneNumber(cursor.getString(index_PhoneNumber));
    } else {
      model.setPhoneNumber(null);
    }
    int index_Loginkey = cursor.getColumnIndex("loginkey");
    if (index_Loginkey != -1 && !cursor.isNull(index_Loginkey)) {
      model.setLoginkey(cursor.getString(index_Loginkey));
    } else {
      model.setLoginkey(null);
    }
    int index_Domain = cursor.getColumnIndex("domain");
    if (index_Domain != -1 && !cursor.isNull(index_Domain)) {
      model.setDomain(cursor.getString(index_Domain));
    } else {
      model.setDomain(null);
    }
    int index_CustomerCardIds = cursor.getColumnIndex("customerCardIds");
    if (index_CustomerCardIds != -1 && !cursor.isNull(index_CustomerCardIds)) {
      model.setCustomerCardIds(cursor.getString(index_CustomerCardIds));
    } else {
      model.setCustomerCardIds(null);
    }
    int index_IsActive = cursor.getColumnIndex("isActive");
    if (index_IsActive != -1 && !cursor.isNull(index_IsActive)) {
      model.setIsActive(cursor.getInt(index_IsActive));
    } else {
      model.setIsActive(0);
    }
    int index_Language = cursor.getColumnIndex("language");
    if (index_Language != -1 && !cursor.isNull(index_Language)) {
      model.setLanguage(cursor.getString(index_Language));
    } else {
      model.setLanguage(null);
    }
    int index_Currency = cursor.getColumnIndex("currency");
    if (index_Currency != -1 && !cursor.isNull(index_Currency)) {
      model.setCurrency(cursor.getString(index_Currency));
    } else {
      model.setCurrency(null);
    }
    int index_Credits = cursor.getColumnIndex("credits");
    if (index_Credits != -1 && !cursor.isNull(index_Credits)) {
      model.setCredits(cursor.getInt(index_Credits));
    } else {
      model.setCredits(0);
    }
    int index_Payment = cursor.getColumnIndex("payment");
    if (index_Payment != -1 && !cursor.isNull(index_Payment)) {
      model.setPayment(cursor.getString(index_Payment));
    } else {
      model.setPayment(null);
    }
    int index_TicketIds = cursor.getColumnIndex("ticketIds");
    if (index_TicketIds != -1 && !cursor.isNull(index_TicketIds)) {
      model.setTicketIds(cursor.getString(index_TicketIds));
    } else {
      model.setTicketIds(null);
    }
    int index_Seconds = cursor.getColumnIndex("seconds");
    if (index_Seconds != -1 && !cursor.isNull(index_Seconds)) {
      model.setSeconds(cursor.getInt(index_Seconds));
    } else {
      model.setSeconds(0);
    }
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final a_2 getProperty(String columnName) {
    return User_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    // The name is returned already wrapped in backticks, the same quoted form the SQL strings
    // below use.
    return "`User`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`phoneNumber`,`loginkey`,`domain`,`customerCardIds`,`isActive`,`language`,`currency`,`credits`,`payment`,`ticketIds`,`seconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the PRIMARY KEY, and isActive, credits and seconds are INTEGER like id. IF NOT EXISTS
    // makes running the query again on an existing table do nothing.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER,`phoneNumber` TEXT,`loginkey` TEXT,`domain` TEXT,`customerCardIds` TEXT,`isActive` INTEGER,`language` TEXT,`currency` TEXT,`credits` INTEGER,`payment` TEXT,`ticketIds` TEXT,`seconds` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `User`(`id`,`phoneNumber`,`loginkey`,`domain`,`customerCardIds`,`isActive`,`language`,`currency`,`credits`,`payment`,`ticketIds`,`seconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final c.e.a.a.f.f.p.b_2[] getAllColumnProperties() {
    return User_Table.getAllColumnProperties();
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }
}
