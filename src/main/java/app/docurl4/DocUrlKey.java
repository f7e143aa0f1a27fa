package app.docurl4;

import data.DataObject;

import java.io.Serializable;

/**
 * Key object holding the single primkey column of docurl.
 */
public class DocUrlKey extends DataObject implements Cloneable, Serializable {
  
  /**
   * Value of the primkey column.
   */
  private   String primKey = null;

  /**
   * A flag for every column changed. Used internally so that we can limit what columns
   * get updated.
   */
  boolean[] changedFlags= new boolean[1];

/**
 * Constructor.
 */
public DocUrlKey() {
}

	public DocUrlKey(String s) {
		// The value is set without flagging it, so a key built this way does not count as
		// modified.
		setPrimKeyInternal(s);
	}
/**
 * Sets the primkey value without marking it changed.
 *
 * @param newVal New value of primkey column.
 */
void setPrimKeyInternal(String newVal) {
  
  // Unlike setPrimKey, this leaves changedFlags and the changed status alone.
  if(eventsEnabled) {
    String oldVal = primKey;
    primKey = newVal;
    eventSink.fireValueChanged("primkey", oldVal, newVal);
  }
  else {
    primKey = newVal;
  }
}
/**
 * Create a deep copy of this object.
 * @return Object A reference to the clone object of this object.
 */
public Object clone() {
  // Only primKey is copied. The copy's flags start all false.
  DocUrlKey key = new DocUrlKey();
  key.primKey = primKey;
  return key;
}
/**
 * Method used for comparison of the embedded key objects.
 * <p>
 * This method returns <em>true</em> is the encapsulated objects
 * are <em>semantically</em> equal.<br>
 * This implies equality of all attributes, not only equality of object
 * identifiers!
 *
 * @param obj Another object to perform comparison with.
 * @return true If the objects are semantically equal, else false.
 */
public boolean equals(Object obj) {
  if(!(obj instanceof DocUrlKey)) {
    return false;
  }
  DocUrlKey objVal = (DocUrlKey)obj;
  // The same reference covers both being null. Otherwise both must be non-null and equal.
  if(primKey != objVal.primKey) {
    if(primKey == null || objVal.primKey == null) return false;
    if(!primKey.equals(objVal.primKey)) return false;
  }
  return true;
}
/**
 * Method used for conversion of object contents to array of Objects.
 * For conversion of the field values to strings, see getValueStrings().
 *
 * @return Object[] Array of value objects in this key object.
 * @see #getValueStrings
 */
public Object[] getValues() {
  return new Object[] {getPrimKey()};
}
/**
 * Method used for conversion of object contents to array of string.
 * The order of the values in the returned array is the same as
 * returned by getValues().
 *
 * @return Object[] Array of value objects in this key object.
 * @see #getValues
 */
public String[] getValueStrings() {
   return new String[]{ getPrimKey()};
}
/**
 * Method to access the column Value.
 *
 * @return String Value of the primkey column.
 */
public String getPrimKey() {
  return primKey;
}
/**
 * Always returns <i>false</i>.
 *
 * @return boolean Always returns false.
 */
public boolean isKeyOptional() {
  return false;
}
/**
 * Sets the modified status of the record.
 *
 * @param val New modified status.
 */
public void setChanged(boolean val) {
  // Only false clears the flags. True leaves them as they are.
  if(!val) {
    for(int i=0; i<changedFlags.length; ++i) {
      changedFlags[i] = false;
    }
  }
  super.setChanged(val);
}
public void setPrimKey(String newVal) {
  String oldVal = primKey;
  // The flag, changed status and event are set even when newVal equals the current value.
  changedFlags[0] = true;
  primKey = newVal;
  setChanged(true);
  eventSink.fireValueChanged("primkey", oldVal, newVal);
}
/**
 * Returns a String representation of the key using the default "." 
 * separator string to separate the column values.
 *
 * @return String Concatenation of key column values.
 */
public String toString() {
  return toKeyString(".");
}

/**
 * Returns a String representation of the key using the supplied 
 * string to separate the column values.
 *
 * @return String Concatenation of key column values separated by 
 * the specified separator string.
 */
public String toKeyString(String colSeparator) {
  // A null primkey yields the string "null", and toString() with it.
  return String.valueOf(getPrimKey());
}
}
