/*
 * Converts UserDetails objects to and from rows of the `UserDetails` table. bindToInsertStatement
 * and bindToContentValues write the nineteen fields out, loadFromCursor reads them back into an
 * instance made by newInstance, and getPrimaryConditionClause picks the row by id for exists.
 * Column names, order and types must agree in four places: the CREATE string, the INSERT string
 * with its nineteen placeholders, the numbered positions in bindToInsertStatement and the literal
 * names in loadFromCursor. Both write paths check each of the fifteen string fields for null,
 * while the four int fields (id, isActive, credits, hasNewsletter) are written as they are.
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
import com.raizlabs.android.dbflow.structure.o.g_2;

/**
 * Maps UserDetails to the `UserDetails` table (in the form DBFlow generates, like User_Adapter): the
 * nineteen columns of UserDetails_Container, in the same order, primary key id.
 */
public final class UserDetails_Adapter extends h_2<UserDetails> {

  public UserDetails_Adapter(c_2 holder, b_2 database) {
    super(database);
  }

  /**
   * Each field goes to placeholder n + start, where n is its column's place in
   * getInsertStatementQuery. With start 0, email lands on the seventh ?, after id, phoneNumber,
   * smsMobile, isActive, credits and currency. With start 19, the same email lands on placeholder
   * 26. A null string takes the second call on the statement, so the first call never receives
   * null.
   */
  @Override
  public final void bindToInsertStatement(f_2 statement, UserDetails model, int start) {
    statement.e(1 + start, model.getId());
    if (model.getPhoneNumber() != null) {
      statement.b(2 + start, model.getPhoneNumber());
    } else {
      statement.d(2 + start);
    }
    if (model.getSmsMobile() != null) {
      statement.b(3 + start, model.getSmsMobile());
    } else {
      statement.d(3 + start);
    }
    statement.e(4 + start, model.getIsActive());
    statement.e(5 + start, model.getCredits());
    if (model.getCurrency() != null) {
      statement.b(6 + start, model.getCurrency());
    } else {
      statement.d(6 + start);
    }
    if (model.getEmail() != null) {
      statement.b(7 + start, model.getEmail());
    } else {
      statement.d(7 + start);
    }
    if (model.getFirstname() != null) {
      statement.b(8 + start, model.getFirstname());
    } else {
      statement.d(8 + start);
    }
    if (model.getLastname() != null) {
      statement.b(9 + start, model.getLastname());
    } else {
      statement.d(9 + start);
    }
    if (model.getZipCode() != null) {
      statement.b(10 + start, model.getZipCode());
    } else {
      statement.d(10 + start);
    }
    if (model.getAddress() != null) {
      statement.b(11 + start, model.getAddress());
    } else {
      statement.d(11 + start);
    }
    if (model.getCity() != null) {
      statement.b(12 + start, model.getCity());
    } else {
      statement.d(12 + start);
    }
    if (model.getPayment() != null) {
      statement.b(13 + start, model.getPayment());
    } else {
      statement.d(13 + start);
    }
    if (model.getLanguage() != null) {
      statement.b(14 + start, model.getLanguage());
    } else {
      statement.d(14 + start);
    }
    if (model.getPesel() != null) {
      statement.b(15 + start, model.getPesel());
    } else {
      statement.d(15 + start);
    }
    if (model.getCountry() != null) {
      statement.b(16 + start, model.getCountry());
    } else {
      statement.d(16 + start);
    }
    // hasNewsletter sits as an int at position 17, between string columns. Inserting or removing a
    // column anywhere means renumbering every later position here, in the same order as the INSERT
    // string.
    statement.e(17 + start, model.getHasNewsletter());
    if (model.getCodeword() != null) {
      statement.b(18 + start, model.getCodeword());
    } else {
      statement.d(18 + start);
    }
    if (model.getRfidUids() != null) {
      statement.b(19 + start, model.getRfidUids());
    } else {
      statement.d(19 + start);
    }
  }

