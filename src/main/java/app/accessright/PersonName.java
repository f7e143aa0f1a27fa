package app.accessright;

import data.DataObject;

/** This is an in-memory data object class. */
public class PersonName extends DataObject implements java.lang.Cloneable, java.io.Serializable {
    
    /** The ELEMKEY member data. */
    private String elemKey = null;
    
    /** The NAME member data. */
    private String name = null;
    
    /** The FIRST_NAME member data. */
    private String firstName = null;
    
    /** An array of flags identifying fields that have been modified. */
    boolean [] modified = { false, false, false }; 
                                                   
    /** Constructor. */
    public PersonName() {
    }
    
    /** Multi-parameter Constructor. */
    public PersonName( String elemKey,
                       String name,
                       String firstName )  {
        
        // The constructor goes through the assign methods, so a change event fires per field only
        // when notifyEnabled is set. No modified flag is raised, so a freshly built object does
        // not count as edited.
        this.assignElemKey( elemKey ); 
        this.assignName( name ); 
        this.assignFirstName( firstName ); 
        
    }
    
    /** Internal method to assign a value to ELEMKEY without triggering
        database actions like update() or insert(). All changes to the
        ELEMKEY field use this method so that the superclass
        notification events take place properly.
        @param val A String value to be assigned to ELEMKEY. */
    void assignElemKey( String val ) {
        
        // With notification off, the field is written silently. In both branches no modified flag
        // is set and setChanged is not called, unlike setElemKey.
        if ( this.notifyEnabled )
        {
            String oldVal = this.elemKey;
            this.elemKey = val;
            propertyChanges.fireChange( "elemkey", oldVal, val );
        }
        else
        this.elemKey = val; 
        
    }
    
    /** Internal method to assign a value to FIRST_NAME without triggering
        database actions like update() or insert(). All changes to the
        FIRST_NAME field use this method so that the superclass
        notification events take place properly.
        @param val A String value to be assigned to FIRST_NAME. */
    void assignFirstName( String val ) {
        
        if ( this.notifyEnabled )
        {
            String oldVal = this.firstName;
            this.firstName = val;
            propertyChanges.fireChange( "firstname", oldVal, val );
        }
        else
        this.firstName = val; 
        
    }
    
    /** Internal method to assign a value to NAME without triggering
        database actions like update() or insert(). All changes to the
        NAME field use this method so that the superclass
        notification events take place properly.
        @param val A String value to be assigned to NAME. */
    void assignName( String val ) {
        
        if ( this.notifyEnabled )
        {
            String oldVal = this.name;
            this.name = val;
            propertyChanges.fireChange( "name", oldVal, val );
        }
        else
        this.name = val; 
        
    }
    
    /** Standard clone() method. 
        @return A copy of this object. */
    public Object clone() {
        
        // The copy is filled by direct field writes, so no change events fire and its modified
        // flags all start false.
        PersonName copy = new PersonName(  );
        copy.elemKey = this.elemKey;
        copy.name = this.name;
        copy.firstName = this.firstName;
        
        return copy;
    }
    
    /**
        Compares all fields of the two objects for equivalency. If the comparison object is
        not of the same class, then this method immediately returns false.
        @param o An object to compare this object to
        @return true if all fields of this object are equal to those of the comparison
        object, false otherwise. If the object passed is not of the same class,
        this method will return false.
       */
    public boolean equals( Object o ) {
        if ( !( o instanceof PersonName ))
            return false;
        
        PersonName instance = ( PersonName )o;
        // The reference check covers identical strings and the case where both are null. Past it,
        // a null on one side means the fields differ.
        if ( this.elemKey != instance.elemKey )
        {
            if ( this.elemKey == null || instance.elemKey == null )
                return false;
                
            if ( !this.elemKey.equals( instance.elemKey ))
                return false;
                
        }
        if ( this.name != instance.name )
        {
            if ( this.name == null || instance.name == null )
                return false;
                
            if ( !this.name.equals( instance.name ))
                return false;
                
        }
        if ( this.firstName != instance.firstName )
        {
            if ( this.firstName == null || instance.firstName == null )
                return false;
                
            if ( !this.firstName.equals( instance.firstName ))
                return false;
                
        }
        
        return true;
    }
    
