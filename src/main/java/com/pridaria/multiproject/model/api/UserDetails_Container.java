/*
 * Moves UserDetails data between a keyed value container and the SQLite table `UserDetails`, one
 * column at a time under nineteen fixed names. The constructor records each column's Java type in
 * columnMap. The bind methods copy values out of a container, either into ContentValues by column
 * name or into a statement by position 1 to 19 (shifted by start in bindToInsertStatement).
 * loadFromCursor copies a Cursor row back into a container, and toModel turns a container into a
 * UserDetails object. The id column alone identifies a row: getPrimaryConditionClause matches on
 * id, exists runs that match, and toForeignKeyContainer carries only id.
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

/**
 * Reads and writes the container by column-name keys rather than through UserDetails fields; only
 * toForeignKeyContainer and toModel touch the object's getter and setters. String columns are read
 * from the container with a and int columns with b throughout, matching the types registered in
 * the constructor.
 */
public final class UserDetails_Container extends d_2<UserDetails> {
    
    /**
     * database is passed to super before columnMap is filled. Four columns are registered as int
     * (id, isActive, credits, hasNewsletter) and the other fifteen as String. The same split
     * decides whether the later methods use b or a, and getInt or getString, for a column.
     */
    public UserDetails_Container(c_2 holder, b_2 database) {
        super(database);
    
        // The entries are written in the same order as the statement positions used further down,
        // from id at 1 to rfidUids at 19. A column added here therefore also needs a position in
        // both statement binders and an entry in every other method.
        columnMap.put("id", int.class);
        columnMap.put("phoneNumber", String.class);
        columnMap.put("smsMobile", String.class);
        columnMap.put("isActive", int.class);
        columnMap.put("credits", int.class);
        columnMap.put("currency", String.class);
        columnMap.put("email", String.class);
        columnMap.put("firstname", String.class);
        columnMap.put("lastname", String.class);
        columnMap.put("zipCode", String.class);
        columnMap.put("address", String.class);
        columnMap.put("city", String.class);
        columnMap.put("payment", String.class);
        columnMap.put("language", String.class);
        columnMap.put("pesel", String.class);
        columnMap.put("country", String.class);
        columnMap.put("hasNewsletter", int.class);
        columnMap.put("codeword", String.class);
        columnMap.put("rfidUids", String.class);
    }
    