  /**
   * Keys come through the UserDetails_Table properties, while loadFromCursor looks columns up by
   * literal names, so renaming a column must reach both. Null strings go in with putNull, which
   * keeps the key present with an SQL NULL rather than leaving it out. An update built from these
   * values therefore clears that column instead of keeping its old content.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, UserDetails model) {
    contentValues.put(UserDetails_Table.id.a(), model.getId());
    if (model.getPhoneNumber() != null) {
      contentValues.put(UserDetails_Table.phoneNumber.a(), model.getPhoneNumber());
    } else {
      contentValues.putNull(UserDetails_Table.phoneNumber.a());
    }
    if (model.getSmsMobile() != null) {
      contentValues.put(UserDetails_Table.smsMobile.a(), model.getSmsMobile());
    } else {
      contentValues.putNull(UserDetails_Table.smsMobile.a());
    }
    contentValues.put(UserDetails_Table.isActive.a(), model.getIsActive());
    contentValues.put(UserDetails_Table.credits.a(), model.getCredits());
    if (model.getCurrency() != null) {
      contentValues.put(UserDetails_Table.currency.a(), model.getCurrency());
    } else {
      contentValues.putNull(UserDetails_Table.currency.a());
    }
    if (model.getEmail() != null) {
      contentValues.put(UserDetails_Table.email.a(), model.getEmail());
    } else {
      contentValues.putNull(UserDetails_Table.email.a());
    }
    if (model.getFirstname() != null) {
      contentValues.put(UserDetails_Table.firstname.a(), model.getFirstname());
    } else {
      contentValues.putNull(UserDetails_Table.firstname.a());
    }
    if (model.getLastname() != null) {
      contentValues.put(UserDetails_Table.lastname.a(), model.getLastname());
    } else {
      contentValues.putNull(UserDetails_Table.lastname.a());
    }
    if (model.getZipCode() != null) {
      contentValues.put(UserDetails_Table.zipCode.a(), model.getZipCode());
    } else {
      contentValues.putNull(UserDetails_Table.zipCode.a());
    }
    if (model.getAddress() != null) {
      contentValues.put(UserDetails_Table.address.a(), model.getAddress());
    } else {
      contentValues.putNull(UserDetails_Table.address.a());
    }
    if (model.getCity() != null) {
      contentValues.put(UserDetails_Table.city.a(), model.getCity());
    } else {
      contentValues.putNull(UserDetails_Table.city.a());
    }
    if (model.getPayment() != null) {
      contentValues.put(UserDetails_Table.payment.a(), model.getPayment());
    } else {
      contentValues.putNull(UserDetails_Table.payment.a());
    }
    if (model.getLanguage() != null) {
      contentValues.put(UserDetails_Table.language.a(), model.getLanguage());
    } else {
      contentValues.putNull(UserDetails_Table.language.a());
    }
    if (model.getPesel() != null) {
      contentValues.put(UserDetails_Table.pesel.a(), model.getPesel());
    } else {
      contentValues.putNull(UserDetails_Table.pesel.a());
    }
    if (model.getCountry() != null) {
      contentValues.put(UserDetails_Table.country.a(), model.getCountry());
    } else {
      contentValues.putNull(UserDetails_Table.country.a());
    }
    contentValues.put(UserDetails_Table.hasNewsletter.a(), model.getHasNewsletter());
    if (model.getCodeword() != null) {
      contentValues.put(UserDetails_Table.codeword.a(), model.getCodeword());
    } else {
      contentValues.putNull(UserDetails_Table.codeword.a());
    }
    if (model.getRfidUids() != null) {
      contentValues.put(UserDetails_Table.rfidUids.a(), model.getRfidUids());
    } else {
      contentValues.putNull(UserDetails_Table.rfidUids.a());
    }
  }

  /**
   * Only the row matching getPrimaryConditionClause is considered, so existence depends on id
   * alone and the other eighteen fields play no part. The result is true when the query over the
   * given wrapper returns a value above zero.
   */
  @Override
  public final boolean exists(UserDetails model, g_2 wrapper) {
    return new m(i_2.f()).from(UserDetails.class).k(getPrimaryConditionClause(model)).k(wrapper) > 0;
  }

