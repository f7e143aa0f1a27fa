/*
 * Exposes one license key row through generic property names and lifecycle calls. Each setter and
 * getter forwards to a row accessor with a different name: for example, setPath writes the first
 * name, getHost reads the version, and the database property maps to the primary key. Each
 * lifecycle method runs a single row operation and wraps any DataException in a DbException, while
 * EmptyStackException and NoSuchElementException pass through unchanged. Constructors that build a
 * new row also apply the current schema prefix to LicenseKey, which is static and shared.
 */
package app.licence2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import data.DataException;
import data.DbConnection;

import productdb.AbstractDbProduct;
import productdb.DbProduct;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Database bean wrapper for a LicenseKey data object.
 */
public class LickeyBean extends AbstractDbProduct implements DbProduct{
    private LicenseKey row;
/**
 * Constructor of LickeyBean .
*/
public LickeyBean() {
    super();
  row = new LicenseKey();
  // A static call, so the prefix applies to every LicenseKey; the constructor that wraps an
  // existing row skips this step.
  LicenseKey.setSchemaPrefix(DbState.getSchemaPrefix());
}
/**
 * Constructor of LickeyBean .
 * @param row LicenseKey the row to wrap
*/
public LickeyBean(LicenseKey row) {
    super();
  this.row = row;
}
/**
 * Constructor of LickeyBean .
 * @param key PrimKey the primary key
 * @param db DbConnection the database connection to use
*/
public LickeyBean(PrimKey key,DbConnection db) {
    super();
  row = new LicenseKey(key,db);
    LicenseKey.setSchemaPrefix(DbState.getSchemaPrefix());
}
/**
 * Constructor of LickeyBean .
 * @param db DbConnection the database connection to use
*/
public LickeyBean(DbConnection db) {
    super();
  row = new LicenseKey(db);
  LicenseKey.setSchemaPrefix(DbState.getSchemaPrefix());
}
/**
 * Constructor of LickeyBean .
 * @param key PrimKey the primary key
*/
public LickeyBean(PrimKey key) {
    super();
  row = new LicenseKey(key);
  LicenseKey.setSchemaPrefix(DbState.getSchemaPrefix());
}
/**
 * Path maps to the row's first name; the setters below likewise write a row field whose name
 * differs from the property.
 */
public void setPath(String value) {
  row.updateFirstName(value);
}
public void setName(String value) {
  row.updateGlobalKey(value);
}
public void setTitle(String value) {
  row.updateName(value);
}
public void setCharset(String value) {
  row.updateOriginKey(value);
}
/**
 * Unlike the other setters, this one calls setPrimKey instead of an update method.
 */
public void setDatabase(String value) {
  row.setPrimKey(value);
}
public void setPassword(String value) {
  row.updateRelease(value);
}
public void setUser(String value) {
  row.updateType(value);
}
public void setHost(String value) {
  row.updateVersion(value);
}
public String getPath() {
  return row.getFirstName();
}
public String getName() {
  return row.getGlobalKey();
}
public String getTitle() {
  return row.getName();
}
public String getCharset() {
  return row.getOriginKey();
}
public String getDatabase() {
  return row.getPrimKey();
}
public String getPassword() {
  return row.getRelease();
}
public String getUser() {
  return row.getType();
}
public String getHost() {
  return row.getVersion();
}
/**
 * Builds a new session around the row's active connection on every call.
 */
public DbSession getSession() {
    return new DbSession(row.getActiveConnection());
}
/**
 * Sets the default connection for all LicenseKey rows, not only the wrapped one.
 */
public void setSession(DbSession session){
    LicenseKey.setDefaultConnection(session.getConnectionHandle());
}
 /**
  * Ignores isoLevel and re-reads the row from the database, the same as open().
  */
 public void setLevel(int isoLevel)throws DbException {
       try{
     row.retrieve();
     }catch(EmptyStackException e){
         throw e;
     }catch(NoSuchElementException e){
         throw e;
     }  catch (DataException de){
      throw new DbException(de);
      }
      }
  /**
   * Inserts the wrapped row.
   */
  public void begin()throws DbException {
      try{
    row.add();
     }catch(EmptyStackException e){
         throw e;
     }catch(NoSuchElementException e){
         throw e;
     }  catch (DataException de){
      throw new DbException(de);
      }
      }
  /**
   * Writes the wrapped row's changes back.
   */
  public void end()throws DbException {
      try{
    row.update();
     }catch(EmptyStackException e){
         throw e;
     }catch(NoSuchElementException e){
         throw e;
     }  catch (DataException de){
      throw new DbException(de);
      }
      }
  public void open()throws DbException {
      try{
    row.retrieve();
     }catch(EmptyStackException e){
         throw e;
     }catch(NoSuchElementException e){
         throw e;
     }  catch (DataException de){
      throw new DbException(de);
      }
      }
  /**
   * Deletes the wrapped row.
   */
  public void close()throws DbException {
      try{
    row.delete();
     }catch(EmptyStackException e){
         throw e;
     }catch(NoSuchElementException e){
         throw e;
     }  catch (DataException de){
      throw new DbException(de);
      }
      }
/**
 * Wrap a Vector of LicenseKey into a Vector of LickeyBean, in place.
 * @param v Vector of LicenseKey to wrap
 */
public static void wrapAll(Vector v) {
    // The size is read once and elements are replaced in place, so the size stays fixed; an
    // element that is not a LicenseKey raises ClassCastException, and the elements before it stay
    // wrapped.
    for (int i=0,s=v.size();i<s;i++) {
        v.setElementAt(new LickeyBean((LicenseKey)v.elementAt(i)),i);
    }
}
}
