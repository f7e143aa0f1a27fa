package app.solderex;

import data.DataObject;

import java.io.Serializable;

/**
Key consisting of a single string.
*/
	
public class ElementKey extends DataObject implements Cloneable, Serializable{

	/**
	 * This may be null, both when the no-argument constructor was used and after setValue(null).
	 */
	private String value = null;

	/** indicates for each field if value was changed. set by setValue. */
	boolean[] changedFlags = {false};

	/** create an instance with no value.  */
	public ElementKey(){
	}
 
	/** create an instance with supplied value  */
	public ElementKey(String key)
    {
		assignValue(key);		
	}
	
	/** sets the value, firing a change event when change notification is on **/	    
	void assignValue(String key) {
	// A change event is fired only when notification is on. Unlike setValue, this method never
	// marks the key as changed.
	if (notifyChanges) {
		String oldval = this.value;	
		this.value = key;
	changeSupport.firePropertyChange("elemkey", oldval, key);		
	} else
		this.value = key;
	
	}

	/** clone this instance  */
	public Object clone(){
		// Only the value is copied. The clone starts with all changed flags false.
		ElementKey result = new ElementKey();
		result.value = this.value;
		return result;
	}

	/** two keys are assumed to be equal when all their values are  */
	public boolean equals(Object o){
		if (!(o instanceof ElementKey)) return false;
	 	ElementKey k = (ElementKey) o;
		
		// Testing identity first makes two null values equal, while only one null value makes the
		// keys unequal.
		if (this.value!=k.value)
		{
			if (this.value == null || k.value == null) return false;
			if (!this.value.equals(k.value)) return false;						
		}
		
		return true;	
	}

	public Object[] asArray () {
		return new Object[] { getValue()} ;
	}

	public String[] asStringArray () {
		return new String [] { getValue()} ;
	}
	public String getValue()
    {
		return value;
	}

	/** an ElementKey is never null **/
    public boolean isNull()
    {
	return false;
	}
	
	/** sets the value  */
	public void setValue(String key) {
	String oldval = this.value;
	// The key is always marked changed and the event always fires, whether or not notification is
	// on.
	this.changedFlags[0] = true;
		this.value=key;
	    setChanged(true);
	    changeSupport.firePropertyChange("elemkey", oldval, key);		
	}

	public void setChanged(boolean sd) {		
		// Only clearing resets the per-field flags. Calling setChanged(true) leaves them as they
		// are.
		if (!sd) {
			for ( int t = 0 ; t < changedFlags.length ; t++)
				changedFlags[t] = false;
		}
		super.setChanged(sd);
	}
	public String toString() {
	return format(".");
	}
	
	/** get the value; the delimiter is not used for a single-part key  */
	public String format(String delimiter) {	
		// A null value gives "null", from this method and so from toString.
		return  String.valueOf(getValue());
	}

}
