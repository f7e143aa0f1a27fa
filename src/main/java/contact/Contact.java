/*
 * Wraps one ContactData record and exposes it through the ProductAccessor interface, forwarding
 * each field getter and setter straight to the wrapped record. The creating constructors build a
 * fresh ContactData, push the current DbState schema prefix into ContactData's class-wide setting
 * and seed fields 08 and 29, while the wrapping constructor leaves an existing record untouched.
 * The lifecycle calls open, close, save and reset delegate to the record and rethrow its
 * DataException as DbException. Schema prefix and connection handle are set through static
 * ContactData methods, so they are shared by all records rather than held per instance.
 */
package contact;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.Vector;

import app.product.ProductAccessor;
import app.product.ProductBase;

public class Contact extends ProductBase implements ProductAccessor {


  /**
   * The record that every accessor and lifecycle call forwards to; it is assigned once in a
   * constructor and not replaced afterwards.
   */
  private ContactData data;


  /**
   * Creates new record data with default values.
   */
  public Contact() {
    // The record is created before the schema prefix is set. Because setSchemaPrefix is static, it
    // updates the prefix for all ContactData instances, not just this one.
    data= new ContactData();
    ContactData.setSchemaPrefix( DbState.getSchemaPrefix() );
      // A new record starts with field 08 as a string of ten zero characters and field 29 as the
      // value DbState.getCheckDigit returns. The other creating constructors seed the same two
      // fields the same way.
      data.setField08("0000000000");

    data.setField29( DbState.getCheckDigit() );

  }



  /**
   * Wraps existing record data.
   */
  public Contact(ContactData d) {
    // Keeps the given record as it is: unlike the other constructors it neither refreshes the
    // schema prefix nor reseeds fields 08 and 29. A null record is stored and only fails with
    // NullPointerException on the first delegated call.
    data= d;
  }


  /**
   * Creates new record data for the given name on the given connection.
   */
  public Contact(PersonName n, DbConnection dbCon) {
    // Same seeding as the no-argument constructor, but the record is built from the name and the
    // given connection.
    data= new ContactData(n, dbCon);
    ContactData.setSchemaPrefix( DbState.getSchemaPrefix() );
      data.setField08("0000000000");


    data.setField29( DbState.getCheckDigit() );

	}


  /**
   * Creates new record data on the given connection.
   */
  public Contact(DbConnection dbCon) {
    // Same seeding as the no-argument constructor, with the record built on the given connection
    // and no name.
    data= new ContactData( dbCon );
    ContactData.setSchemaPrefix( DbState.getSchemaPrefix() );
    data.setField08("0000000000");

    data.setField29( DbState.getCheckDigit() );
  }


  public Contact(PersonName n) {
    data= new ContactData( n );
    ContactData.setSchemaPrefix( DbState.getSchemaPrefix() );
    data.setField08("0000000000");

    data.setField29( DbState.getCheckDigit() );

  }


  /**
   * Replaces every record data element of the vector by a Contact wrapping it.
   */
  public static void wrapAll(Vector vec) {

    // The size is read once, which is sound because the loop only replaces elements and never adds
    // or removes any. An empty vector is left unchanged.
    int n = vec.size();

    for (int i = 0; i < n; i++) {
      // Every element must be a ContactData. Any other element raises ClassCastException here, and
      // the elements before it stay replaced.
      ContactData d = (ContactData) vec.elementAt(i);
      vec.setElementAt(new Contact(d), i);
    }
  }


  public String getField01() { return data.getField01(); }
  public String getField02() { return data.getField02(); }
  public String getField03() { return data.getField03(); }
  public String getField04() { return data.getField04(); }
  public String getField05() { return data.getField05(); }
  public String getField06() { return data.getField06(); }
  public String getField07() { return data.getField07(); }
  public String getField08() { return data.getField08(); }
  public String getField09() { return data.getField09(); }
  public String getField10() { return data.getField10(); }
  public String getField11() { return data.getField11(); }
  public String getField12() { return data.getField12(); }
  public String getField13() { return data.getField13(); }
  public String getField14() { return data.getField14(); }
  public String getField15() { return data.getField15(); }
  public String getField16() { return data.getField16(); }
  public String getField17() { return data.getField17(); }
  public String getField18() { return data.getField18(); }
  public String getField19() { return data.getField19(); }
  public String getField20() { return data.getField20(); }
  public String getField21() { return data.getField21(); }
  public String getField22() { return data.getField22(); }
  public String getField23() { return data.getField23(); }
  public String getField24() { return data.getField24(); }
  public String getField25() { return data.getField25(); }
  public String getField26() { return data.getField26(); }
  public String getField27() { return data.getField27(); }
  public String getField28() { return data.getField28(); }
  public String getField29() { return data.getField29(); }
  public String getField30() { return data.getField30(); }
  public String getField31() { return data.getField31(); }
  public String getField32() { return data.getField32(); }
  public int getCount() { return data.getCount(); }


