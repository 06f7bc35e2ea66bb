/*
 * Lets DBFlow store and load User rows when the data sits in a keyed container rather than in a
 * User object. Each column is addressed by its name string, and the constructor records the Java
 * type of every name in columnMap. The bind, cursor and conversion methods all use the same twelve
 * names, so the names must be spelled identically everywhere. toModel and toForeignKeyContainer
 * move data between a container and a real User. Statement slots follow the same id-to-seconds
 * order as the adapter's INSERT query.
 */
package com.pridaria.multiproject.model.api;

import android.content.ContentValues;
import android.database.Cursor;

import c.e.a.a.f.f.e_2;
import c.e.a.a.f.f.i_2;
import c.e.a.a.f.f.m;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.structure.n.d_2;
import com.raizlabs.android.dbflow.structure.o.f_2;

public final class User_Container extends d_2<User> {

  /**
   * Records the Java type of each column. The keys must match the column names used below and in
   * the cursor lookups. holder is not used.
   */
  public User_Container(c_2 holder, b_2 database) {
    super(database);
    // Four names map to int.class (id, isActive, credits and seconds) and eight map to
    // String.class, matching the INTEGER and TEXT columns in the adapter's creation query.
    columnMap.put("id", int.class);
    columnMap.put("phoneNumber", String.class);
    columnMap.put("loginkey", String.class);
    columnMap.put("domain", String.class);
    columnMap.put("customerCardIds", String.class);
    columnMap.put("isActive", int.class);
    columnMap.put("language", String.class);
    columnMap.put("currency", String.class);
    columnMap.put("credits", int.class);
    columnMap.put("payment", String.class);
    columnMap.put("ticketIds", String.class);
    columnMap.put("seconds", int.class);
  }

