/*
 * Holds a single string key with change tracking and serves as the key object of DocUrl.
 * setPrimKey marks dirtyFlags[0], calls setModified(true) and fires a "primkey" property change.
 * setPrimKeyInternal leaves the flags alone and fires only when eventsEnabled, which lets DocUrl
 * load a key without marking it changed. DocUrl reads dirtyFlags directly in setDataId and relies
 * on setModified(false) clearing them after a save.
 */
package app.model.docs;

import data.DataObject;

import java.io.Serializable;

public class DataId extends DataObject implements Cloneable, Serializable {
	private String primKey = null;

	/**
	 * One entry for the key. It is package-visible because DocUrl sets it directly.
	 */
	boolean dirtyFlags[] = {false};

	public DataId() {}
	public DataId(String primKey_)
	{
		setPrimKeyInternal(primKey_);
	}
	/**
	 * Used by the constructor and by DocUrl.setPrimKey. Neither marks the key dirty or modified.
	 */
	void setPrimKeyInternal(String primKey_)
	{
		if (eventsEnabled) {
			String oldValue = primKey;
			primKey = primKey_;
			changeSupport.firePropertyChange("primkey", oldValue, primKey_);
		} else {
			primKey = primKey_;
		}
	}

	public Object clone() {
		DataId clone = new DataId();
		clone.primKey = this.primKey;
		return clone;
	}
	/**
	 * Both-null keys are equal and a single null key is unequal. Otherwise the string contents
	 * decide.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DataId)) {
			return false;
		}
		DataId cObj = (DataId) obj;
		if (primKey != cObj.primKey) {
			if (primKey == null || cObj.primKey == null) {
				return false;
			}
			if (!primKey.equals(cObj.primKey)) {
				return false;
			}
		}
		return true;
	}
	public Object[] getValues() { return new Object[] { getPrimKey() }; }
	public String[] getStringValues() { return new String[] { getPrimKey() }; }

	public String getPrimKey() { return primKey; }
	public boolean isKeyGenerated() { return false; }
	public void setModified(boolean modifiedFlag)
	{
		if (modifiedFlag == false) {
			for (int i=0; i<dirtyFlags.length; i++) {
				dirtyFlags[i] = false;
			}
		}
		super.setModified(modifiedFlag);
	}
	public void setPrimKey(String primKey_)
	{
		String oldValue = primKey;
		dirtyFlags[0] = true;
		primKey = primKey_;
		setModified(true);
		changeSupport.firePropertyChange("primkey", oldValue, primKey_);
	}
	public String toString() {
		return format(".");
	}
	public String format(String rowNum) {
		return String.valueOf(getPrimKey());
	}
}
