package ralroria;

import data.DataObject;

import java.io.Serializable;

/**
 * Key object for a row of the calvibex table. The changed array flags the key attributes modified through the public setters.
 */
public class CalviBexId extends DataObject implements Cloneable, Serializable {

	private  String elemKey =null;
	private  String taskKey =null;

	/**
	 * Index 0 flags elemKey and index 1 flags taskKey; only the public setters set them.
	 */
	boolean[] changed = {false,false,};

public CalviBexId() {
	super();
}

public CalviBexId(  String e, String t ) {
	super();
	this.storeElemKey (e);
	this.storeTaskKey (t);
}

/**
 * Set the elemKey property without marking it as changed.
 */
	void storeElemKey(String elemKey ) {
	// Used when loading from the table: logs to changeLog only while tracking and leaves the
	// changed flags alone.
	String oldvalue ;
	if (tracking) {
		oldvalue = this.elemKey;
		this.elemKey = elemKey;
		changeLog.logChange("elemkey",oldvalue,elemKey);
	}else {
		this.elemKey = elemKey;}
}

/**
 * Set the taskKey property without marking it as changed.
 */
	void storeTaskKey(String taskKey ) {
	String oldvalue ;
	if (tracking) {
		oldvalue = this.taskKey;
		this.taskKey = taskKey;
		changeLog.logChange("taskkey",oldvalue,taskKey);
	}else {
		this.taskKey = taskKey;}
}

/**
 * Copies only the two key values; the clone starts with fresh changed flags.
 */
public Object clone() {
	CalviBexId cloneObject = new CalviBexId();
	cloneObject.elemKey = elemKey;
	cloneObject.taskKey = taskKey;
	return cloneObject;
}

public  boolean equals(Object that) {
	if ( that instanceof CalviBexId) {
		CalviBexId typedObj = (CalviBexId) that;
			// Identical references, including both null, count as equal; a null key against a
			// non-null one never does.
			if ( ! (this.elemKey==typedObj.elemKey)) {
				if (this.elemKey == null || typedObj.elemKey == null) {
					return false;
				}else if (!this.elemKey.equals(typedObj.elemKey)) {
					return false;
				}
			}
			if ( ! (this.taskKey==typedObj.taskKey)) {
				if (this.taskKey == null || typedObj.taskKey == null) {
					return false;
				}else if (!this.taskKey.equals(typedObj.taskKey)) {
					return false;
				}
			}
	}else  {
        return false;}
    return true;
}

public Object[] getKeyValues() {
	Object[] arr = { getElemKey(), getTaskKey()  };
	return arr;
}

public String[]  getKeyStrings() {
	String[] arr = { getElemKey(), getTaskKey()  };
	return arr;
}

/**
 * Get the elemKey property value.
 */
	public String getElemKey()  {
	return this.elemKey ;
}

/**
 * Get the taskKey property value.
 */
	public String getTaskKey()  {
	return this.taskKey ;
}

/**
 * Key attributes are never read-only or hidden.
 */
public boolean isReadOnly() {
	return false;
}

public boolean isHidden() {
	return false;
}

/**
 * Set the elemKey property. Fire a change and also set the dataId object's HasChanged flag to true;
 */
	public void setElemKey(String elemKey ) {

	String oldvalue = this.elemKey;
	changed[0] = true;
	this.elemKey = elemKey;
	setChanged(true);
	// Unlike storeElemKey, this logs the change whether or not tracking is on.
	changeLog.logChange("elemkey",oldvalue,elemKey);
}

/**
 * Set the dataId object's HasChanged flag
 */
public void setChanged(boolean newValue) {
	// Clearing resets every per-field flag; setting true leaves them as they are.
	if (!newValue) {
		for (int i=0; i< changed.length; i++) {
			changed[i] = false;
		}
	}
	super.setChanged(newValue);
}

/**
 * Set the taskKey property. Fire a change and also set the dataId object's HasChanged flag to true;
 */
	public void setTaskKey(String taskKey ) {

	String oldvalue = this.taskKey;
	changed[1] = true;
	this.taskKey = taskKey;
	setChanged(true);
	changeLog.logChange("taskkey",oldvalue,taskKey);
}

public java.lang.String toString() {
	// For elemKey "A1" and taskKey "T7" this gives "A1.T7"; a null key prints as "null".
	return join(".");
}

public String join ( String joinString){
	return new String (getElemKey() + joinString + getTaskKey() );
}
}