  /**
   * The condition is built from id only, so two UserDetails with the same id address the same row.
   * The INSERT has no conflict clause, so the PRIMARY KEY(`id`) constraint refuses a second insert
   * with that id.
   */
  @Override
  public final e_2 getPrimaryConditionClause(UserDetails model) {
    e_2 clause = e_2.v();
    clause.t(UserDetails_Table.id.d(model.getId()));
    return clause;
  }

  /**
   * Every one of the nineteen fields is overwritten, never left as it was. A cursor holding only
   * id and email still sets the other seventeen fields to 0 or null, so partial projections reset
   * the model rather than merging into it.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserDetails model) {
    // getColumnIndex gives -1 when the cursor has no such column; that case and an SQL NULL both
    // fall to the default value.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }
    int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
    if (index_phoneNumber != -1 && !cursor.isNull(index_phoneNumber)) {
      model.setPhoneNumber(cursor.getString(index_phoneNumber));
    } else {
      model.setPhoneNumber(null);
    }
    int index_smsMobile = cursor.getColumnIndex("smsMobile");
    if (index_smsMobile != -1 && !cursor.isNull(index_smsMobile)) {
      model.setSmsMobile(cursor.getString(index_smsMobile));
    } else {
      model.setSmsMobile(null);
    }
    // A NULL or missing isActive reads as 0, the same as a stored 0. After loading, the two cases
    // cannot be told apart; the same holds for credits, hasNewsletter and id.
    int index_isActive = cursor.getColumnIndex("isActive");
    if (index_isActive != -1 && !cursor.isNull(index_isActive)) {
      model.setIsActive(cursor.getInt(index_isActive));
    } else {
      model.setIsActive(0);
    }
    int index_credits = cursor.getColumnIndex("credits");
    if (index_credits != -1 && !cursor.isNull(index_credits)) {
      model.setCredits(cursor.getInt(index_credits));
    } else {
      model.setCredits(0);
    }
    int index_currency = cursor.getColumnIndex("currency");
    if (index_currency != -1 && !cursor.isNull(index_currency)) {
      model.setCurrency(cursor.getString(index_currency));
    } else {
      model.setCurrency(null);
    }
    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.setEmail(cursor.getString(index_email));
    } else {
      model.setEmail(null);
    }
    int index_firstname = cursor.getColumnIndex("firstname");
    if (index_firstname != -1 && !cursor.isNull(index_firstname)) {
      model.setFirstname(cursor.getString(index_firstname));
    } else {
      model.setFirstname(null);
    }
    int index_lastname = cursor.getColumnIndex("lastname");
    if (index_lastname != -1 && !cursor.isNull(index_lastname)) {
      model.setLastname(cursor.getString(index_lastname));
    } else {
      model.setLastname(null);
    }
    int index_zipCode = cursor.getColumnIndex("zipCode");
    if (index_zipCode != -1 && !cursor.isNull(index_zipCode)) {
      model.setZipCode(cursor.getString(index_zipCode));
    } else {
      model.setZipCode(null);
    }
    int index_address = cursor.getColumnIndex("address");
    if (index_address != -1 && !cursor.isNull(index_address)) {
      model.setAddress(cursor.getString(index_address));
    } else {
      model.setAddress(null);
    }
    int index_city = cursor.getColumnIndex("city");
    if (index_city != -1 && !cursor.isNull(index_city)) {
      model.setCity(cursor.getString(index_city));
    } else {
      model.setCity(null);
    }
    int index_payment = cursor.getColumnIndex("payment");
    if (index_payment != -1 && !cursor.isNull(index_payment)) {
      model.setPayment(cursor.getString(index_payment));
    } else {
      model.setPayment(null);
    }
    int index_language = cursor.getColumnIndex("language");
    if (index_language != -1 && !cursor.isNull(index_language)) {
      model.setLanguage(cursor.getString(index_language));
    } else {
      model.setLanguage(null);
    }
    int index_pesel = cursor.getColumnIndex("pesel");
    if (index_pesel != -1 && !cursor.isNull(index_pesel)) {
      model.setPesel(cursor.getString(index_pesel));
    } else {
      model.setPesel(null);
    }
    int index_country = cursor.getColumnIndex("country");
    if (index_country != -1 && !cursor.isNull(index_country)) {
      model.setCountry(cursor.getString(index_country));
    } else {
      model.setCountry(null);
    }
    int index_hasNewsletter = cursor.getColumnIndex("hasNewsletter");
    if (index_hasNewsletter != -1 && !cursor.isNull(index_hasNewsletter)) {
      model.setHasNewsletter(cursor.getInt(index_hasNewsletter));
    } else {
      model.setHasNewsletter(0);
    }
    int index_codeword = cursor.getColumnIndex("codeword");
    if (index_codeword != -1 && !cursor.isNull(index_codeword)) {
      model.setCodeword(cursor.getString(index_codeword));
    } else {
      model.setCodeword(null);
    }
    int index_rfidUids = cursor.getColumnIndex("rfidUids");
    if (index_rfidUids != -1 && !cursor.isNull(index_rfidUids)) {
      model.setRfidUids(cursor.getString(index_rfidUids));
    } else {
      model.setRfidUids(null);
    }
  }

  /**
   * The fresh instance is what loadFromCursor fills; none of its field values survive loading,
   * because every field is set from the cursor or defaulted.
   */
  @Override
  public final UserDetails newInstance() {
    return new UserDetails();
  }