    /**
     * Fills values keyed by the names returned from UserDetails_Table's column properties, so the
     * order of the puts has no effect on the result. Each String column gets one of two outcomes:
     * its text, or putNull, which leaves the key present in values with a null value instead of
     * leaving the column out. A model with email unset still produces an email entry, so all 19
     * keys are always present after this method returns.
     */
    public final void bindToInsertValues(ContentValues values,
                                         com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model) {
        // The int columns are put directly, with no separate null branch.
        values.put(UserDetails_Table.id.a(), model.b("id"));
        // The same null test repeats for each of the fifteen String columns below; the branches
        // differ only in the key and the column property used.
        String valueForphoneNumber = model.a("phoneNumber");
        if (valueForphoneNumber!= null) {
            values.put(UserDetails_Table.phoneNumber.a(), valueForphoneNumber);
        } else {
            values.putNull(UserDetails_Table.phoneNumber.a());
        }
        String valueForsmsMobile = model.a("smsMobile");
        if (valueForsmsMobile!= null) {
            values.put(UserDetails_Table.smsMobile.a(), valueForsmsMobile);
        } else {
            values.putNull(UserDetails_Table.smsMobile.a());
        }
        values.put(UserDetails_Table.isActive.a(), model.b("isActive"));
        values.put(UserDetails_Table.credits.a(), model.b("credits"));
        String valueForcurrency = model.a("currency");
        if (valueForcurrency!= null) {
            values.put(UserDetails_Table.currency.a(), valueForcurrency);
        } else {
            values.putNull(UserDetails_Table.currency.a());
        }
        String valueForemail = model.a("email");
        if (valueForemail!= null) {
            values.put(UserDetails_Table.email.a(), valueForemail);
        } else {
            values.putNull(UserDetails_Table.email.a());
        }
        String valueForfirstname = model.a("firstname");
        if (valueForfirstname!= null) {
            values.put(UserDetails_Table.firstname.a(), valueForfirstname);
        } else {
            values.putNull(UserDetails_Table.firstname.a());
        }
        String valueForlastname = model.a("lastname");
        if (valueForlastname!= null) {
            values.put(UserDetails_Table.lastname.a(), valueForlastname);
        } else {
            values.putNull(UserDetails_Table.lastname.a());
        }
        String valueForzipCode = model.a("zipCode");
        if (valueForzipCode!= null) {
            values.put(UserDetails_Table.zipCode.a(), valueForzipCode);
        } else {
            values.putNull(UserDetails_Table.zipCode.a());
        }
        String valueForaddress = model.a("address");
        if (valueForaddress!= null) {
            values.put(UserDetails_Table.address.a(), valueForaddress);
        } else {
            values.putNull(UserDetails_Table.address.a());
        }
        String valueForcity = model.a("city");
        if (valueForcity!= null) {
            values.put(UserDetails_Table.city.a(), valueForcity);
        } else {
            values.putNull(UserDetails_Table.city.a());
        }
        String valueForpayment = model.a("payment");
        if (valueForpayment!= null) {
            values.put(UserDetails_Table.payment.a(), valueForpayment);
        } else {
            values.putNull(UserDetails_Table.payment.a());
        }
        String valueForlanguage = model.a("language");
        if (valueForlanguage!= null) {
            values.put(UserDetails_Table.language.a(), valueForlanguage);
        } else {
            values.putNull(UserDetails_Table.language.a());
        }
        String valueForpesel = model.a("pesel");
        if (valueForpesel!= null) {
            values.put(UserDetails_Table.pesel.a(), valueForpesel);
        } else {
            values.putNull(UserDetails_Table.pesel.a());
        }
        String valueForcountry = model.a("country");
        if (valueForcountry!= null) {
            values.put(UserDetails_Table.country.a(), valueForcountry);
        } else {
            values.putNull(UserDetails_Table.country.a());
        }
        values.put(UserDetails_Table.hasNewsletter.a(), model.b("hasNewsletter"));
        String valueForcodeword = model.a("codeword");
        if (valueForcodeword!= null) {
            values.put(UserDetails_Table.codeword.a(), valueForcodeword);
        } else {
            values.putNull(UserDetails_Table.codeword.a());
        }
        String valueForrfidUids = model.a("rfidUids");
        if (valueForrfidUids!= null) {
            values.put(UserDetails_Table.rfidUids.a(), valueForrfidUids);
        } else {
            values.putNull(UserDetails_Table.rfidUids.a());
        }
    }
    
    /**
     * Binds the container's values by position in a fixed order into statement, and nothing here
     * refers to column names, so the statement's placeholders must list the columns in exactly
     * this order. int columns go through e with the value from b, and String columns through b
     * with their text. A null String calls d on that position instead, so each of the 19 positions
     * receives exactly one call.
     */
    public final void bindToStatement(f_2 statement,
                                      com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model) {
        // count stays 0, so each column's position equals its place in the list: phoneNumber at 2,
        // credits at 5, hasNewsletter at 17. It is the same scheme as bindToInsertStatement called
        // with start 0.
        int count = 0;
        statement.e(1 + count, model.b("id"));
        String valueForphoneNumber = model.a("phoneNumber");
        if (valueForphoneNumber!= null) {
            statement.b(2 + count, valueForphoneNumber);
        } else {
            statement.d(2 + count);
        }
        String valueForsmsMobile = model.a("smsMobile");
        if (valueForsmsMobile!= null) {
            statement.b(3 + count, valueForsmsMobile);
        } else {
            statement.d(3 + count);
        }
        statement.e(4 + count, model.b("isActive"));
        statement.e(5 + count, model.b("credits"));
        String valueForcurrency = model.a("currency");
        if (valueForcurrency!= null) {
            statement.b(6 + count, valueForcurrency);
        } else {
            statement.d(6 + count);
        }
        String valueForemail = model.a("email");
        if (valueForemail!= null) {
            statement.b(7 + count, valueForemail);
        } else {
            statement.d(7 + count);
        }
        String valueForfirstname = model.a("firstname");
        if (valueForfirstname!= null) {
            statement.b(8 + count, valueForfirstname);
        } else {
            statement.d(8 + count);
        }
        String valueForlastname = model.a("lastname");
        if (valueForlastname!= null) {
            statement.b(9 + count, valueForlastname);
        } else {
            statement.d(9 + count);
        }
        String valueForzipCode = model.a("zipCode");
        if (valueForzipCode!= null) {
            statement.b(10 + count, valueForzipCode);
        } else {
            statement.d(10 + count);
        }
        String valueForaddress = model.a("address");
        if (valueForaddress!= null) {
            statement.b(11 + count, valueForaddress);
        } else {
            statement.d(11 + count);
        }
        String valueForcity = model.a("city");
        if (valueForcity!= null) {
            statement.b(12 + count, valueForcity);
        } else {
            statement.d(12 + count);
        }
        String valueForpayment = model.a("payment");
        if (valueForpayment!= null) {
            statement.b(13 + count, valueForpayment);
        } else {
            statement.d(13 + count);
        }
        String valueForlanguage = model.a("language");
        if (valueForlanguage!= null) {
            statement.b(14 + count, valueForlanguage);
        } else {
            statement.d(14 + count);
        }
        String valueForpesel = model.a("pesel");
        if (valueForpesel!= null) {
            statement.b(15 + count, valueForpesel);
        } else {
            statement.d(15 + count);
        }
        String valueForcountry = model.a("country");
        if (valueForcountry!= null) {
            statement.b(16 + count, valueForcountry);
        } else {
            statement.d(16 + count);
        }
        statement.e(17 + count, model.b("hasNewsletter"));
        String valueForcodeword = model.a("codeword");
        if (valueForcodeword!= null) {
            statement.b(18 + count, valueForcodeword);
        } else {
            statement.d(18 + count);
        }
        String valueForrfidUids = model.a("rfidUids");
        if (valueForrfidUids!= null) {
            statement.b(19 + count, valueForrfidUids);
        } else {
            statement.d(19 + count);
        }
    }
    
