/*
 * Holds a single string primary key as a data object, with change tracking in a one-element flag
 * array and change events under the name "primkey". setPrimKeyRaw fires an event only when events
 * are enabled, while updatePrimKey always marks the key changed and fires. Equality compares keys,
 * and two null keys count as equal.
 */
package docstore;

import data.DataObject;

import java.io.Serializable;

public class DataId extends DataObject implements Cloneable, Serializable  {
	private String primKey=null;
	/**
	 * One flag per key column; there is a single key column, so index 0 tracks primKey.
	 */
	boolean[] changed = { false };

	public DataId(){
		super();
	}

	public DataId(String fprimKey){
		super();
		setPrimKeyRaw(fprimKey);
	}

	/**
	 * Sets the key without touching the changed flags; the old value is captured before assignment
	 * so the event reports old and new.
	 */
	void setPrimKeyRaw(String primKey) {
		if (this.eventsEnabled) {
			String tempPrimKey = this.primKey;
			this.primKey = primKey;
			this.changeListener.fireChange("primkey",tempPrimKey, primKey);
		} else {
			this.primKey = primKey;
		}
	}

	/**
	 * The copy carries only the key; it gets its own fresh flag array set to false.
	 */
	public Object clone() {
		DataId dataObject = new DataId();
		dataObject.primKey = this.primKey;
		return dataObject;
	}
	public boolean equals(Object obj) {
		if (!(obj instanceof DataId))
			return false;
		DataId dataId = (DataId) obj;
		// The reference check lets two nulls or the same instance match; otherwise a null on
		// either side means not equal.
		if (this.primKey != dataId.primKey) {
			if (this.primKey == null || dataId.primKey == null) {
				return false;
			}
			if (!this.primKey.equals(dataId.primKey))
				return false;
		}
		return true;
	}

	public Object[] getKeyValues() {
		return new Object[] { getPrimKey() };
	}

	public String[] getKeyStrings() {
		return new String[] { getPrimKey() };
	}

	public String getPrimKey() {
		return primKey;
	}

	public boolean isAutoKey() {
		return false;
	}

	/**
	 * Clearing resets every per-column flag; setting true leaves them alone, since updatePrimKey
	 * sets its flag itself.
	 */
	public void setChanged(boolean changeState) {
		if (changeState == false) {
			for (int i = 0; i < changed.length; i++)
				changed[i] = false;
		}
		super.setChanged(changeState);
	}

	public void updatePrimKey(String primKey) {
		String oldValue = this.primKey;
		changed[0] = true;
		this.primKey = primKey;
		setChanged(true);
		this.changeListener.fireChange("primkey", oldValue, primKey);
	}

	public String toString() {
		return joinKey(".");
	}

	/**
	 * The separator is not used because there is only one key column.
	 */
	public String joinKey(String separator) {
		return new String(getPrimKey());
	}
}