  /**
   * Reads each value from the container by its column name. The four int columns come through b
   * and are put with no null check. Each string column is fetched once into a local, so the null
   * test and the put see the same value. A null string becomes an explicit putNull, so all twelve
   * keys end up present.
   */
  public final void bindToInsertValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model) {
    contentValues.put(User_Table.id.a(), model.b("id"));
    String phoneNumber = model.a("phoneNumber");
    if (phoneNumber != null) {
      contentValues.put(User_Table.phoneNumber.a(), phoneNumber);
    } else {
      contentValues.putNull(User_Table.phoneNumber.a());
    }
    String loginkey = model.a("loginkey");
    if (loginkey != null) {
      contentValues.put(User_Table.loginkey.a(), loginkey);
    } else {
      contentValues.putNull(User_Table.loginkey.a());
    }
    String domain = model.a("domain");
    if (domain != null) {
      contentValues.put(User_Table.domain.a(), domain);
    } else {
      contentValues.putNull(User_Table.domain.a());
    }
    String customerCardIds = model.a("customerCardIds");
    if (customerCardIds != null) {
      contentValues.put(User_Table.customerCardIds.a(), customerCardIds);
    } else {
      contentValues.putNull(User_Table.customerCardIds.a());
    }
    contentValues.put(User_Table.isActive.a(), model.b("isActive"));
    String language = model.a("language");
    if (language != null) {
      contentValues.put(User_Table.language.a(), language);
    } else {
      contentValues.putNull(User_Table.language.a());
    }
    String currency = model.a("currency");
    if (currency != null) {
      contentValues.put(User_Table.currency.a(), currency);
    } else {
      contentValues.putNull(User_Table.currency.a());
    }
    contentValues.put(User_Table.credits.a(), model.b("credits"));
    String payment = model.a("payment");
    if (payment != null) {
      contentValues.put(User_Table.payment.a(), payment);
    } else {
      contentValues.putNull(User_Table.payment.a());
    }
    String ticketIds = model.a("ticketIds");
    if (ticketIds != null) {
      contentValues.put(User_Table.ticketIds.a(), ticketIds);
    } else {
      contentValues.putNull(User_Table.ticketIds.a());
    }
    contentValues.put(User_Table.seconds.a(), model.b("seconds"));
  }

  @Override
  public final void bindToInsertStatement(f_2 statement, com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model, int start) {
    statement.e(1 + start, model.b("id"));
    // As in the adapter, a non-null string and a null go through different calls on the same slot,
    // so no slot is left unbound.
    String phoneNumber = model.a("phoneNumber");
    if (phoneNumber != null) {
      statement.b(2 + start, phoneNumber);
    } else {
      statement.d(2 + start);
    }
    String loginkey = model.a("loginkey");
    if (loginkey != null) {
      statement.b(3 + start, loginkey);
    } else {
      statement.d(3 + start);
    }
    String domain = model.a("domain");
    if (domain != null) {
      statement.b(4 + start, domain);
    } else {
      statement.d(4 + start);
    }
    String customerCardIds = model.a("customerCardIds");
    if (customerCardIds != null) {
      statement.b(5 + start, customerCardIds);
    } else {
      statement.d(5 + start);
    }
    // isActive takes slot 6 and is read through b like the other int columns.
    statement.e(6 + start, model.b("isActive"));
    String language = model.a("language");
    if (language != null) {
      statement.b(7 + start, language);
    } else {
      statement.d(7 + start);
    }
    String currency = model.a("currency");
    if (currency != null) {
      statement.b(8 + start, currency);
    } else {
      statement.d(8 + start);
    }
    statement.e(9 + start, model.b("credits"));
    String payment = model.a("payment");
    if (payment != null) {
      statement.b(10 + start, payment);
    } else {
      statement.d(10 + start);
    }
    String ticketIds = model.a("ticketIds");
    if (ticketIds != null) {
      statement.b(11 + start, ticketIds);
    } else {
      statement.d(11 + start);
    }
    statement.e(12 + start, model.b("seconds"));
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model) {
    bindToInsertValues(contentValues, model);
  }

  public final void bindToStatement(f_2 statement, com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model) {
    // Offset 0 makes the slots run 1 to 12, matching the twelve INSERT placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model,
      com.raizlabs.android.dbflow.structure.o.g_2 wrapper) {
    return new m(i_2.f()).from(User.class).k(getPrimaryConditionClause(model)).k(wrapper) > 0;
  }

  @Override
  public final e_2 getPrimaryConditionClause(
      com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model) {
    // Only the "id" entry feeds the clause, so the other eleven entries play no part in matching a
    // row.
    e_2 clause = e_2.v();
    clause.t(User_Table.id.d(
            model.b("id")));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      com.raizlabs.android.dbflow.structure.n.c_2<User, ?> model) {
    int index_Id = cursor.getColumnIndex("id");
    // The && short-circuits, so isNull is never reached with index -1.
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model.c("id", cursor.getInt(index_Id));
    } else {
      model.d("id");
    }
    int index_PhoneNumber = cursor.getColumnIndex("phoneNumber");
    if (index_PhoneNumber != -1 && !cursor.isNull(index_PhoneNumber)) {
      model.c("phoneNumber", cursor.getString(index_PhoneNumber));
    } else {
      model.d("phoneNumber");
    }
    int index_Loginkey = cursor.getColumnIndex("loginkey");
    if (index_Loginkey != -1 && !cursor.isNull(index_Loginkey)) {
      model.c("loginkey", cursor.getString(index_Loginkey));
    } else {
      model.d("loginkey");
    }
    int index_Domain = cursor.getColumnIndex("domain");
    if (index_Domain != -1 && !cursor.isNull(index_Domain)) {
      model.c("domain", cursor.getString(index_Domain));
    } else {
      model.d("domain");
    }
    int index_CustomerCardIds = cursor.getColumnIndex("customerCardIds");
    if (index_CustomerCardIds != -1 && !cursor.isNull(index_CustomerCardIds)) {
      model.c("customerCardIds", cursor.getString(index_CustomerCardIds));
    } else {
      model.d("customerCardIds");
    }
    int index_IsActive = cursor.getColumnIndex("isActive");
    if (index_IsActive != -1 && !cursor.isNull(index_IsActive)) {
      model.c("isActive", cursor.getInt(index_IsActive));
    } else {
      model.d("isActive");
    }
    int index_Language = cursor.getColumnIndex("language");
    if (index_Language != -1 && !cursor.isNull(index_Language)) {
      model.c("language", cursor.getString(index_Language));
    } else {
      model.d("language");
    }
    int index_Currency = cursor.getColumnIndex("currency");
    if (index_Currency != -1 && !cursor.isNull(index_Currency)) {
      model.c("currency", cursor.getString(index_Currency));
    } else {
      model.d("currency");
    }
    int index_Credits = cursor.getColumnIndex("credits");
    if (index_Credits != -1 && !cursor.isNull(index_Credits)) {
      model.c("credits", cursor.getInt(index_Credits));
    } else {
      model.d("credits");
    }
    int index_Payment = cursor.getColumnIndex("payment");
    if (index_Payment != -1 && !cursor.isNull(index_Payment)) {
      model.c("payment", cursor.getString(index_Payment));
    } else {
      model.d("payment");
    }
    int index_TicketIds = cursor.getColumnIndex("ticketIds");
    if (index_TicketIds != -1 && !cursor.isNull(index_TicketIds)) {
      model.c("ticketIds", cursor.getString(index_TicketIds));
    } else {
      model.d("ticketIds");
    }
    int index_Seconds = cursor.getColumnIndex("seconds");
    if (index_Seconds != -1 && !cursor.isNull(index_Seconds)) {
      model.c("seconds", cursor.getInt(index_Seconds));
    } else {
      model.d("seconds");
    }
  }

  @Override
  public final com.raizlabs.android.dbflow.structure.n.b_2<User> toForeignKeyContainer(
      User model) {
    com.raizlabs.android.dbflow.structure.n.b_2 foreignKeyContainer = new com.raizlabs.android.dbflow.structure.n.b_2(User.class);
    foreignKeyContainer.g(User_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final User toModel(com.raizlabs.android.dbflow.structure.n.c_2<User, ?> container) {
    User model = new User();
    model.setId(container.b("id"));
    model.setPhoneNumber(container.a("phoneNumber"));
    model.setLoginkey(container.a("loginkey"));
    model.setDomain(container.a("domain"));
    model.setCustomerCardIds(container.a("customerCardIds"));
    model.setIsActive(container.b("isActive"));
    model.setLanguage(container.a("language"));
    model.setCurrency(container.a("currency"));
    model.setCredits(container.b("credits"));
    model.setPayment(container.a("payment"));
    model.setTicketIds(container.a("ticketIds"));
    model.setSeconds(container.b("seconds"));
    return model;
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // Same backtick-quoted name that the adapter returns.
    return "`User`";
  }
}
