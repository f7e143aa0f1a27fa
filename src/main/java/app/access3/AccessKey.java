/*
 * Holds the single primary-key value of an access record, with change tracking. setPrimKey always
 * marks the key changed, sets its one column flag and records the change. setPrimKeyInternal only
 * records the change, and only when tracking is enabled. AccessRecord reads isChanged() and
 * changedFlags here to decide whether an update must write every column. equals compares the key
 * value null-safely.
 */
package app.access3;

import data.DataObject;

import java.io.Serializable;

public class AccessKey extends DataObject
implements Cloneable, Serializable {
private String primKey = null;
/**
 * One flag for the single PRIMKEY column; AccessRecord.setDataId sets every entry to true when
 * this key is installed.
 */
boolean[] changedFlags = {
false};
public AccessKey() {
}

public AccessKey(String newPrimKey) {
setPrimKeyInternal(newPrimKey);
}

/**
 * Leaves the changed state and flags untouched, so a value loaded this way does not count as an
 * edit.
 */
void setPrimKeyInternal(String newVal) {
if (trackingEnabled) {
String oldVal = primKey;
primKey = newVal;
changeTracker.recordChange("primkey", oldVal, newVal);
} else {
primKey = newVal;
}
}

/**
 * Only the value is copied; the copy's changedFlags start false.
 */
public Object clone() {
AccessKey ak = new AccessKey();
ak.primKey = primKey;
return(ak);
}

public boolean equals(Object o) {
if (!(o instanceof AccessKey)) {
return(false);
}
AccessKey ak = (AccessKey)o;
// Identical references, including both null, fall through as equal; otherwise a null on either
// side means unequal, and two non-null values are compared with String.equals.
if (primKey != ak.primKey) {
if ((primKey==null)||(ak.primKey==null)) {
return(false);
}
if (!(primKey.equals(ak.primKey))) {
return(false);
}
}
return(true);
}

public Object[] getValues() {
Object values[] = {
getPrimKey()};
return(values);
}

public String[] getValueStrings() {
String values[] = {
getPrimKey()};
return(values);
}

public String getPrimKey() {
return(primKey);
}

public boolean isLocked() {
return(false);
}

/**
 * Clearing resets every column flag; passing true leaves the flags as they are and only updates
 * the inherited state.
 */
public void setChanged(boolean changedVal) {
if (!changedVal) {
for (int i = 0; i< changedFlags.length; i++) {
changedFlags[i] = false;
}
}
super.setChanged(changedVal);
}

/**
 * Unlike setPrimKeyInternal, this records the change whether or not tracking is enabled.
 */
public void setPrimKey(String newPrimKey) {
String oldPrimKey = primKey;
changedFlags[0] = true;
primKey = newPrimKey;
setChanged(true);
changeTracker.recordChange("primkey", oldPrimKey, newPrimKey);
}

public String toString() {
return ( toDisplayString(".") );
}

/**
 * The separator is ignored because there is only one value; a null key displays as "null".
 */
public String toDisplayString(String separator) {
return (String.valueOf(getPrimKey()));
}
}
