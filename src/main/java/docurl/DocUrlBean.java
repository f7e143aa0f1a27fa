/*
 * Exposes one DOCURL row through the gateway methods by passing every call to a DocUrlRow it owns.
 * getName and setName map to the key, getFirstName and setFirstName map to the URL, and isOpen
 * reports unsaved changes. deleteFetched, selectRows, openCursor and updateFetched run the row's
 * delete, update, retrieve and add, and wrap DataException in DbException. Every constructor also
 * resets the shared table prefix from DbState.
 */
package docurl;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import gateway.Gateway;
import gateway.GatewayBase;

public class DocUrlBean
   extends GatewayBase
   implements Gateway {

   /**
    * All data and change state live in this row; the bean keeps no copy of its own.
    */
   private DocUrlRow delegate;

   public DocUrlBean() {

      super();
      delegate = new DocUrlRow();
      // setTablePrefix is static, so building any bean resets the prefix for every DocUrlRow in
      // the JVM.
      DocUrlRow.setTablePrefix(DbState.getSchemaPrefix());
   }

   public DocUrlBean(DataId key, DbConnection connection) {

      super();
      delegate = new DocUrlRow(key, connection);
      DocUrlRow.setTablePrefix(DbState.getSchemaPrefix());
   }

   public DocUrlBean(DbConnection connection) {

      super();
      delegate = new DocUrlRow(connection);
      DocUrlRow.setTablePrefix(DbState.getSchemaPrefix());
   }

   public DocUrlBean(DataId key) {

      super();
      delegate = new DocUrlRow(key);
      DocUrlRow.setTablePrefix(DbState.getSchemaPrefix());
   }

   public String getName() {

      return delegate.getPrimKey();
   }

   public String getFirstName() {

      return delegate.getUrlStr();
   }

   public void setFirstName(String firstName) {

      delegate.setUrlStr(firstName);
   }

   public void setName(String name) {

      delegate.setPrimKey(name);
   }

   /**
    * True while either the URL or the key has unsaved changes, because DocUrlRow.isChanged
    * combines both.
    */
   public boolean isOpen() {

      return delegate.isChanged();
   }

   public Object getValue() {

      // The copy gets a cloned key and the same own connection. Its URL is set through
      // setFirstName, so the copy starts out marked changed.
      DocUrlBean result =
         new DocUrlBean((DataId)delegate.getDataId().clone(),
                             delegate.getOwnConnection());

      result.setFirstName(delegate.getUrlStr());

      return result;
   }

   public void deleteFetched()
      throws DbException {

      try {
         // Runs the row's DELETE. The two unchecked stack and iteration exceptions are rethrown
         // unchanged.
         delegate.delete();
      }
      catch (DataException exc) {
         throw new DbException(exc);
      }
      catch (EmptyStackException exc) {
         throw exc;
      }
      catch (NoSuchElementException exc) {
         throw exc;
      }
   }

   /**
    * Runs the row's UPDATE of changed columns. It fails with NO_CHANGES_MADE, wrapped in
    * DbException, if nothing was set since the last load or save.
    */
   public void selectRows()
      throws DbException {

      try {
         delegate.update();
      }
      catch (DataException exc) {
         throw new DbException(exc);
      }
      catch (EmptyStackException exc) {
         throw exc;
      }
      catch (NoSuchElementException exc) {
         throw exc;
      }
   }

   /**
    * Loads the URL for the current key from the database and replaces the in-memory value.
    */
   public void openCursor()
      throws DbException {

      try {
         delegate.retrieve();
      }
      catch (DataException exc) {
         throw new DbException(exc);
      }
      catch (EmptyStackException exc) {
         throw exc;
      }
      catch (NoSuchElementException exc) {
         throw exc;
      }
   }

   /**
    * INSERTs the row, so both key and URL must be set and within length limits.
    */
   public void updateFetched()
      throws DbException {

      try {
         delegate.add();
      }
      catch (DataException exc) {
         throw new DbException(exc);
      }
      catch (EmptyStackException exc) {
         throw exc;
      }
      catch (NoSuchElementException exc) {
         throw exc;
      }
   }

   /**
    * The session wraps whichever connection the row resolves: its own, then the shared default,
    * then the current one.
    */
   public DbSession getGatewayData() {

      return new DbSession(delegate.getConnection());
   }

   /**
    * Static on the row class, so it affects every row that has no connection of its own.
    */
   public void setDefaultConnection(DbSession dbSession) {

      DocUrlRow.setDefaultConnection(dbSession.getConnectionHandle());
   }
}