  /**
   * Lookup by column name is delegated to UserDetails_Table, so an unknown name ends in its
   * IllegalArgumentException.
   */
  @Override
  public final a_2 getProperty(String columnName) {
    return UserDetails_Table.getProperty(columnName);
  }

  /**
   * The name is backquoted here as in the CREATE and INSERT strings; code that compares it with a
   * bare table name must strip the backquotes.
   */
  @Override
  public final String getTableName() {
    return "`UserDetails`";
  }

  /**
   * The compiled statement reuses the INSERT text, so its placeholders are filled by
   * bindToInsertStatement and must keep the same nineteen-column order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return getInsertStatementQuery();
  }

  /**
   * IF NOT EXISTS leaves an already created table untouched. Adding or changing a column here does
   * not alter a database that already has `UserDetails`, and it would then lack the new column.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UserDetails`(`id` INTEGER,`phoneNumber` TEXT,`smsMobile` TEXT,`isActive` INTEGER,`credits` INTEGER,`currency` TEXT,`email` TEXT,`firstname` TEXT,`lastname` TEXT,`zipCode` TEXT,`address` TEXT,`city` TEXT,`payment` TEXT,`language` TEXT,`pesel` TEXT,`country` TEXT,`hasNewsletter` INTEGER,`codeword` TEXT,`rfidUids` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * The nineteen ? placeholders are matched one to one by positions 1 to 19 (plus start) in
   * bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserDetails`(`id`,`phoneNumber`,`smsMobile`,`isActive`,`credits`,`currency`,`email`,`firstname`,`lastname`,`zipCode`,`address`,`city`,`payment`,`language`,`pesel`,`country`,`hasNewsletter`,`codeword`,`rfidUids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The array comes from UserDetails_Table in the same order as the INSERT columns.
   */
  @Override
  public final c.e.a.a.f.f.p.b_2[] getAllColumnProperties() {
    return UserDetails_Table.getAllColumnProperties();
  }

  @Override
  public final Class<UserDetails> getModelClass() {
    return UserDetails.class;
  }
}