  public void setField13(String v) { data.setField13( v ); }
  public void setField02(String v) { data.setField02( v ); }
  public void setField03(String v) { data.setField03( v ); }
  public void setField05(String v) { data.setField05( v ); }
  public void setField06(String v) { data.setField06( v ); }
  public void setField07(String v) { data.setField07( v ); }
  public void setField08(String v) { data.setField08( v ); }
  public void setField09(String v) { data.setField09( v ); }
  public void setField04(String v) { data.setField04( v ); }
  public void setField10(String v) { data.setField10( v ); }
  public void setField11(String v) { data.setField11( v ); }
  public void setField12(String v) { data.setField12( v ); }
  public void setField13Alt(String v) { data.setField13Alt( v ); }
  public void setField14(String v) { data.setField14( v ); }
  public void setField15(String v) { data.setField15( v ); }
  public void setField16(String v) { data.setField16( v ); }
  public void setField17(String v) { data.setField17( v ); }
  public void setField18(String v) { data.setField18( v ); }
  public void setField19(String v) { data.setField19( v ); }
  public void setField21(String v) { data.setField21( v ); }
  public void setField22(String v) { data.setField22( v ); }
  public void setField23(String v) { data.setField23( v ); }
  public void setField24(String v) { data.setField24( v ); }
  public void setField25(String v) { data.setField25( v ); }
  public void setField26(String v) { data.setField26( v ); }
  public void setField27(String v) { data.setField27( v ); }
  public void setField28(String v) { data.setField28( v ); }
  public void setField29(String v) { data.setField29( v ); }
  public void setField30(String v) { data.setField30( v ); }
  public void setField31(String v) { data.setField31( v ); }
  public void setField32(String v) { data.setField32( v ); }
  public void setCount(int v) { data.setCount( v ); }


  public void setField01(String v) { data.setField01( v ); }

  public boolean isEnabled() { return data.isEnabled(); }


  /**
   * Delegates to the record data.
   * @exception DbException wraps a DataException of the record data
   */
  public void open() throws DbException {
    // Only DataException is translated, and the original is passed into the DbException. Runtime
    // exceptions from the record pass through unwrapped; close, save and reset follow the same
    // pattern.
    try {
      data.open();
    }
    catch (DataException dx) {
      throw new DbException( dx );
    }
  }


  /**
   * Delegates to the record data.
   * @exception DbException wraps a DataException of the record data
   */
  public void close() throws DbException {
    try {
      data.close();
    }
    catch (DataException dx) {
      throw new DbException( dx );
    }
  }


  /**
   * Delegates to the record data.
   * @exception DbException wraps a DataException of the record data
   */
  public void save() throws DbException {
    try {
      data.save();
    }
    catch (DataException dx) {
      throw new DbException( dx );
    }
  }


  /**
   * Delegates to the record data.
   * @exception DbException wraps a DataException of the record data
   */
  public void reset() throws DbException {
    try {
      data.reset();
    }
    catch (DataException dx) {
      throw new DbException( dx );
    }
  }



  /**
   * Returns a session built from the record data's connection configuration.
   * @return the session
   */
  public DbSession getConfig() { return new DbSession( data.getConnectionConfig() ); }


  /**
   * Passes the session's connection handle on to the record data.
   */
  public void setConnectionHandle(DbSession s) {
    // ContactData.setConnectionHandle is static, so the handle taken from the session applies to
    // all ContactData records, not only the one this Contact wraps. A null session fails here with
    // NullPointerException.
    ContactData.setConnectionHandle( s.getConnectionHandle() );
  }

}
