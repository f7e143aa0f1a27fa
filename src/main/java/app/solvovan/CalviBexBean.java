/*
 * Exposes one CalviBex through a bean interface, forwarding the key properties and the add,
 * retrieve and delete calls and turning each DataException into a DbException. The connection
 * handle is read from the record's resolved connection and written as the class-wide default, so
 * setting it affects other CalviBex instances too.
 */
package app.solvovan;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import dataaccess.DbConnection;
import dataaccess.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import beans.AccessBean;
import beans.BeanSupport;

/**
 * Wraps one CalviBex and converts DataException to DbException. The two unchecked exceptions are
 * rethrown unchanged.
 */
public class CalviBexBean extends BeanSupport implements AccessBean {
   /**
    * Created in every constructor, so it is never null; every call delegates to it.
    */
   private CalviBex elem;
   
   public CalviBexBean(DbConnection conn) {
      super();
      elem = new CalviBex(conn);
      // Each constructor resets the class-wide prefix, which affects every CalviBex.
      CalviBex.setTablePrefix(DbState.getSchemaPrefix());
   }
   public CalviBexBean(CalviBexKey key) {
      super();
      elem = new CalviBex(key);
      CalviBex.setTablePrefix(DbState.getSchemaPrefix());
   }
   public CalviBexBean(CalviBexKey key, DbConnection conn) {
      super();
      elem = new CalviBex(key, conn);
      CalviBex.setTablePrefix(DbState.getSchemaPrefix());
   }
   public CalviBexBean() {
      super();
      elem = new CalviBex();
      CalviBex.setTablePrefix(DbState.getSchemaPrefix());
   }
    
   public void add() throws DbException {
      try {
         elem.add();
      }
      catch (DataException e) {
         
         // The original exception is passed on, so its message key and cause stay available to
         // callers.
         throw new DbException(e);   
      }
      catch (EmptyStackException s) {
         throw s;
      }
      catch (NoSuchElementException n) {
         throw n;
      }
    }
    
   public DbSession getConnectionHandle() {
        // Each call wraps the currently resolved connection in a new DbSession; changing defaults
        // later does not update earlier handles.
        DbConnection c = elem.getActiveConnection();
        DbSession f = new DbSession(c);
        return f;
   }        
   
   public String getElemkey() {
      return elem.getElemkey();
   }
    
   public String getTaskkey() {
      return elem.getTaskkey();
   }
    
   public void retrieve() throws DbException {
      try {
         elem.retrieve();
      }
      catch (DataException e) {
         
         throw new DbException(e);   
      }
      catch (EmptyStackException s) {
         throw s;
      }
      catch (NoSuchElementException n) {
         throw n;
      }
    }
    
   public void  delete() throws DbException {
      try {
         elem.delete();
      }
      catch (DataException e) {
         
         throw new DbException(e);   
      }
      catch (EmptyStackException s) {
         throw s;
      }
      catch (NoSuchElementException n) {
         throw n;
      }
    }
    

   /**
    * Sets the class-wide default, used by every CalviBex that has no connection of its own.
    */
   public void setConnectionHandle(DbSession c) {
       // The session's connection replaces the shared default, not the wrapped record's own
       // connection.
       CalviBex.setDefaultConnection(c.getConnection());
   }        
   
   public void setElemkey(String val) {
      elem.setElemkey(val);
   }
    
   public void setTaskkey(String val) {
      elem.setTaskkey(val);
   }
    
   
    
}
