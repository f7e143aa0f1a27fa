/*
 * Holds three string values, query name, name and first name, each with a change flag.
 * Package-private field setters, which the three-argument constructor uses, notify the listener
 * only while tracking is on and leave the flags and the dirty state alone. The public setters
 * always set their flag, mark the record dirty and notify. Clearing the dirty state resets every
 * flag.
 */
package app.query6;

import data.DataObject;

import java.io.Serializable;

public class QueryRecord extends DataObject implements Cloneable, Serializable {
   private String queryName = null;
   private String name = null;
   private String firstName = null;

   /**
    * Index 0 is query name, 1 is name and 2 is first name; only the public setters set them, and
    * only setDirty(false) clears them.
    */
   boolean changed[] = { false, false, false };

   public QueryRecord() { }
    
   public QueryRecord(String queryName, String name, String firstName)
   {
      setQueryNameField(queryName);
      setNameField(name);
      setFirstNameField(firstName);
   } 

   void setFirstNameField(String field) { 
      if (tracking) {
         String oldVal = this.firstName;
         this.firstName = field;
         listener.notifyChange("firstname", oldVal, field);
      }
      else {
         this.firstName = field;
      }
   }
   
   void setNameField(String field) { 
      if (tracking) {
         String oldVal = this.name;
         this.name = field;
         listener.notifyChange("name", oldVal, field);
      }
      else {
         this.name = field;
      }
   }
   
   void setQueryNameField(String field) { 
      if (tracking) {
         String oldVal = this.queryName;
         this.queryName = field;
         listener.notifyChange("queryname", oldVal, field);
      }
      else {
         this.queryName = field;
      }
   }
   
   public Object clone()
   {
      // Only the three values are copied, so the clone starts with all change flags false and none
      // of this record's DataObject state.
      QueryRecord r = new QueryRecord();
      r.queryName = queryName;
      r.name = name;
      r.firstName = firstName;
      return r;
   }

   public boolean equals(Object o)
   {
      if (!(o instanceof QueryRecord)) return false;
      QueryRecord r = (QueryRecord)o;
      // References are compared first, so two nulls or the same String match; otherwise both
      // values must be non-null and equal.
      if (queryName != r.queryName) {
         if (queryName == null || r.queryName == null) return false;
         if (!queryName.equals(r.queryName)) return false;
      }
      if (name != r.name) {
         if (name == null || r.name == null) return false;
         if (!name.equals(r.name)) return false;
      }
      if (firstName != r.firstName) {
         if (firstName == null || r.firstName == null) return false;
         if (!firstName.equals(r.firstName)) return false;
      }
      return true;
   }

	public Object[] toObjectArray() {
		return new Object[] {
			getQueryName(),
			getName(),
			getFirstName()
		};
	}

	public String[] toStringArray() {
		return new String[] {
			getQueryName(),
			getName(),
			getFirstName()
		};
	}

   public String getFirstName() { return firstName; }
   public String getName() { return name; }
   public String getQueryName() { return queryName; }
   public boolean isSortable() { return false; }
   public boolean isUpdatable() { return false; }
   public boolean isCacheable() { return false; }

   public void setFirstName(String firstName) { 
      String oldVal = this.firstName;
      changed[2] = true;
      this.firstName = firstName;
      setDirty(true);
      listener.notifyChange("firstname", oldVal, firstName); 
   }
   
   public void setDirty(boolean dirty) 
   {
      // setDirty(true) leaves the flags as they are; only false clears them, before the base class
      // records the state.
      if (!dirty) {
         for(int i=0; i<changed.length; i++) changed[i] = false;
      }
      super.setDirty(dirty);
   }
   
   public void setName(String name) { 
      String oldVal = this.name;
      changed[1] = true;
      this.name = name;
      setDirty(true);
      listener.notifyChange("name", oldVal, name); 
   }
   
   public void setQueryName(String queryName) { 
      String oldVal = this.queryName;
      changed[0] = true;
      this.queryName = queryName;
      setDirty(true);
      listener.notifyChange("queryname", oldVal, queryName); 
   }
   
   public String toString() { return join("."); }

   public String join(String delim)
   {
      // String.valueOf turns a null value into the text null, so the values q, n and null join
      // with a dot as q.n.null; a value that contains the delimiter makes the result ambiguous.
      String s = "";
      s = s.concat(String.valueOf(getQueryName()));
      s = s.concat(String.valueOf(delim));
      s = s.concat(String.valueOf(getName()));
      s = s.concat(String.valueOf(delim));
      s = s.concat(String.valueOf(getFirstName()));
      return s;
   }

}