    /** Implements a method required by DataObject  */
    public Object[] getValues() {
        
        // The order is ELEMKEY, NAME, FIRST_NAME, the same as in getStringValues and joinWith.
        // Callers that read by position rely on it.
        return new Object[]{ this.getElemKey(),
                             this.getName(),
                             this.getFirstName() };
        
    }
    
    /** Implements a method required by DataObject  */
    public String[] getStringValues() {
        
        return new String[]{ this.getElemKey(),
                             this.getName(),
                             this.getFirstName() };
        
    }
    
    /** @return The value of ELEMKEY */
    public String getElemKey() {
        
        return this.elemKey;
        
    }
    
    /** @return The value of FIRST_NAME */
    public String getFirstName() {
        
        return this.firstName;
        
    }
    
    /** @return The value of NAME */
    public String getName() {
        
        return this.name;
        
    }
    
    /** Returns true if the data object is defined as readonly and cannot be retrieved
        from or written to the database.  */
    public boolean isReadOnly() {
        return false;
        
    }
    
    /** Returns true if the data object is defined as deletable and can be
        deleted from the database. */
    public boolean isDeletable() {
        return false;
        
    }
    
    /** Returns true if the data object is defined as insertable and can be
        added to the database. */
    public boolean isInsertable() {
        return false;
        
    }
    
    /** Method to assign a value to ELEMKEY. All changes to the ELEMKEY field use this
        method so that the change events can take place properly.
        @param val A String value to be assigned to ELEMKEY. */
    public void setElemKey( String val ) {
        
        String oldVal = this.elemKey;
        // Index 0 is ELEMKEY, 1 is NAME and 2 is FIRST_NAME; setName and setFirstName use the same
        // mapping.
        this.modified [ 0 ] = true;
        this.elemKey = val;
        
        // setChanged(true) leaves the flag just raised intact; only setChanged(false) clears
        // flags.
        this.setChanged( true );
        this.propertyChanges.fireChange( "elemkey", oldVal, val );
        
    }
    
    /** Method to assign a value to FIRST_NAME. All changes to the FIRST_NAME field use this
        method so that the change events can take place properly.
        @param val A String value to be assigned to FIRST_NAME. */
    public void setFirstName( String val ) {
        
        String oldVal = this.firstName;
        this.modified [ 2 ] = true;
        this.firstName = val;
        
        this.setChanged( true );
        this.propertyChanges.fireChange( "firstname", oldVal, val );
        
    }
    
    /** Marks the object as changed or unchanged; clearing it also clears the
        modified flags of all fields.
        @param val A boolean value indicating that the object has been updated */
    public void setChanged( boolean val ) {
        // The if guards only the loop, so super.setChanged runs for both true and false.
        if ( !val)
            for (int i = 0;
            i < this.modified.length;
            i++ )
            this.modified [ i ] = false;
            
            super.setChanged( val );
    }
    
    /** Method to assign a value to NAME. All changes to the NAME field use this
        method so that the change events can take place properly.
        @param val A String value to be assigned to NAME. */
    public void setName( String val ) {
        
        String oldVal = this.name;
        this.modified [ 1 ] = true;
        this.name = val;
        
        this.setChanged( true );
        this.propertyChanges.fireChange( "name", oldVal, val );
        
    }
    
    /** Returns a String representation of the object: ELEMKEY, NAME and
        FIRST_NAME joined with ".".
        @return A String representation of the object */
    public String toString() { return this.joinWith( "." ); }
    
    /** Returns a String representation of the object: ELEMKEY, NAME and
        FIRST_NAME joined with the given delimiter.
        <BR> @param delim specify a String to break up the fields with.
        @return The object represented as a string */
    public String joinWith( String delim ) {
        // Null fields print as "null": ("K1", null, "Ann") with "." gives "K1.null.Ann". Values
        // are not escaped.
        return new String("" + this.getElemKey() + 
            (delim) + this.getName() + 
            (delim) + this.getFirstName() + ""); } 
    
    
}