    public final Class<UserDetails> getModelClass() {
        return UserDetails.class;
    }
    
    /**
     * Builds a query from m over i_2.f() and restricts it to UserDetails with the id clause from
     * getPrimaryConditionClause. It runs the query on databaseWrapper through k and reports true
     * only when the returned number is above zero. Because the clause uses id alone, a row with
     * the same id but different other columns still counts as existing.
     */
    public final boolean exists(com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model,
                                com.raizlabs.android.dbflow.structure.o.g_2 databaseWrapper) {
        return new m(i_2.f()).from(UserDetails.class).k(getPrimaryConditionClause(model)).k(databaseWrapper)>0;
    }
    
    /**
     * Starts a clause from e_2.v() and adds a single condition built from the id column and the
     * container's id value; no other column takes part. For a container whose id is 42, the clause
     * matches only the row whose id column holds 42.
     */
    public final e_2 getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model) {
        e_2 clause = e_2.v();
        clause.t(UserDetails_Table.id.d(model.b("id")));
        return clause;
    }
    
    /**
     * The backticks quote the identifier in the form SQLite accepts, so the string can be placed
     * straight into generated SQL.
     */
    public final String getTableName() {
        return "`UserDetails`";
    }
    
    /**
     * Looks each column up by name, so the cursor may have any column order and may leave columns
     * out. A column that is absent (getColumnIndex returns -1) or holds SQL NULL leads to d on its
     * key; otherwise c stores getInt for the four int columns or getString for the rest. For a
     * cursor selecting only id and email, those two keys are set through c and the remaining 17 go
     * through d.
     */
    public final void loadFromCursor(Cursor cursor,
                                     com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model) {
        int index_id = cursor.getColumnIndex("id");
        // The -1 test comes first, so isNull is never asked about a column the cursor lacks.
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model.c("id", cursor.getInt(index_id));
        } else {
            model.d("id");
        }
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if(index_phoneNumber != -1 && !cursor.isNull(index_phoneNumber)) {
            model.c("phoneNumber", cursor.getString(index_phoneNumber));
        } else {
            model.d("phoneNumber");
        }
        int index_smsMobile = cursor.getColumnIndex("smsMobile");
        if(index_smsMobile != -1 && !cursor.isNull(index_smsMobile)) {
            model.c("smsMobile", cursor.getString(index_smsMobile));
        } else {
            model.d("smsMobile");
        }
        int index_isActive = cursor.getColumnIndex("isActive");
        if(index_isActive != -1 && !cursor.isNull(index_isActive)) {
            model.c("isActive", cursor.getInt(index_isActive));
        } else {
            model.d("isActive");
        }
        int index_credits = cursor.getColumnIndex("credits");
        if(index_credits != -1 && !cursor.isNull(index_credits)) {
            model.c("credits", cursor.getInt(index_credits));
        } else {
            model.d("credits");
        }
        int index_currency = cursor.getColumnIndex("currency");
        if(index_currency != -1 && !cursor.isNull(index_currency)) {
            model.c("currency", cursor.getString(index_currency));
        } else {
            model.d("currency");
        }
        int index_email = cursor.getColumnIndex("email");
        if(index_email != -1 && !cursor.isNull(index_email)) {
            model.c("email", cursor.getString(index_email));
        } else {
            model.d("email");
        }
        int index_firstname = cursor.getColumnIndex("firstname");
        if(index_firstname != -1 && !cursor.isNull(index_firstname)) {
            model.c("firstname", cursor.getString(index_firstname));
        } else {
            model.d("firstname");
        }
        int index_lastname = cursor.getColumnIndex("lastname");
        if(index_lastname != -1 && !cursor.isNull(index_lastname)) {
            model.c("lastname", cursor.getString(index_lastname));
        } else {
            model.d("lastname");
        }
        int index_zipCode = cursor.getColumnIndex("zipCode");
        if(index_zipCode != -1 && !cursor.isNull(index_zipCode)) {
            model.c("zipCode", cursor.getString(index_zipCode));
        } else {
            model.d("zipCode");
        }
        int index_address = cursor.getColumnIndex("address");
        if(index_address != -1 && !cursor.isNull(index_address)) {
            model.c("address", cursor.getString(index_address));
        } else {
            model.d("address");
        }
        int index_city = cursor.getColumnIndex("city");
        if(index_city != -1 && !cursor.isNull(index_city)) {
            model.c("city", cursor.getString(index_city));
        } else {
            model.d("city");
        }
        int index_payment = cursor.getColumnIndex("payment");
        if(index_payment != -1 && !cursor.isNull(index_payment)) {
            model.c("payment", cursor.getString(index_payment));
        } else {
            model.d("payment");
        }
        int index_language = cursor.getColumnIndex("language");
        if(index_language != -1 && !cursor.isNull(index_language)) {
            model.c("language", cursor.getString(index_language));
        } else {
            model.d("language");
        }
        int index_pesel = cursor.getColumnIndex("pesel");
        if(index_pesel != -1 && !cursor.isNull(index_pesel)) {
            model.c("pesel", cursor.getString(index_pesel));
        } else {
            model.d("pesel");
        }
        int index_country = cursor.getColumnIndex("country");
        if(index_country != -1 && !cursor.isNull(index_country)) {
            model.c("country", cursor.getString(index_country));
        } else {
            model.d("country");
        }
        int index_hasNewsletter = cursor.getColumnIndex("hasNewsletter");
        if(index_hasNewsletter != -1 && !cursor.isNull(index_hasNewsletter)) {
            model.c("hasNewsletter", cursor.getInt(index_hasNewsletter));
        } else {
            model.d("hasNewsletter");
        }
        int index_codeword = cursor.getColumnIndex("codeword");
        if(index_codeword != -1 && !cursor.isNull(index_codeword)) {
            model.c("codeword", cursor.getString(index_codeword));
        } else {
            model.d("codeword");
        }
        int index_rfidUids = cursor.getColumnIndex("rfidUids");
        if(index_rfidUids != -1 && !cursor.isNull(index_rfidUids)) {
            model.c("rfidUids", cursor.getString(index_rfidUids));
        } else {
            model.d("rfidUids");
        }
    }
    
    /**
     * Same positional binding as bindToStatement, but every position is shifted by start, so the
     * 19 values can follow other parameters in a larger statement. With start 0 the positions are
     * 1 to 19; with start 19, id lands on 20 and rfidUids on 38.
     */
    public final void bindToInsertStatement(f_2 statement,
                                            com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> model,
                                            int start) {
        // count holds the offset; the literal added to it is the column's place, from 1 for id
        // through 19 for rfidUids.
        int count = start;
        statement.e(1 + count, model.b("id"));
        String valueForphoneNumber = model.a("phoneNumber");
        if (valueForphoneNumber!= null) {
            statement.b(2 + count, valueForphoneNumber);
        } else {
            statement.d(2 + count);
        }
        String valueForsmsMobile = model.a("smsMobile");
        if (valueForsmsMobile!= null) {
            statement.b(3 + count, valueForsmsMobile);
        } else {
            statement.d(3 + count);
        }
        statement.e(4 + count, model.b("isActive"));
        statement.e(5 + count, model.b("credits"));
        String valueForcurrency = model.a("currency");
        if (valueForcurrency!= null) {
            statement.b(6 + count, valueForcurrency);
        } else {
            statement.d(6 + count);
        }
        String valueForemail = model.a("email");
        if (valueForemail!= null) {
            statement.b(7 + count, valueForemail);
        } else {
            statement.d(7 + count);
        }
        String valueForfirstname = model.a("firstname");
        if (valueForfirstname!= null) {
            statement.b(8 + count, valueForfirstname);
        } else {
            statement.d(8 + count);
        }
        String valueForlastname = model.a("lastname");
        if (valueForlastname!= null) {
            statement.b(9 + count, valueForlastname);
        } else {
            statement.d(9 + count);
        }
        String valueForzipCode = model.a("zipCode");
        if (valueForzipCode!= null) {
            statement.b(10 + count, valueForzipCode);
        } else {
            statement.d(10 + count);
        }
        String valueForaddress = model.a("address");
        if (valueForaddress!= null) {
            statement.b(11 + count, valueForaddress);
        } else {
            statement.d(11 + count);
        }
        String valueForcity = model.a("city");
        if (valueForcity!= null) {
            statement.b(12 + count, valueForcity);
        } else {
            statement.d(12 + count);
        }
        String valueForpayment = model.a("payment");
        if (valueForpayment!= null) {
            statement.b(13 + count, valueForpayment);
        } else {
            statement.d(13 + count);
        }
        String valueForlanguage = model.a("language");
        if (valueForlanguage!= null) {
            statement.b(14 + count, valueForlanguage);
        } else {
            statement.d(14 + count);
        }
        String valueForpesel = model.a("pesel");
        if (valueForpesel!= null) {
            statement.b(15 + count, valueForpesel);
        } else {
            statement.d(15 + count);
        }
        String valueForcountry = model.a("country");
        if (valueForcountry!= null) {
            statement.b(16 + count, valueForcountry);
        } else {
            statement.d(16 + count);
        }
        // hasNewsletter is the last int column, at offset 17; codeword and rfidUids follow as
        // Strings at 18 and 19.
        statement.e(17 + count, model.b("hasNewsletter"));
        String valueForcodeword = model.a("codeword");
        if (valueForcodeword!= null) {
            statement.b(18 + count, valueForcodeword);
        } else {
            statement.d(18 + count);
        }
        String valueForrfidUids = model.a("rfidUids");
        if (valueForrfidUids!= null) {
            statement.b(19 + count, valueForrfidUids);
        } else {
            statement.d(19 + count);
        }
    }
    
    /**
     * Creates a b_2 for UserDetails.class and gives it only the id column with the object's
     * getId() value. The result carries the primary key and none of the other 18 fields.
     */
    public final com.raizlabs.android.dbflow.structure.n.b_2<UserDetails> toForeignKeyContainer(
            UserDetails model) {
        com.raizlabs.android.dbflow.structure.n.b_2<UserDetails> foreignKeyContainer = new com.raizlabs.android.dbflow.structure.n.b_2<UserDetails>(UserDetails.class);
        foreignKeyContainer.g(UserDetails_Table.id, model.getId());
        return foreignKeyContainer;
    }
    
    /**
     * Builds a fresh UserDetails and copies all 19 values across through the setters, reading the
     * int columns with b and the String columns with a. It uses the same keys that loadFromCursor
     * writes, so a container filled from a cursor row can be turned into an object here. There is
     * no database access; the result reflects only what the container currently holds.
     */
    public final UserDetails toModel(com.raizlabs.android.dbflow.structure.n.c_2<UserDetails, ?> container) {
        UserDetails object = new UserDetails();
        object.setId(container.b("id"));
        object.setPhoneNumber(container.a("phoneNumber"));
        object.setSmsMobile(container.a("smsMobile"));
        object.setIsActive(container.b("isActive"));
        object.setCredits(container.b("credits"));
        object.setCurrency(container.a("currency"));
        object.setEmail(container.a("email"));
        object.setFirstname(container.a("firstname"));
        object.setLastname(container.a("lastname"));
        object.setZipCode(container.a("zipCode"));
        object.setAddress(container.a("address"));
        object.setCity(container.a("city"));
        object.setPayment(container.a("payment"));
        object.setLanguage(container.a("language"));
        object.setPesel(container.a("pesel"));
        object.setCountry(container.a("country"));
        // hasNewsletter, like isActive and credits, is read with b as an int column and passed to
        // its setter unchanged.
        object.setHasNewsletter(container.b("hasNewsletter"));
        object.setCodeword(container.a("codeword"));
        object.setRfidUids(container.a("rfidUids"));
        return object;
    }
}
