/*
 * Exposes a CalviBex as a bean. The key getters and setters pass straight to the record, and add,
 * retrieve and delete run the record's operation and rethrow its DataException as DbException.
 * Each constructor builds the record first and then copies the schema prefix from DbState into
 * CalviBex. Connections pass through DbSession: getConnection wraps the connection the record
 * resolves, and setConnection installs one as the class default.
 */
package app.task2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import beans.BaseBean;
import beans.BeanSource;

/**
 * Wraps one CalviBex and turns its DataException into DbException; other exceptions pass through
 * unchanged.
 */
public class CalviBexBean extends BaseBean implements BeanSource {
   /**
    * Created in a constructor and never replaced, so every call acts on the same record and its
    * key values.
    */
   private CalviBex calviBex;

   public CalviBexBean() {
      this.calviBex = new CalviBex();
      // The schema prefix is static in CalviBex, so every new bean resets it for all records from
      // DbState.
      CalviBex.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public CalviBexBean(CalviBexId id, DbConnection connection) {
      this.calviBex = new CalviBex(id, connection);
      CalviBex.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public CalviBexBean(DbConnection connection) {
      this.calviBex = new CalviBex(connection);
      CalviBex.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public CalviBexBean(CalviBexId id) {
      this.calviBex = new CalviBex(id);
      CalviBex.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public String getElemKey() {
      return this.calviBex.getElemKey();
   }

   public String getTaskKey() {
      return this.calviBex.getTaskKey();
   }

   public void setElemKey(String elemKey) {
      this.calviBex.setElemKey(elemKey);
   }

   public void setTaskKey(String taskKey) {
      this.calviBex.setTaskKey(taskKey);
   }

   public void add() throws DbException {
      try {
         this.calviBex.add();
      } catch (DataException e) {
         // The original DataException is handed to the DbException constructor.
         DbException wrapped = new DbException(e);
         throw wrapped;
      } catch (EmptyStackException e) {
         throw e;
      } catch (NoSuchElementException e) {
         throw e;
      }
   }

   public void retrieve() throws DbException {
      try {
         this.calviBex.retrieve();
      } catch (DataException e) {
         DbException wrapped = new DbException(e);
         throw wrapped;
      } catch (EmptyStackException e) {
         throw e;
      } catch (NoSuchElementException e) {
         throw e;
      }
   }

   public void delete() throws DbException {
      try {
         this.calviBex.delete();
      } catch (DataException e) {
         DbException wrapped = new DbException(e);
         throw wrapped;
      } catch (EmptyStackException e) {
         throw e;
      } catch (NoSuchElementException e) {
         throw e;
      }
   }

   public DbSession getConnection() {
      // A new DbSession is built on each call around whatever connection the record resolves at
      // that moment.
      return new DbSession(this.calviBex.resolveConnection());
   }

   public void setConnection(DbSession session) {
      // Sets the class-wide default, so this affects every CalviBex without its own connection,
      // not only this bean.
      CalviBex.setDefaultConnection(session.getConnectionHandle());
   }
}
